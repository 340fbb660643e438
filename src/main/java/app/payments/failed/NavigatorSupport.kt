package app.payments.failed

import app.navigation.extensions.Navigator

/** Goes back from the bookings screen (the navigator's navigateBack). */
internal fun Navigator.goBack() = navigateBack()
