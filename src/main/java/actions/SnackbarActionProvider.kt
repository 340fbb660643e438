package actions

import dialog.DialogType
import navigation.flags.UserAuthFlag
import navigation.flags.UserAuthInfo

/**
 * Marks a screen that shows snackbars with an action (BaseBindingFragment.showSnackbar). Such a screen accepts
 * both account prompts over it (the terms-of-service dialog, and the log-in after the session ended).
 */
interface SnackbarActionProvider : UserAuthInfo {
    override val flags: Set<UserAuthFlag> get() = setOf(DialogType.TermsOfService, DialogType.Unauthorized)
}
