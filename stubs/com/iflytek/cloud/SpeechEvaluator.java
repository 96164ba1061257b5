// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by the registry):
// SpeechEvaluator. Plain stand-in: there is no speech engine here, so every evaluation is
// answered, on the caller's looper, with onError(ERROR_ENGINE_INIT_FAIL).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {

    private static SpeechEvaluator evaluator;
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechEvaluator(Context context, InitListener listener) {
        if (listener != null) listener.onInit(ErrorCode.ERROR_ENGINE_INIT_FAIL);
    }

    public static synchronized SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        evaluator = new SpeechEvaluator(context, listener);
        return evaluator;
    }

    public static SpeechEvaluator getEvaluator() {
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        if (listener != null) {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            new Handler(looper).post(() -> listener.onError(new SpeechError(
                    ErrorCode.ERROR_ENGINE_INIT_FAIL, "语音评测引擎不可用 (no speech engine)")));
        }
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public boolean isEvaluating() {
        return false;
    }

    public void stopEvaluating() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        evaluator = null;
        return true;
    }
}
