package delegates

/**
 * The registration step a sign-up screen opens on.
 */
enum class RegistrationStep {
    DETAILS,
    PERMISSIONS,
}
