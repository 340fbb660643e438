/*
 * Builds the details step's screen state: name and email text fields, optional checkboxes, legal
 * links, and whether Continue is enabled. Each field and toggle carries a function reference that
 * turns user input into a UiEvent, so the screen only emits events. A nullable activation flag
 * both hides its checkbox when null and, through isEnabled, reads as false.
 */
package app.payment.selection

import app.ui.composables.StepColors
import resources.PromptStrings
import registration.FormPhase as FlowState
import registration.RegistrationStrings.EMAIL_LABEL
import registration.RegistrationStrings.EMAIL_REQUIRED_ERROR
import registration.RegistrationStrings.FIRST_NAME_LABEL
import registration.RegistrationStrings.IMPRINT_LABEL
import registration.RegistrationStrings.INVALID_EMAIL_ERROR
import registration.RegistrationStrings.LAST_NAME_LABEL
import registration.RegistrationStrings.MINIMUM_AGE_FORMAT
import registration.RegistrationStrings.NEWSLETTER_TITLE
import registration.RegistrationStrings.PRIVACY_POLICY_LABEL
import registration.RegistrationStrings.RECEIPTS_TITLE
import registration.RegistrationStrings.TERMS_OF_SERVICE_LABEL
import registration.RegistrationStrings.TERMS_TITLE
import registration.ScreenState.ContentState
import registration.UiEvent.SignUpEvent.FieldChangedEvent
import registration.UiEvent.SignUpEvent.OnLinkClicked
import registration.UiEvent.SignUpEvent.ToggleEvent
import errors.ErrorCode
import text.ref.ErrorMessage

/**
 * Joins this text and the OPTIONAL message with a single space, using the "%s %s" format.
 */
fun ErrorMessage.withSuffix(): ErrorMessage = ErrorMessage.format("%s %s", this, ErrorMessage.of(ErrorCode.OPTIONAL))

/**
 * Treats null as false. Callers check for null separately where null must also hide a checkbox.
 */
fun Boolean?.isEnabled(): Boolean = this ?: false

private fun ErrorMessage.withSuffixIf(enabled: Boolean): ErrorMessage = if (enabled) withSuffix() else this

/**
 * True when no email is needed at all, meaning email is not mandatory and neither receipts nor
 * newsletters are on. It is also true when a non-blank email has not been flagged invalid. For
 * example, newsletters on with a blank email gives false and keeps Continue disabled.
 */
private fun FlowState.Ready.Details.needsAddress(): Boolean =
    (!isEmailMandatory && !isReceiptsActivated.isEnabled() && !isNewslettersActivated.isEnabled()) ||
        (this.email.isNotBlank() && !invalidEmailOnSignUp)

/**
 * Passes when no minimum age is configured or when the user has confirmed it.
 */
private fun FlowState.Ready.Details.hasValidAmount(): Boolean =
    minimumAge == null || minimumAgeConfirmed

private fun FlowState.Ready.Details.hasNonBlankNames(): Boolean =
    this.firstName.isNotBlank() && this.lastName.isNotBlank()

fun FlowState.Ready.Details.buildStep(stepsList: List<StepColors>): ContentState {
    return ContentState.Details(
        isProgressVisible = signingUp,
        isContinueEnabled = isComplete(),
        texts = buildTextFields(),
        toggles = buildCheckboxes(),
        links = buildAddressFields(),
        numberedStepsStateList = stepsList
    )
}

/**
 * The first matching case wins. A blank email with receipts or newsletters on reports the required
 * error even if invalidEmailOnSignUp is also set.
 */
private fun FlowState.Ready.Details.getErrorText(): ErrorMessage? {
    return when {
        email.isBlank() && (isReceiptsActivated.isEnabled() || isNewslettersActivated.isEnabled()) -> {
            ErrorMessage.of(EMAIL_REQUIRED_ERROR)
        }
        invalidEmailOnSignUp -> {
            ErrorMessage.of(INVALID_EMAIL_ERROR)
        }
        else -> null
    }
}

/**
 * All five checks must hold. Because signingUp also drives the progress indicator in buildStep,
 * Continue is off whenever progress is shown.
 */
private fun FlowState.Ready.Details.isComplete(): Boolean {
    return !signingUp && isTermsConfirmed && hasNonBlankNames() && needsAddress() && hasValidAmount()
}

