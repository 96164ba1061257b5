package com.brarenor.user

import com.orhanobut.hawk.Hawk

/**
 * The session values kept in Hawk.
 */
object UserCache {
    @JvmStatic
    fun clear() {
        Hawk.delete("Authorization")
        Hawk.delete("loginState")
        Hawk.delete("currentLoginUserId")
        Hawk.delete("currentLoginChildId")
    }
}
