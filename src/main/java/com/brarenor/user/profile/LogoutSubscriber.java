/*
 * Performs logout as an Observable source. It reads the current user id from Hawk, marks that
 * user's stored sync record dirty when one exists, and clears the login state through
 * LoginManager. It then emits one empty string.
 */
package com.brarenor.user.profile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.orhanobut.hawk.Hawk;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.SyncRecordEntity;
import com.brarenor.user.LoginManager;

final class LogoutSubscriber<T> implements ObservableOnSubscribe<String> {
    /**
     * Holds no state, so one shared instance serves every logout subscription.
     */
    public static final LogoutSubscriber instance = new LogoutSubscriber<>();

    @Override
    public final void subscribe(ObservableEmitter<String> it) {
        // Flags the current user's record before the login state is cleared.
        Long userId = (Long) Hawk.get("currentLoginUserId");
        SyncRecordEntity userRec = AppDatabase.instance.appUserDataDao().findByUserId(userId);
        if (userRec != null) {
            userRec.dirty = true;
            AppDatabase.instance.appUserDataDao().update(userRec);
        }
        LoginManager.INSTANCE.logout();
        // Only this emission reaches the LiveDataSubscriber that ProfileViewModel.logout attaches.
        it.onNext("");
    }
}
