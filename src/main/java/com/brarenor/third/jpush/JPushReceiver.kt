/*
 * Handles push SDK callbacks by overriding JPushMessageReceiver. Each override calls the
 * superclass first and then logs what arrived. On connection it passes the context to
 * JPushHelper.instance.register, and custom messages go on to PushMessageHandler.handle.
 */
package com.brarenor.third.jpush

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.Gson
import com.orhanobut.logger.Logger

/**
 *@description: 极光推送广播接收器
 */
class JPushReceiver : JPushMessageReceiver() {

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
        Logger.d(jPushMessage.toString())
    }

    override fun onConnected(context: Context, connected: Boolean) {
        super.onConnected(context, connected)
        Logger.d("onConnected boolean=$connected")
        Logger.d("onConnected getRegistrationID=${JPushInterface.getRegistrationID(context)}")
        // This runs on every connection callback, whether connected is true or false, so register
        // can be called many times in one process.
        JPushHelper.instance.register(context)
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        super.onMessage(context, customMessage)
        // A new Gson instance is built for each message only to log it as JSON, before the message
        // is handed on.
        Logger.d(Gson().toJson(customMessage))
        PushMessageHandler.handle(context, customMessage)
    }

    override fun onRegister(context: Context?, registrationId: String) {
        super.onRegister(context, registrationId)
        Logger.d("onRegister registrationId=$registrationId")
    }
}
