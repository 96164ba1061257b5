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
     * errorCode is ignored; only errorMsg goes into the text that is passed on.
     */
    public void logError(String errorMsg, int errorCode) {
        com.orhanobut.logger.Logger.d("获取token失败 " + errorMsg);
    }
}
