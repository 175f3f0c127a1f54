/*
 * Builds the ongoing notification that offers a stop button. From Android O it first registers a
 * high-importance channel with lights, vibration and badge off and full lockscreen visibility, and
 * builds on that channel. Older versions use the channel-less builder. Tapping the notification
 * brings MainActivity forward. The stop action sends a broadcast whose action string equals the
 * channel id, so a receiver must listen for that action.
 */
package app.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import cz.daldelia.jirikara.MainActivity
import cz.daldelia.jirikara.R

object NotificationFactory {

    fun buildStopNotification(context: Context, ticker: String?): Notification {
        val channelId = "durangastop"
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: Notification.Builder

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.getString(R.string.action_duranga)
            val importance: Int = NotificationManager.IMPORTANCE_HIGH

            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.enableLights(false)
            mChannel.enableVibration(false)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mChannel.setShowBadge(false)
            mChannel.importance = NotificationManager.IMPORTANCE_HIGH

            // Creating a channel whose id already exists does not add a duplicate, so this runs on
            // every build.
            notificationManager.createNotificationChannel(mChannel)
            builder = Notification.Builder(context, mChannel.id)
        } else {
            builder = Notification.Builder(context)
        }

        builder.setContentTitle(context.getString(R.string.action_duranga))
        ticker?.let { builder.setContentText(it) }
        builder.setTicker(context.getString(R.string.action_duranga_ticker))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setColor(context.getColor(R.color.colorAccent))
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        builder.setSmallIcon(R.drawable.ic_duranga)
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        // A timestamp of 0 is given in place of the current time.
        builder.setWhen(0)
        builder.setOnlyAlertOnce(true)

        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top instead of stacking a
        // new one.
        val i = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // FLAG_IMMUTABLE only exists from M, so older versions pass no flags.
        val flagImmutablePendingIntent: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0

        builder.setContentIntent(PendingIntent.getActivity(context, 0, i, flagImmutablePendingIntent))

        // The intent carries only an action, not a component, so every receiver registered for
        // that action gets it.
        val stop = Intent(channelId)
        val pendingIntentStop = PendingIntent.getBroadcast(context, 0, stop, flagImmutablePendingIntent)

        // The Icon-based action builder needs M; older versions use the resource-id addAction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val action = Notification.Action.Builder(
                Icon.createWithResource(context, R.drawable.ic_stop),
                context.getString(R.string.btn_stop),
                pendingIntentStop).build()
            builder.addAction(action)
        } else {
            builder.addAction(R.drawable.ic_stop, context.getString(R.string.btn_stop), pendingIntentStop)
        }

        return builder.build()
    }
}
