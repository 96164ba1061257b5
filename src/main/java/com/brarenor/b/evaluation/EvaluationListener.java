/*
 * Adapts the speech evaluator's callbacks into single EvalResult values handed to the subclass
 * through deliverResult. End of speech, errors and final results each produce one delivery, begin
 * of speech only logs, and events and volume changes are ignored. The final result text is parsed
 * by RawResultParser, and its except flag decides between a rejected outcome and a scored success.
 */
package com.brarenor.b.evaluation;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.orhanobut.logger.Logger;

public abstract class EvaluationListener implements EvaluatorListener {

    public static final Companion Companion = new Companion();

    @Override
    public void onBeginOfSpeech() {
        Logger.d("onBeginOfSpeech time = " + System.currentTimeMillis());
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}

    @Override
    public void onVolumeChanged(int volume, byte[] data) { }

    /**
     * Delivers a success-flagged ON_END_OF_SPEECH marker with score 0 and no raw result.
     * Subclasses must tell it apart from a scored outcome by its error type, because isSuccess is
     * true for both.
     */
    @Override
    public void onEndOfSpeech() {
        Logger.d("onEndOfSpeech time = " + System.currentTimeMillis());
        deliverResult(
                new EvalResult(
                        true,
                        ErrorType.ON_END_OF_SPEECH,
                        "",
                        0,
                        null
                )
        );
    }

    @Override
    public void onError(SpeechError error) {
        Logger.d(String.valueOf(error));
        // A null error still yields a delivery, as OTHER_ERROR with a fixed message.
        if (error == null) {
            deliverResult(
                    new EvalResult(
                            false,
                            ErrorType.OTHER_ERROR,
                            "出现未知错误",
                            0,
                            null
                    )
            );
            return;
        }

        EvalResult simpleResult;
        // Codes 10114, 10205 and 20001 map to NO_INTERNET, 20006 maps to NO_PERMISSION and any
        // other code maps to OTHER_ERROR; in each case the SDK's description becomes the message.
        switch (error.getErrorCode()) {
            case 10114:
            case 10205:
            case 20001:
                simpleResult = new EvalResult(
                        false,
                        ErrorType.NO_INTERNET,
                        error.getErrorDescription(),
                        0,
                        null
                );
                break;
            case 20006:
                simpleResult = new EvalResult(
                        false,
                        ErrorType.NO_PERMISSION,
                        error.getErrorDescription(),
                        0,
                        null
                );
                break;
            default:
                simpleResult = new EvalResult(false, ErrorType.OTHER_ERROR, error.getErrorDescription(), 0, null);
                break;
        }
        deliverResult(simpleResult);
    }

    @Override
    public void onResult(EvaluatorResult result, boolean isLast) {
        // Only the last chunk is evaluated; earlier chunks and a null or empty result string
        // return without delivering anything.
        if (!isLast) {
            return;
        }
        Logger.d("onResult time = " + System.currentTimeMillis());
        String content = result != null ? result.getResultString() : null;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RawEvalResult evalResult = new RawResultParser().parse(content);
        Logger.d(evalResult.toString(), new Object[0]);

        // 是乱读的话，按照 rejected 来处理
        EvalResult simpleResult;
        // A set except flag always becomes REJECTED with score 0, whatever exceptInfo holds,
        // including "0". The four known codes get fixed messages, and unknown ones get a message
        // with the raw value appended.
        if (evalResult.except) {
            String exceptInfo = evalResult.exceptInfo;
            String errorMsg;
            if ("28673".equals(exceptInfo)) {
                errorMsg = "该评测语音为无语音或音量太小";
            } else if ("28676".equals(exceptInfo)) {
                errorMsg = "该评测语音为乱说类型";
            } else if ("28680".equals(exceptInfo)) {
                errorMsg = "该评测语音为信噪比太低";
            } else if ("28690".equals(exceptInfo)) {
                errorMsg = "该评测语音出现截幅";
            } else if ("0".equals(exceptInfo)) {
                errorMsg = "无异常";
            } else {
                errorMsg = "检测到乱读,except_info=" + evalResult.exceptInfo;
            }
            simpleResult = new EvalResult(
                    false,
                    ErrorType.REJECTED,
                    errorMsg,
                    0,
                    evalResult
            );
        } else {
            // Scales the parsed score by 20 and truncates toward zero, so 4.37 becomes 87.4 and
            // then 87.
            int experceScore = (int) (evalResult.score * 20.0F);
            simpleResult = new EvalResult(
                    true,
                    ErrorType.NONE,
                    "",
                    experceScore,
                    evalResult
            );
        }
        deliverResult(simpleResult);
    }

    /**
     * Sole output of this listener; every outcome, including errors and the end-of-speech marker,
     * arrives here.
     */
    public abstract void deliverResult(EvalResult result);

    public static final class Companion {
        private Companion() {}
    }

}
