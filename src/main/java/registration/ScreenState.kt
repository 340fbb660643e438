/*
 * Models what the registration screen can show: a loading placeholder, an empty placeholder, or
 * one of three content steps (a details form, permissions or payments). Each content step carries
 * its numbered step list and supplies its own continue-button text from a fixed string resource.
 * Fields and toggles hold callbacks that turn user input into a UiEvent.
 */
package registration

import app.payment.selection.SelectableItem
import text.ref.ErrorMessage

sealed interface ScreenState {
    data object LoadingState : ScreenState {
        /**
         * Overrides the data object's default name, so this state prints as "Loading".
         */
        override fun toString() = "Loading"
    }

    data object EmptyState : ScreenState {
        override fun toString() = "Empty"
    }

    sealed interface ContentState : ScreenState {
        /**
         * Every content variant must supply this list.
         */
        val numberedStepsStateList: List<NumberedStepState>

        val continueText: ErrorMessage

        data class Details(
            val isProgressVisible: Boolean,
            val isContinueEnabled: Boolean,
            val texts: List<Text>,
            val toggles: List<Toggle>,
            val links: List<Link>,
            override val numberedStepsStateList: List<NumberedStepState>,
        ) : ContentState {

            /**
             * Built anew on each read and not a constructor property, so it plays no part in
             * equals, hashCode or copy.
             */
            override val continueText: ErrorMessage
                get() = ErrorMessage.CREATOR.fromResource(Strings.SIGN_UP_CONTINUE_BUTTON_TITLE)

            data class Text(
                val label: ErrorMessage,
                val value: String,
                val onValueChange: (String) -> UiEvent,
                val error: ErrorMessage? = null
            )

            data class Link(
                val text: ErrorMessage,
                val changeEvent: UiEvent.SignUpEvent.OnLinkClicked,
            )

            data class Toggle(
                val title: ErrorMessage,
                val isChecked: Boolean,
                val onToggle: (Boolean) -> UiEvent,
            )
        }

        data class Permissions(
            val items: List<SignUpPermission>,
            val isUpdating: Boolean,
            override val numberedStepsStateList: List<NumberedStepState>,
        ) : ContentState {

            override val continueText: ErrorMessage
                get() = ErrorMessage.CREATOR.fromResource(Strings.CONTINUE_BUTTON_TITLE)
        }

        data class Payments(
            val addItems: List<AddPaymentItem>,
            val selectableItems: List<SelectableItem>,
            val selectedItem: SelectableItem?,
            val isClearSelectionButtonVisible: Boolean,
            val buttonTitle: ErrorMessage,
            override val numberedStepsStateList: List<NumberedStepState>,
        ) : ContentState {

            override val continueText: ErrorMessage
                get() = ErrorMessage.CREATOR.fromResource(Strings.SIGN_UP_PAYMENT_SELECTION_CONTINUE_BUTTON_TITLE)
        }
    }
}
