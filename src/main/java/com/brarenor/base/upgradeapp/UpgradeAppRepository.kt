package com.brarenor.base.upgradeapp

import ba.Gson
import ba.JsonObject
import com.brarenor.base.api.ApiClient
import ob.Logger
import uc.BaseRepository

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
                var updateText = it.data!!["updateText"].asString
                val upgrade = Gson().fromJson(updateText,AppUpgrade::class.java)
                // Only upgrades with an id above 2520 are offered
                if (upgrade.id > 2520) {
                    Logger.e(6, "Log2File", "bean = $upgrade", null)
                    update(upgrade)
                } else {
                    update(null)
                }
            }
        }
    }
}
