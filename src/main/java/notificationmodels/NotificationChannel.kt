package notificationmodels

/**
 * A kind of notification the user gets ride updates for; [label] is the name of its notification
 * setting on the server.
 */
enum class NotificationChannel(val label: String) {
    RIDE("ride"),
    BOOKING("booking"),
    BOOKING_BY_OPERATOR("booking_by_operator"),
    PAYMENT("payment"),
    REFERRAL("referral"),
}
