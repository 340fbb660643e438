/*
 * The texts and animation resource that one onboarding step shows in the dialog.
 */
package autonomous.onboarding

import text.ref.ErrorMessage

data class ViewState(
    val buttonText: ErrorMessage,
    val titleText: ErrorMessage,
    val secondaryTitleText: ErrorMessage,
    val message: ErrorMessage,
    val animationResId: Int
)
