package location2

import com.dormeria.lib.api.v1.models.ApiAnnouncement

/** The announcement's text, under the name the announcement mapper reads it by. */
internal val ApiAnnouncement.message: String get() = text

/** An announcement shown at every start comes back as a recurring notification. */
internal val ApiAnnouncement.isRecurring: Boolean get() = showOnEveryAppStart

/** The page with more about the announcement, if there is one. */
internal val ApiAnnouncement.url: String? get() = additionalInformationUrl
