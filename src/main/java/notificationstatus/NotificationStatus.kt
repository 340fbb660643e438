package notificationstatus

/** Whether the user's e-mail address is confirmed, as far as the ride-updates screen knows. */
enum class NotificationStatus {
    Unknown,
    Unverified,
    Verified,
}
