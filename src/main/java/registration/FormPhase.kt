package registration

import app.onboarding2.StepsOverview
import app.payment.selection.Tab as GetUserNotificationsAction
import app.payment.selection.SelectableItem
import app.payment4.PaymentMethod

/**
 * The current phase of the multiple-step form: which step is shown and whether its data
 * is still loading or ready.
 */
sealed interface FormPhase {
    /**
     * Initial phase, before any [StepsOverview] is known.
     */
    data object Init : FormPhase

    /**
     * Loading the next [Ready.Step] (its data is not yet ready).
     *
     * @param stepToLoad The step to be displayed next.
     * @param stepsOverview The sequence of steps to be covered by the form.
     */
    data class Loading(
        val stepToLoad: GetUserNotificationsAction,
        val stepsOverview: StepsOverview,
    ) : FormPhase

    /**
     * Displaying a form step with its current state.
     *
     * @param stepsOverview See [FormPhase.Loading.stepsOverview].
     * @param step The step being displayed.
     */
    data class Ready(
        val stepsOverview: StepsOverview,
        val step: Step,
    ) : FormPhase {
        /**
         * The actual step being displayed and its corresponding state.
         */
        sealed interface Step {
            /**
             * @param step The kind of step to compare against.
             *
             * @return True if this instance represents the provided [step], false otherwise.
             */
            fun appliesTo(step: GetUserNotificationsAction): Boolean
        }

        /**
         * State of the details step.
         *
         * @param termsOfServiceUrl The URL of the Terms Of Service.
         * @param privacyPolicyUrl The URL of the Privacy Policy.
         * @param imprintUrl The URL of the Imprint.
         * @param isReceiptsActivated Whether receipts are activated, or null if not known yet.
         * @param isNewslettersActivated Whether newsletters are activated, or null if not known yet.
         * @param isEmailMandatory Whether the email is mandatory.
         * @param minimumAge Minimum age of users, or null if not known yet.
         * @param firstName The user's first name.
         * @param lastName The user's last name.
         * @param email The user's email.
         * @param isTermsConfirmed Whether the user has confirmed the terms of service.
         * @param minimumAgeConfirmed Whether the user has confirmed to be at least [minimumAge] old.
         * @param invalidEmailOnSignUp Whether the email was rejected as invalid on sign up.
         * @param signingUp Whether a sign up is in progress.
         */
        data class Details(
            val termsOfServiceUrl: String,
            val privacyPolicyUrl: String,
            val imprintUrl: String,
            val isReceiptsActivated: Boolean?,
            val isNewslettersActivated: Boolean?,
            val isEmailMandatory: Boolean,
            val minimumAge: Int?,
            val firstName: String,
            val lastName: String,
            val email: String,
            val isTermsConfirmed: Boolean,
            val minimumAgeConfirmed: Boolean,
            val invalidEmailOnSignUp: Boolean = false,
            val signingUp: Boolean = false,
        ) : Step {
            /**
             * Matches only DETAILS. Each Step subtype maps to exactly one
             * GetUserNotificationsAction, so a phase holder can check whether the step in Ready
             * already matches a requested action before rebuilding its state. A new subtype needs
             * its own distinct action here, or two subtypes would both claim the same action.
             */
            override fun appliesTo(step: GetUserNotificationsAction) = step == GetUserNotificationsAction.DETAILS
        }

        /**
         * State of the payments step.
         *
         * @param addedPaymentMethods Payment methods already added by the user.
         * @param allPaymentMethods All available payment methods.
         * @param selectedItem The selected item, or null if none was selected yet.
         */
        data class Payments(
            val addedPaymentMethods: List<PaymentMethod>,
            val allPaymentMethods: List<PaymentMethod.PaymentType>,
            val selectedItem: SelectableItem?,
        ) : Step {
            /**
             * Matches only PAYMENTS. selectedItem is kept separately from the two lists, and
             * nothing here checks that it belongs to either of them, so callers that replace
             * allPaymentMethods or addedPaymentMethods must keep the selection consistent
             * themselves.
             */
            override fun appliesTo(step: GetUserNotificationsAction) = step == GetUserNotificationsAction.PAYMENTS
        }

        /**
         * State of the permissions step.
         *
         * @param isMarketingGranted Whether marketing permission is granted.
         * @param isAnalyticsGranted Whether analytics permission is granted.
         * @param isUpdatingPermissions Whether the permissions are currently being updated.
         * @param privacyPolicyUrl The URL of the Privacy Policy, if any.
         */
        data class Permissions(
            val isMarketingGranted: Boolean = false,
            val isAnalyticsGranted: Boolean = false,
            val isUpdatingPermissions: Boolean = false,
            val privacyPolicyUrl: String?,
        ) : Step {
            /**
             * Matches only PERMISSIONS. Both grants and the updating flag default to false, so a
             * newly built Permissions step starts with nothing granted and no update in progress.
             * Only privacyPolicyUrl has to be supplied, and it may be null.
             */
            override fun appliesTo(step: GetUserNotificationsAction) = step == GetUserNotificationsAction.PERMISSIONS
        }
    }
}
