package com.brarenor.user

import com.brarenor.httpserver.HeaderProvider
import com.orhanobut.hawk.Hawk

/**
 * Sends the saved login token ("Bearer <token>", see [LoginManager.saveLogin]) with every backend
 * request; no header while logged out.
 */
object AuthHeaderProvider : HeaderProvider {
    override fun getHeaders(): Map<String, String> {
        val token: String? = Hawk.get("Authorization")
        return if (token.isNullOrEmpty()) emptyMap() else mapOf("Authorization" to token)
    }
}
