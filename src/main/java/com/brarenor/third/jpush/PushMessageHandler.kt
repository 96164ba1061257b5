package com.brarenor.third.jpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.jpush.android.api.CustomMessage
import com.google.gson.Gson

/**
 * 自定义消息: the SDK shows no notification for a custom message, so it is shown here; its click
 * opens [RouterActivity] with the message as "data", which goes to the screen the message names.
 */
object PushMessageHandler {
    private const val CHANNEL_ID = "push"

    fun handle(context: Context, message: CustomMessage) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val id = (message.messageId ?: message.toString()).hashCode()
        val click = Intent(context, RouterActivity::class.java)
            .putExtra("data", Gson().toJson(message))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val icon = context.applicationInfo.icon
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (icon != 0) icon else android.R.drawable.sym_def_app_icon)
            .setContentTitle(message.title)
            .setContentText(message.message)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
    }
}
