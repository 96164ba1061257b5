/*
 * Turns each failure's message and code into an error ArchData and posts it to the LiveData passed
 * in; postValue lets this run off the main thread.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.model.ApiHomeworkSubmit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class HomeworkSubmitErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		// Implementing a Kotlin Unit-returning function from Java still requires returning
		// Unit.INSTANCE.
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<ApiHomeworkSubmit>> liveData;
	HomeworkSubmitErrorHandler(MutableLiveData<ArchData<ApiHomeworkSubmit>> liveData) {
		this.liveData = liveData;
	}
}
