/*
 * Keeps a private SharedPreferences file for each placed widget, named "widget_prefs_" plus its
 * serial id, so two placements never share keys; every put uses apply, which updates the in-memory
 * values at once and writes to disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of one placed widget, kept apart from its settings.
 */
public class WidgetPrefs {
    private final SharedPreferences sp;

    public WidgetPrefs(Context context, String serialId) {
        this.sp = context.getSharedPreferences("widget_prefs_" + serialId, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * A number stored as an int reads as a long too.
     */
    public long getLong(String key, long def) {
        // Reads the raw map instead of calling getLong, which throws on a value stored as an int:
        // putInt("n", 5) then getLong("n", 0) gives 5, while a missing key or a string gives def.
        Object value = sp.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
