// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// GroupValue, the key/value store a receiver group shares; listeners hear about the keys they filter
// (at once for keys already set when they register, then on each put that notifies).
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupValue {

    private final Map<String, Object> values = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> listeners = new ArrayList<>();

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        String[] keys = listener.filterKeys();
        if (keys == null) return;
        for (String key : keys) {
            if (values.containsKey(key)) listener.onValueUpdate(key, values.get(key));
        }
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        values.clear();
    }

    public void putBoolean(String key, boolean value) { put(key, value, true); }
    public void putBoolean(String key, boolean value, boolean notifyUpdate) { put(key, value, notifyUpdate); }
    public void putInt(String key, int value) { put(key, value, true); }
    public void putInt(String key, int value, boolean notifyUpdate) { put(key, value, notifyUpdate); }
    public void putLong(String key, long value) { put(key, value, true); }
    public void putLong(String key, long value, boolean notifyUpdate) { put(key, value, notifyUpdate); }
    public void putFloat(String key, float value) { put(key, value, true); }
    public void putFloat(String key, float value, boolean notifyUpdate) { put(key, value, notifyUpdate); }
    public void putString(String key, String value) { put(key, value, true); }
    public void putString(String key, String value, boolean notifyUpdate) { put(key, value, notifyUpdate); }
    public void putObject(String key, Object value) { put(key, value, true); }
    public void putObject(String key, Object value, boolean notifyUpdate) { put(key, value, notifyUpdate); }

    private void put(String key, Object value, boolean notifyUpdate) {
        values.put(key, value);
        if (!notifyUpdate) return;
        for (IReceiverGroup.OnGroupValueUpdateListener listener : new ArrayList<>(listeners)) {
            String[] keys = listener.filterKeys();
            if (keys == null) continue;
            for (String k : keys) {
                if (k != null && k.equals(key)) {
                    listener.onValueUpdate(key, value);
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public boolean getBoolean(String key) { return getBoolean(key, false); }
    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getInt(String key) { return getInt(key, 0); }
    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long getLong(String key) { return getLong(key, 0L); }
    public long getLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public float getFloat(String key) { return getFloat(key, 0f); }
    public float getFloat(String key, float defaultValue) {
        Object v = values.get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }
}
