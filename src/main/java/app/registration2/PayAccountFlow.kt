/*
 * Builds a Knot store that drives a registration form through Initial, Loading, Ready and Done
 * states. Start moves Initial to Loading and emits LoadInitialData, which performLookup turns into
 * InitialDataLoaded to fill a Ready state. Field edits update Ready in place, and ContinueClicked
 * moves Ready back to Loading while emitting SubmitForm for performPersist. A successful submit
 * ends in Done with a destination chosen by the redirect target; any failure restores Ready and
 * emits a Failure action that is handed to the PaypalNonceFetcher.
 */
package app.registration2

import app.feature.attachStoreLogging
import app.feature.flowPerform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import selvatec.form.ApiLookup as GetNotificationsAction
import selvatec.form.InitialData
import selvatec.form.SelvaTecSubmitAction
import result.Result2
import app.destination.CardDestination
import app.destination.PaypalDestination
import app.destination.SepaDebitDestination
import app.format.DateFormatter
import app.connectivity.ActionOutcome
import de.halfbit.knot3.ActionBinding2
import de.halfbit.knot3.bindForward
import de.halfbit.knot3.transition
import de.halfbit.knot3.unexpected
import de.halfbit.knot3.ActionsBuilder as ActionBuilder
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.KnotBuilder.ChangesBuilder
import de.halfbit.knot3.ReduceResult
import de.halfbit.knot3.StateBuilder
import de.halfbit.knot3.Knot as Store
import de.halfbit.knot3.knot
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

fun buildFlow(
    redirect: RedirectTarget,
    notifications: GetNotificationsAction,
    submitAction: SelvaTecSubmitAction,
    formatter: DateFormatter,
    paypal: PaypalNonceFetcher,
    locale: Locale
): Store<RegistrationState, FormEvent2> {
    // The only public entry point; it hands every argument through unchanged, and the returned
    // store owns all state transitions below.
    return createFlow(redirect, notifications, submitAction, formatter, paypal, locale)
}

private fun createFlow(
    redirect: RedirectTarget,
    notifications: GetNotificationsAction,
    submitAction: SelvaTecSubmitAction,
    formatter: DateFormatter,
    paypal: PaypalNonceFetcher,
    locale: Locale) =
    knot<RegistrationState, FormEvent2, FormEvent> {
        configureKnot(locale, formatter, redirect, notifications,
            submitAction,
            paypal,
            knot = this)
    }

private fun configureKnot(
    locale: Locale,
    formatter: DateFormatter,
    redirect: RedirectTarget,
    notifications: GetNotificationsAction,
    submitAction: SelvaTecSubmitAction,
    paypal: PaypalNonceFetcher,
    knot: KnotBuilder<RegistrationState, FormEvent2, FormEvent>
) {
    // The string is only a tag for the store's logging, not a state or event name.
    knot.attachStoreLogging("ManageSelvaTecAccount")
    knot.state { initialState() }
    knot.changes {
        addChanges(locale, formatter, redirect)
    }
    knot.actions { bindActions(notifications, submitAction, paypal) }
}

private fun StateBuilder<RegistrationState>.initialState() {
    initial(RegistrationState.Initial)
}

private fun ChangesBuilder<RegistrationState, FormEvent2, FormEvent>.addChanges(
    locale: Locale,
    formatter: DateFormatter,
    redirect: RedirectTarget
) {
    // Every FormEvent2 goes through one reducer, which receives the current state as this and
    // branches first on the event type, then on the state.
    reduce { change ->
        reduce(locale, formatter, redirect, this, change)
    }
}

