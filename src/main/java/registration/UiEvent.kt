/*
 * Defines every user action the registration screens can emit, split into sign-up, consent and
 * payment groups. Because each level is a sealed interface, a when over UiEvent or any group is
 * checked for exhaustiveness, so adding an event forces its handlers to be updated. Data objects
 * for taps without parameters override toString with fixed names, and the consent and payment back
 * and continue objects share the same text.
 */
package registration

import app.payment.selection.SelectableItem

sealed interface UiEvent {
   sealed interface SignUpEvent : UiEvent {
       data class OnLinkClicked(val url: String) : SignUpEvent
       data object OnSignUpClicked: SignUpEvent

       /**
        * Text inputs; each event carries the field's new value.
        */
       sealed interface FieldChangedEvent : SignUpEvent {
           data class OnEmailChanged(val value: String) : FieldChangedEvent
           data class OnFirstNameChanged(val value: String) : FieldChangedEvent
           data class OnLastNameChanged(val value: String) : FieldChangedEvent
       }

       /**
        * Checkbox changes; isChecked is the box's state after the tap.
        */
       sealed interface ToggleEvent : SignUpEvent{
           data class OnMinAgeToggled(val isChecked: Boolean): ToggleEvent
           data class OnNewsletterToggled(val isChecked: Boolean): ToggleEvent
           data class OnTOSToggled(val isChecked: Boolean): ToggleEvent
           data class OnReceiptsToggled(val isChecked: Boolean): ToggleEvent
       }
   }

    sealed interface ConsentEvent : UiEvent {
        /**
         * Called as ConsentEvent.ToggleEvent(type, checked); isChecked becomes isAccepted.
         */
        companion object {
            /** A consent switched on or off: the event for that one permission type. */
            fun ToggleEvent(permissionType: OnPermissionChecked.PermissionType, isChecked: Boolean) =
                OnPermissionChecked(permissionType, isChecked)
        }

        data class OnPermissionChecked(val type: PermissionType, val isAccepted: Boolean): ConsentEvent {
            enum class PermissionType {
                DISCOUNTS,
                ANALYTICS
            }
        }
        data class OnPrivacyInfoClicked(val url: String): ConsentEvent

        /**
         * Logs as OnBackPressed, the same as PaymentBackPressed, so the string alone does not show
         * which screen sent it.
         */
        data object ConsentBackPressed : ConsentEvent {
            override fun toString() = "OnBackPressed"
        }
        data object ConsentContinuePressed : ConsentEvent {
            override fun toString() = "OnContinuePressed"
        }
    }

    sealed interface PaymentEvent : UiEvent{

        /**
         * The only payment event carrying data: the SelectableItem that was tapped.
         */
        data class OnPreferredPaymentMethodPressed(val item: SelectableItem): PaymentEvent
        data object OnSepaPressed : PaymentEvent{
            override fun toString() = "OnSepaPressed"
        }
        data object OnPayPalPressed : PaymentEvent{
            override fun toString() = "OnPayPalPressed"
        }
        data object OnCardPressed : PaymentEvent{
            override fun toString() = "OnCardPressed"
        }
        data object OnClearSelectionPressed: PaymentEvent{
            override fun toString() = "OnClearSelectionPressed"
        }

        data object PaymentBackPressed: PaymentEvent {
            override fun toString() = "OnBackPressed"
        }

        /**
         * Shares its logged name with ConsentContinuePressed.
         */
        data object PaymentContinuePressed : PaymentEvent {
            override fun toString(): String {
                return "OnContinuePressed"
            }
        }


    }
}
