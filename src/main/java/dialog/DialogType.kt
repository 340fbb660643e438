package dialog

/**
 * The kinds of dialog a screen can offer from its snackbar or legal links.
 */
enum class DialogType {
    TermsOfService,
    Unauthorized
}
