package com.brarenor.user.viewmodel;

import com.d.a.g_2;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.UserEntity;
import com.brarenor.user.UserManager;

import d.a.h_2;
import d.a.i_2;

/**
 * Marks the stored current user as logged out, clears the session and then emits an empty string.
 */
final class LogoutEmitter<T> implements i_2<String> {
    public static final LogoutEmitter INSTANCE = new LogoutEmitter();

    LogoutEmitter() {
    }

    @Override
    public final void a(h_2<String> emitter) {
        Long userId = (Long) g_2.a("currentLoginUserId");
        UserEntity user = AppDatabase.INSTANCE.userDao().getById(userId);
        // If no user row is found, the update is skipped, but UserManager.logout still runs.
        if (user != null) {
            user.logout = true;
            AppDatabase.INSTANCE.userDao().update(user);
        }
        UserManager.INSTANCE.logout();
        emitter.a("");
    }
}
