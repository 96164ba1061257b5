/*
 * Fetches upgrade info as a JsonObject through the inherited callback request and turns it into at
 * most one AppUpgrade for the caller. Missing data, a missing updateText field or a too-low id
 * each give null instead.
 */
package com.brarenor.base.upgradeapp

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.brarenor.base.api.ApiClient
import com.brarenor.base.api.BaseRepository
import com.orhanobut.logger.Logger

object UpgradeAppRepository : BaseRepository() {
    fun appUpgrade(
        update: (AppUpgrade?) -> Unit = {}
    ) {
        simpleReq4Callback(ApiClient.service(), JsonObject::class.java) {
            if (it.data == null) {
                update(null)
                return@simpleReq4Callback
            }
            if (it.data!!.has("updateText")) {
                // updateText holds JSON nested inside a string, so it is read with asString and
                // then parsed a second time by Gson.
                var updateText = it.data!!["updateText"].asString
                val upgrade = Gson().fromJson(updateText,AppUpgrade::class.java)
                // Only upgrades with an id above 2520 are offered
                if (upgrade.id > 2520) {
                    Logger.log(6, "Log2File", "bean = $upgrade", null)
                    update(upgrade)
                } else {
                    update(null)
                }
            } else {
                update(null)
            }
        }
    }
}
