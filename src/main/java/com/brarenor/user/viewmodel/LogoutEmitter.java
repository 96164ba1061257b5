/*
 * Emits one empty string after marking the logged-in user's sync record dirty and ending the
 * session through LoginManager. UserViewModel's logout methods run it through subscribeOnIo and
 * react to that single emission.
 */
package com.brarenor.user.viewmodel;

import com.orhanobut.hawk.Hawk;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.SyncRecordEntity;
import com.brarenor.user.LoginManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class LogoutEmitter<T> implements ObservableOnSubscribe<String> {
    /**
     * One shared instance is enough because the emitter keeps no state of its own.
     */
    public static final LogoutEmitter INSTANCE = new LogoutEmitter();

    LogoutEmitter() {
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        Long userId = (Long) Hawk.get("currentLoginUserId");
        SyncRecordEntity user = AppDatabase.instance.appUserDataDao().findByUserId(userId);
        // If no user row is found, the update is skipped, but LoginManager.logout still runs.
        if (user != null) {
            user.dirty = true;
            AppDatabase.instance.appUserDataDao().update(user);
        }
        // The dirty flag is stored before logout runs, and the emission comes last, so subscribers
        // hear only after both steps have returned.
        LoginManager.INSTANCE.logout();
        emitter.onNext("");
    }
}
