package com.brarenor.httpserver;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the saved login token ("Authorization", written at login) and the device string
 * ("appDevice", written at start) from Hawk, read again for every request so a login or logout
 * applies at once.
 */
public final class SavedHeaderProvider implements HeaderProvider {
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (!Hawk.isBuilt()) {
            return headers;
        }
        String authorization = Hawk.get("Authorization", "");
        String device = Hawk.get("appDevice", "");
        if (!TextUtils.isEmpty(authorization)) {
            headers.put("Authorization", printable(authorization));
        }
        if (!TextUtils.isEmpty(device)) {
            headers.put("appDevice", printable(device));
        }
        return headers;
    }

    // OkHttp refuses header values with characters outside printable ASCII (a device model may
    // have them), so those are dropped.
    private static String printable(String value) {
        return value.replaceAll("[^\\x20-\\x7e]", "");
    }
}
