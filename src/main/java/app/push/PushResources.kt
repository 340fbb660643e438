package app.push

/** The small icon and accent colour of the notifications that the app posts for push messages. */
object PushResources {
    val notificationIcon: Int = R.drawable.push_notification_icon
    val notificationColor: Int = R.color.push_notification_color
}
