/*
 * Holds the string resource ids the marketing settings screen shows: the push and message center
 * channel names, its title and the phone settings link.
 */
package marketing.settings

import androidx.annotation.StringRes
import com.dormeria.passenger.R

/** The texts of the marketing settings screen. */
object LinkTextResources {
    @StringRes val pushDescription: Int = R.string.marketing_channel_push

    @StringRes val messageCenterDescription: Int = R.string.marketing_channel_message_center

    @StringRes val notificationSettings: Int = R.string.marketing_settings_title

    @StringRes val phoneSettingsLink: Int = R.string.marketing_settings_phone_link
}
