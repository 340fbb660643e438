/*
 * Builds challenge views from a challenge response: a selection view, a text entry view and an
 * info view, all created with the stored context. The selection and text entry views also take
 * styling from the UI customization passed in.
 */
package app.challenge.view

import android.content.Context
import com.stripe.android.stripe3ds2.views.e_2
import customization.UiCustomization
import messages.ChallengeInputType
import messages.ChallengeResponseData

class ChallengeViewFactory(
        private val context: Context
) {
    /**
     * Any input type other than SingleSelect gives a multi-select view.
     */
    fun createSelectionView(
            challengeResponseData: ChallengeResponseData,
            uiCustomization: UiCustomization
    ): SelectionView =
            SelectionView(
                    context = context,
                    isSingleSelect = challengeResponseData.inputType == ChallengeInputType.SingleSelect
            ).apply {
                // The label and the option list come straight from the response, and the option
                // buttons use the SELECT button styling.
                setLabel(challengeResponseData.label, uiCustomization.labelCustomization)
                val buttonCustomization = uiCustomization.buttonCustomization(UiCustomization.ButtonType.SELECT)
                setButton(challengeResponseData.options, buttonCustomization)
            }

    fun createTextEntryView(
            challengeResponseData: ChallengeResponseData,
            uiCustomization: UiCustomization
    ): TextEntryView =
            TextEntryView(context).apply {
                setTextEntryLabel(challengeResponseData.label)
                setTextBoxCustomization(uiCustomization.textBoxCustomization)
            }

    fun createInfoView(challengeResponseData: ChallengeResponseData) = e_2(context).apply {
        c(challengeResponseData.info)
    }
}