private fun ChangesBuilder<RegistrationState, FormEvent2, FormEvent>.reduce(
    locale: Locale,
    formatter: DateFormatter,
    redirect: RedirectTarget,
    state: RegistrationState,
    change: FormEvent2
): ReduceResult<RegistrationState, FormEvent> = when (change) {
    is FormEvent2.Start -> when (state) {
        // Only the Initial state starts a load, so a repeated Start in any later state stays put
        // and never triggers a second LoadInitialData; the country of the given locale is sent as
        // the lookup code.
        RegistrationState.Initial -> transition(
            RegistrationState.Loading.create(),
            FormEvent.LoadInitialData(locale.country)
        )
        else -> stay(state)
    }

    is FormEvent2.InitialDataLoaded -> {
        if(state is RegistrationState.Loading) {
            // The Ready state is built fresh from create(), taking name, email, phone and
            // countries from the loaded data while the three gender options are fixed here in
            // order male, female, diverse.
            stay(
                RegistrationState.Ready.create().copy(
                    firstName = change.initialData.firstName,
                    lastName = change.initialData.lastName,
                    email = change.initialData.email,
                    phoneNumber = change.initialData.phoneNumber,
                    selectedCountry = change.initialData.initialCountry,
                    countries = change.initialData.countries,
                    genders = listOf(
                        GenderOption.Male(),
                        GenderOption.Female(),
                        GenderOption.Diverse()
                    ),
                )
            )
        } else unexpected(state, change)
    }

    is FormEvent2.ChangeValue -> {
        // Edits are accepted only in Ready; during Initial, Loading or Done they go to unexpected.
        when(state) {
            is RegistrationState.Ready -> {
                when(val valueChange = change.valueChange) {
                    is FieldChange.Text -> when(valueChange.field) {
                        FieldChange.Text.Field.FirstName -> {
                            stay(state.copy(firstName = valueChange.value))
                        }

                        FieldChange.Text.Field.LastName -> {
                            stay(state.copy(lastName = valueChange.value))
                        }

                        FieldChange.Text.Field.Email -> {
                            stay(state.copy(email = valueChange.value))
                        }

                        FieldChange.Text.Field.Street -> {
                            stay(state.copy(street = valueChange.value))
                        }

                        FieldChange.Text.Field.City -> {
                            stay(state.copy(city = valueChange.value))
                        }

                        FieldChange.Text.Field.ZipCode -> {
                            stay(state.copy(zipCode = valueChange.value))
                        }
                    }

                    is FieldChange.Country -> {
                        stay(state.copy(selectedCountry = valueChange.value))
                    }
                    is FieldChange.DateOfBirth -> {
                        // Both the raw value and a medium-style text rendered in UTC are stored:
                        // the text is for display, while the raw value is what toSubmitRequest
                        // later formats for submission.
                        stay(
                            state.copy(
                                dateOfBirth = valueChange.value,
                                displayedDateOfBirth = formatter.formatDate(valueChange.value,
                                    ZoneOffset.UTC,
                                    DateFormatter.DateFormat2.DATE_MEDIUM).toString(),
                            )
                        )
                    }
                    is FieldChange.Gender -> {
                        stay(state.copy(gender = valueChange.value))
                    }
                }
            }

            is RegistrationState.Done, RegistrationState.Initial,
            is RegistrationState.Loading -> unexpected(state, change)
        }
    }

    is FormEvent2.Failure -> {
        // A failure during a load or submit restores Ready through toReadyState, keeping every
        // value already entered; unexpected must not return normally here, because its result is
        // used as the state value.
        val readyState = when(state) {
            is RegistrationState.Loading -> state.toReadyState()
            is RegistrationState.Ready -> state
            else -> unexpected(state, change)
        }
        // Besides restoring the state, the Failure action carries the message on to the binding
        // that forwards it to the PaypalNonceFetcher.
        transition(readyState, FormEvent.Failure(change.message))
    }

    is FormEvent2.SubmitSuccess -> {
        // BACK leads to no payment destination
        val destination = when (redirect) {
            // The redirect URL from the submit result is used only for card and SEPA debit; PayPal
            // has a destination object with no URL.
            RedirectTarget.CARD -> CardDestination(change.redirectUrl)
            RedirectTarget.SEPA_DEBIT -> SepaDebitDestination(change.redirectUrl)
            RedirectTarget.PAYPAL -> PaypalDestination
            RedirectTarget.BACK -> null
        }
        // No state check is made, so a SubmitSuccess moves any current state to Done.
        stay(RegistrationState.Done(destination))
    }
    is FormEvent2.ContinueClicked -> when (state) {
        is RegistrationState.Ready -> {
            // BACK maps to a null payment type, which still submits the form but with type null.
            val paymentType = when (redirect) {
                RedirectTarget.CARD -> SelvaTecSubmitAction.PaymentType.CARD
                RedirectTarget.SEPA_DEBIT -> SelvaTecSubmitAction.PaymentType.SEPA_DEBIT
                RedirectTarget.PAYPAL -> SelvaTecSubmitAction.PaymentType.PAYPAL
                RedirectTarget.BACK -> null
            }
            // Moving to Loading while emitting SubmitForm makes a second ContinueClicked during
            // the submit fall into the Loading branch and be ignored.
            transition(
                state.toEditableState(),
                state.toSubmitRequest(paymentType)
            )
        }
        is RegistrationState.Loading -> stay(state)
        RegistrationState.Initial -> stay(state)
        is RegistrationState.Done -> stay(state)
    }
}

private fun ActionBuilder<FormEvent2, FormEvent>.bindActions(
    notifications: GetNotificationsAction,
    submitAction: SelvaTecSubmitAction,
    paypal: PaypalNonceFetcher
) {
    // Each effect type gets its own flow: the lookup result and the submit result both come back
    // into the reducer as FormEvent2 values.
    flowPerform<FormEvent.LoadInitialData> {
        performLookup(notifications)
    }
    flowPerform<FormEvent.SubmitForm> {
        performPersist(submitAction)
    }

    // Failure actions are not handled by a flow; each one is passed straight to forwardResult.
    bindForward(ActionBinding2(FormEvent.Failure::class.java) { failure -> paypal.forwardResult(failure) })
}

