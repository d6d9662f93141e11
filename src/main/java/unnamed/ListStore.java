package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A list of items kept per placement (serial id) under a key, stored as JSON in the app's
 * preferences. Create it as an anonymous subclass ({@code new ListStore<Item, String>("key") {}})
 * so the item type is known when the JSON is read back.
 */
public abstract class ListStore<T extends Items.Identifiable<K>, K> {
    private static final Gson GSON = new Gson();
    private final String key;
    private final Type listType;

    public ListStore(String key) {
        this.key = key;
        Type item = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        this.listType = TypeToken.getParameterized(List.class, item).getType();
    }

    private SharedPreferences store() {
        return UsageStatsUtils.getAppContext().getSharedPreferences("list_store", Context.MODE_PRIVATE);
    }

    /**
     * The placement's items in the order they were added; empty when it has none.
     */
    public synchronized List<T> getAll(String serialId) {
        List<T> list = GSON.fromJson(store().getString(key + "_" + serialId, "[]"), listType);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The item with the id, or null.
     */
    public synchronized T get(String serialId, K id) {
        for (T item : getAll(serialId)) {
            if (Objects.equals(item.getId(), id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Replaces the item with the same id, or adds it at the end.
     */
    public synchronized void update(String serialId, T item) {
        List<T> list = getAll(serialId);
        int index = indexOf(list, item.getId());
        if (index >= 0) {
            list.set(index, item);
        } else {
            list.add(item);
        }
        save(serialId, list);
    }

    public synchronized void remove(String serialId, K id) {
        List<T> list = getAll(serialId);
        int index = indexOf(list, id);
        if (index >= 0) {
            list.remove(index);
            save(serialId, list);
        }
    }

    private int indexOf(List<T> list, K id) {
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    private void save(String serialId, List<T> list) {
        store().edit().putString(key + "_" + serialId, GSON.toJson(list, listType)).commit();
    }
}
