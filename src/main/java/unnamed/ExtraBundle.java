/*
 * Wraps a JSONObject holding one placement's settings and gives typed reads that tolerate failure.
 * get converts numbers from JSON numbers or numeric strings, and booleans from booleans or
 * strings. It reads int arrays from JSON arrays. The caller's default is returned when the key is
 * absent, is JSON null or cannot be converted. put writes or removes keys and returns this so
 * calls chain, and putAll copies another bundle's keys over this one's.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings of one placed widget, kept as a JSON object. {@link #toString()} gives the JSON
 * that {@link #ExtraBundle(String)} reads back.
 */
public class ExtraBundle {
    private final JSONObject json;

    public ExtraBundle() {
        this.json = new JSONObject();
    }

    /**
     * A null, empty or malformed string gives an empty bundle.
     */
    public ExtraBundle(String jsonText) {
        JSONObject parsed;
        try {
            parsed = jsonText == null || jsonText.isEmpty() ? new JSONObject() : new JSONObject(jsonText);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public boolean contains(String key) {
        // A key stored as JSON null counts as absent, so get returns the default for it.
        return json.has(key) && !json.isNull(key);
    }

    /**
     * The value under key converted to cls, or def when there is none or it can't be converted.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> cls, T def) {
        if (!contains(key)) {
            return def;
        }
        Object v = json.opt(key);
        try {
            if (cls == String.class) {
                // Any stored value becomes its text, so the number 5 yields "5".
                return (T) String.valueOf(v);
            } else if (cls == int.class || cls == Integer.class) {
                // Numbers are cast, so 2.9 gives 2 and a long of 4294967297 wraps to 1. The string
                // " 12 " parses as 12, while "abc" throws and falls back to def.
                return (T) (Integer) (v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString().trim()));
            } else if (cls == long.class || cls == Long.class) {
                return (T) (Long) (v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim()));
            } else if (cls == float.class || cls == Float.class) {
                return (T) (Float) (v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(v.toString().trim()));
            } else if (cls == double.class || cls == Double.class) {
                return (T) (Double) (v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().trim()));
            } else if (cls == boolean.class || cls == Boolean.class) {
                // A string gives true only for "true" in any letter case. "yes" or "1" gives
                // false, not def.
                return (T) (Boolean) (v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(v.toString().trim()));
            } else if (cls == int[].class && v instanceof org.json.JSONArray) {
                // Arrays are stored as JSON arrays.
                int[] ints = new int[((org.json.JSONArray) v).length()];
                for (int i = 0; i < ints.length; i++) {
                    // A non-integer element makes getInt throw JSONException, and the whole read
                    // then returns def.
                    ints[i] = ((org.json.JSONArray) v).getInt(i);
                }
                return (T) ints;
            }
            // Any other type is returned only if the stored object already is one, as with a
            // JSONObject asked for as JSONObject.
            return cls.isInstance(v) ? (T) v : def;
        } catch (RuntimeException | JSONException e) {
            return def;
        }
    }

    public <T> T getValue(String key, Class<T> cls, T def) {
        return get(key, cls, def);
    }

    public <T> T getString(String key, Class<T> cls, T def) {
        return get(key, cls, def);
    }

    /**
     * A null value removes the key.
     */
    public ExtraBundle put(String key, Object value) {
        try {
            if (value == null) {
                json.remove(key);
            } else {
                // Numbers, booleans and strings are stored as they are. Anything else goes through
                // JSONObject.wrap, for example a collection becomes a JSON array.
                json.put(key, value instanceof Number || value instanceof Boolean || value instanceof String
                        ? value : JSONObject.wrap(value));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public void putAll(ExtraBundle other) {
        // Keys already in this bundle are overwritten by the other bundle's values, and keys
        // present only here are kept.
        for (java.util.Iterator<String> it = other.json.keys(); it.hasNext(); ) {
            String k = it.next();
            put(k, other.json.opt(k));
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
