package com.brarenor.third.jpush

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.brarenor.user.LoginManager
import com.orhanobut.hawk.Hawk

/**
 * 极光推送: start-up, and the device's alias (the logged-in user's id) that pushes to a user reach.
 */
class JPushHelper private constructor() {

    fun init(app: Application) {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(app)
    }

    /** Registers this device under the logged-in user's id; without a login there is nothing to register. */
    fun register(context: Context) {
        if (!LoginManager.isLoggedIn()) return
        val userId = Hawk.get<Long>("currentLoginUserId") ?: return
        JPushInterface.setAlias(context, ALIAS_SEQUENCE, userId.toString())
    }

    /** The user logged out: pushes to the user no longer reach this device. */
    fun logoutPush(context: Context) {
        JPushInterface.deleteAlias(context, ALIAS_SEQUENCE)
    }

    companion object {
        private const val ALIAS_SEQUENCE = 1

        @JvmField
        val instance = JPushHelper()
    }
}
