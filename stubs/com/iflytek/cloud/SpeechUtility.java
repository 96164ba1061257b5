// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by the registry):
// SpeechUtility, registering the app id: the parameters it is given are kept (getParameter).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        for (String pair : params == null ? new String[0] : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) return pair.substring(eq + 1).trim();
        }
        return null;
    }

    public boolean destroy() {
        utility = null;
        return true;
    }
}
