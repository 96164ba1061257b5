/*
 * Drives account cancellation as three separate requests: sending the SMS code, verifying the
 * entered code and cancelling the account. Each request posts only to its own LiveData, and the
 * view model does not enforce their order; the screen observing the three results decides when to
 * call the next one. All three go through the shared request helper with SmsParser as the parser.
 */
package com.brarenor.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.brarenor.base.data.ArchData;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiRequester;
import com.brarenor.user.api.UserApi;
import com.brarenor.user.profile.SmsParser;

import io.reactivex.Observable;
import kotlin.Unit;

/**
 * Account cancellation: an SMS code to the account's phone, its check, then the cancellation. Each
 * step posts an empty-string ArchData on success, or the error message and code.
 */
public final class AccountLogoutViewModel extends ViewModel {
    private final MutableLiveData<ArchData<String>> smsResult = new MutableLiveData<>();
    private final MutableLiveData<ArchData<String>> authResult = new MutableLiveData<>();
    private final MutableLiveData<ArchData<String>> logoutResult = new MutableLiveData<>();

    public final LiveData<ArchData<String>> getSmsResult() {
        return smsResult;
    }

    public final LiveData<ArchData<String>> getAuthResult() {
        return authResult;
    }

    public final LiveData<ArchData<String>> getLogoutResult() {
        return logoutResult;
    }

    public final void sendVerificationCode() {
        request(UserApi.api.sendAccountSmsCode(), smsResult);
    }

    public final void verifyCode(String code) {
        request(UserApi.api.verifyCode(code), authResult);
    }

    public final void submitLogout() {
        request(UserApi.api.cancelAccount(), logoutResult);
    }

    private static void request(Observable<JsonObject> api, MutableLiveData<ArchData<String>> result) {
        // The success callback ignores the parsed data. setValue must run on the main thread, so
        // observe's callbacks have to arrive there.
        ApiObserverKt.observe(ApiRequester.request$default(ApiRequester.instance, api, new SmsParser(), null, 4, null),
                data -> result.setValue(new ArchData<>("")),
                (message, code) -> {
                    // The error handler implements a Kotlin two-argument function type, so from
                    // Java it must return Unit.INSTANCE.
                    result.setValue(ArchData.Companion.error(message, code));
                    return Unit.INSTANCE;
                });
    }
}
