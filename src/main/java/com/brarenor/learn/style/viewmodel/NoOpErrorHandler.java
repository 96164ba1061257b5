/*
 * Error handler that discards every failure; its shared instance can be passed wherever a failure
 * needs no reaction.
 */
package com.brarenor.learn.style.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class NoOpErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		//ignore
		return Unit.INSTANCE;
	}
	public static final NoOpErrorHandler instance = new NoOpErrorHandler();
}
