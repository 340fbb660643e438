package app.analytics.properties

import userproperties.UserProperty

/** The value of a user property as it is handed to a tracking destination. */
data class UserPropertyValue(private val property: UserProperty) : UserProperty by property