/**
 * The links come in a fixed order: privacy policy, terms of service, imprint. Each click event
 * carries the matching URL taken from the state.
 */
private fun FlowState.Ready.Details.buildAddressFields(): List<ContentState.Details.Link> {
    return listOf(
        ContentState.Details.Link(
            text = ErrorMessage.of(PRIVACY_POLICY_LABEL),
            changeEvent = OnLinkClicked(privacyPolicyUrl)
        ),
        ContentState.Details.Link(
            text = ErrorMessage.of(TERMS_OF_SERVICE_LABEL),
            changeEvent = OnLinkClicked(termsOfServiceUrl)
        ),
        ContentState.Details.Link(
            text = ErrorMessage.of(IMPRINT_LABEL),
            changeEvent = OnLinkClicked(imprintUrl)
        )
    )
}

/**
 * Only the email field can show an error. Its label gets the optional suffix when isEmailMandatory
 * is true.
 */
private fun FlowState.Ready.Details.buildTextFields(): List<ContentState.Details.Text> {
    return listOf(
        ContentState.Details.Text(
            label = ErrorMessage.of(FIRST_NAME_LABEL),
            value = firstName,
            onValueChange = ::toNameValue
        ),
        ContentState.Details.Text(
            label = ErrorMessage.of(LAST_NAME_LABEL),
            value = lastName,
            onValueChange = ::toEmailValue
        ),
        ContentState.Details.Text(
            label = ErrorMessage.of(EMAIL_LABEL).withSuffixIf(isEmailMandatory),
            value = email,
            onValueChange = ::toHiddenValue,
            error = getErrorText()
        )
    )
}

/**
 * These three wrappers turn typed text into the change event for the field they are attached to in
 * buildTextFields: first name, last name and email in turn.
 */
private fun toNameValue(value: String): FieldChangedEvent = FieldChangedEvent.OnFirstNameChanged(value)

private fun toEmailValue(value: String): FieldChangedEvent = FieldChangedEvent.OnLastNameChanged(value)

private fun toHiddenValue(value: String): FieldChangedEvent = FieldChangedEvent.OnEmailChanged(value)

/**
 * Each toggle is paired with a visibility flag and then filtered, and terms is always shown. For
 * example, receipts null, newsletters false and minimumAge set give newsletter, age, terms. The
 * EMPTY label only occurs when minimumAge is null, and then that toggle is filtered out.
 */
private fun FlowState.Ready.Details.buildCheckboxes(): List<ContentState.Details.Toggle> {
    val minimumAgeLabel = minimumAge?.let { ErrorMessage.of(MINIMUM_AGE_FORMAT, it).withSuffix() } ?: ErrorMessage.EMPTY
    return listOf(
        (isReceiptsActivated != null) to ContentState.Details.Toggle(
            title = ErrorMessage.of(RECEIPTS_TITLE),
            isChecked = isReceiptsActivated.isEnabled(),
            onToggle = ::toCheckboxState
        ),
        (isNewslettersActivated != null) to ContentState.Details.Toggle(
            title = ErrorMessage.of(NEWSLETTER_TITLE, ErrorMessage.of(PromptStrings.appName)),
            isChecked = isNewslettersActivated.isEnabled(),
            onToggle = ::toSaveState
        ),
        (minimumAge != null) to ContentState.Details.Toggle(
            title = minimumAgeLabel,
            isChecked = minimumAgeConfirmed,
            onToggle = ::toHiddenState
        ),
        true to ContentState.Details.Toggle(
            title = ErrorMessage.of(TERMS_TITLE),
            isChecked = isTermsConfirmed,
            onToggle = ::toStateValue
        )
    ).filter { it.first }.map { it.second }
}

/**
 * These four wrappers turn a checkbox state into the toggle event for receipts, newsletter,
 * minimum age and terms, matching their order in buildCheckboxes.
 */
private fun toCheckboxState(isChecked: Boolean): ToggleEvent = ToggleEvent.OnReceiptsToggled(isChecked)

private fun toSaveState(isChecked: Boolean): ToggleEvent = ToggleEvent.OnNewsletterToggled(isChecked)

private fun toHiddenState(isChecked: Boolean): ToggleEvent = ToggleEvent.OnMinAgeToggled(isChecked)

private fun toStateValue(isChecked: Boolean): ToggleEvent = ToggleEvent.OnTOSToggled(isChecked)
