package channeltext

/** The texts of the ride-updates channel items: titles and the e-mail hints. */
object ChannelErrorKey {
    val CHANNEL_EMAIL_TITLE = R.string.messaging_channel_email_title
    val CHANNEL_SMS_TITLE = R.string.messaging_channel_sms_title
    val CHANNEL_UNSUPPORTED_TITLE = R.string.messaging_channel_unsupported_title
    val CHANNEL_EMAIL_UNVERIFIED_HINT = R.string.messaging_channel_email_unverified_hint
    val CHANNEL_EMAIL_VERIFIED_HINT = R.string.messaging_channel_email_verified_hint
}
