package com.brarenor.user.profile;

import c.a.h_2;
import c.a.i_2;

import com.c.a.g_2;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.SyncRecordEntity;
import com.brarenor.user.LoginManager;

/**
 * Shared stateless instance; it emits a single empty string after logout.
 */
final class LogoutSubscriber<T> implements i_2<String> {
    public static final LogoutSubscriber instance = new LogoutSubscriber<>();

    @Override
    public final void a(h_2<String> it) {
        // Flags the current user's record before the login state is cleared.
        Long userId = (Long) g_2.a("currentLoginUserId");
        SyncRecordEntity userRec = AppDatabase.instance.syncRecordDao().findById(userId);
        if (userRec != null) {
            userRec.dirty = true;
            AppDatabase.instance.syncRecordDao().update(userRec);
        }
        LoginManager.INSTANCE.logout();
        // Emitted only after the record update and the logout, so subscribers see a finished
        // logout.
        it.a("");
    }
}
