package delegates

/**
 * The registration step a sign-up screen opens on: the sign-up's steps (the registration's view model factory
 * takes the fragment's initial step as the step its flow opens on).
 */
typealias RegistrationStep = app.payment.selection.Tab