private fun Flow<FormEvent.LoadInitialData>.performLookup(
    notifications: GetNotificationsAction
): Flow<FormEvent2> =
    map { load ->
        val result = notifications.fetch(load.isoCode)
        // The success and failure payloads are cast to InitialData and ActionOutcome; a payload of
        // any other type throws a ClassCastException inside the flow.
        when (result) {
            is Result2.ApiFailure<*> ->
                FormEvent2.Failure((result.value as ActionOutcome).message)
            is Result2.ApiSuccess<*> ->
                FormEvent2.InitialDataLoaded(result.value as InitialData)
        }
    }

private fun Flow<FormEvent.SubmitForm>.performPersist(
    submitAction: SelvaTecSubmitAction
): Flow<FormEvent2> =
    mapLatest { event ->
        val form = SelvaTecSubmitAction.SelvaTecForm(
            gender = event.gender.mapGender(),
            firstName = event.firstName,
            lastName = event.lastName,
            dateOfBirth = event.dateOfBirth,
            emailAddress = event.email,
            recipient = "${event.firstName} ${event.lastName}",
            streetWithHouseNo = event.street,
            zipCode = event.zipCode,
            place = event.city,
            country = event.selectedCountryCode,
            type = event.type,
        )

        // Either submit outcome becomes a FormEvent2: the success URL feeds the Done destination
        // and the failure message feeds the Failure branch.
        when (val result = submitAction.submitSelvaTecForm(form)) {
            is SelvaTecSubmitAction.SubmitResult.Success -> FormEvent2.SubmitSuccess(result.url)
            is SelvaTecSubmitAction.SubmitResult.Failure -> FormEvent2.Failure(result.message)
        }
    }

private fun PaypalNonceFetcher.forwardResult(failure: FormEvent.Failure) {
    // The failure message is wrapped in an ErrorMessageHolder before being sent.
    send(ErrorMessageHolder(failure.message))
}

/**
 * Gender and date of birth must already be chosen; if either is still null the non-null assertions
 * throw when Continue is clicked. The date is sent as ISO local date, so 17 May 1990 becomes
 * "1990-05-17".
 */
private fun RegistrationState.Ready.toSubmitRequest(
    type: SelvaTecSubmitAction.PaymentType?
) = FormEvent.SubmitForm(
    firstName = firstName,
    lastName = lastName,
    email = email,
    gender = gender!!,
    dateOfBirth = dateOfBirth!!.format(DateTimeFormatter.ISO_LOCAL_DATE),
    street = street,
    zipCode = zipCode,
    city = city,
    selectedCountryCode = selectedCountry.countryCode,
    type = type,
)

/**
 * Initial and Done carry no form data, so they are replaced by an empty Ready from create(), while
 * Loading and Ready are returned as they are.
 */
fun RegistrationState.ensureState(): RegistrationState.RegistrationForm =
    when (this) {
        RegistrationState.Initial -> RegistrationState.Ready.create()
        is RegistrationState.Done -> RegistrationState.Ready.create()
        is RegistrationState.Loading -> this
        is RegistrationState.Ready -> this
    }


/**
 * Copies every form field from Ready into Loading so that toReadyState can restore them all after
 * a failure.
 */
private fun RegistrationState.Ready.toEditableState() = RegistrationState.Loading(
    firstName = firstName,
    lastName = lastName,
    email = email,
    phoneNumber = phoneNumber,
    dateOfBirth = dateOfBirth,
    displayedDateOfBirth = displayedDateOfBirth,
    selectedCountry = selectedCountry,
    countries = countries,
    genders = genders,
    gender = gender,
    street = street,
    zipCode = zipCode,
    city = city
)

// The selected gender is carried over.
private fun RegistrationState.Loading.toReadyState() = RegistrationState.Ready(
    firstName = firstName,
    lastName = lastName,
    email = email,
    phoneNumber = phoneNumber,
    dateOfBirth = dateOfBirth,
    displayedDateOfBirth = displayedDateOfBirth,
    selectedCountry = selectedCountry,
    countries = countries,
    genders = genders,
    gender = gender,
    street = street,
    zipCode = zipCode,
    city = city
)

/**
 * Maps each UI gender option onto the matching submit enum; the when lists all three options, so
 * it needs no else branch.
 */
private fun GenderOption.mapGender(): SelvaTecSubmitAction.Gender = when (this) {
    is GenderOption.Male -> SelvaTecSubmitAction.Gender.MALE
    is GenderOption.Female -> SelvaTecSubmitAction.Gender.FEMALE
    is GenderOption.Diverse -> SelvaTecSubmitAction.Gender.DIVERSE
}
