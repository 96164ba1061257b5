// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by the registry):
// SpeechUtility, registering the app id. Plain stand-in: there is no speech engine here.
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

    public boolean destroy() {
        utility = null;
        return true;
    }
}
