/*
 * Holds one upgrade record that Gson parses from the server's reply, with a toString used for
 * logging.
 */
package com.brarenor.base.upgradeapp

data class AppUpgrade constructor(val id : Int,val version:String,val date:String,val log:String,val download:String) {

    override fun toString(): String {
        return "AppUpgrade(id=$id, version='$version', date='$date', log='$log', download='$download')"
    }
}
