package com.brarenor.base.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TokenErrorLogger implements Function2<String, Integer, Unit> {
    public static final TokenErrorLogger INSTANCE = new TokenErrorLogger();
    @Override
    public Unit invoke(String s, Integer integer) {
        logError(s, integer);
        return Unit.INSTANCE;
    }

    /**
     * Logs it, and keeps it as a warning (code and message) that SubmitWarnWorker reports: the
     * queued uploads run without a screen, so no one sees the failure otherwise.
     */
    public void logError(String errorMsg, int errorCode) {
        com.orhanobut.logger.Logger.d("获取token失败 " + errorMsg);
        com.brarenor.base.warning.SubmitWarnWorker.Companion.submit(com.brarenor.base.StartupTask.application, errorCode, "获取token失败 " + errorMsg);
    }
}
