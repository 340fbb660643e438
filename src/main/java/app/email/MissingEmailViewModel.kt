/*
 * Drives a screen that asks for an email address and saves it, built on a knot store. A profile
 * load at start emits LoadCompleted, and an editability of false closes the screen. Typed text is
 * kept in the Loading state, and confirming moves to Saving while the SaveEmail effect calls
 * editUserProfileAction. Its result returns as Done, which ends in Loaded, or Failed, which goes
 * back to Loading and shows an error. One-off outcomes go through an event relay, and the
 * overridden accessors expose state and events as Rx streams.
 */
package app.email

import errors.ErrorCode
import text.ref.ErrorMessage
import result.Result2
import app.feature.attachStoreLogging as debugLogging
import app.feature.flowPerform
import app.feature.observeSuspend as suspendSource
import relay.ActionRelay
import app.user.EditUserProfileAction
import app.user.GetUserProfileAction
import de.halfbit.knot3.knot
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.flow.map

class MissingEmailViewModel(
    private val getUserProfileAction: GetUserProfileAction,
    private val editUserProfileAction: EditUserProfileAction,
    private val emailValidator: StringMatcher,
) : SettingsViewModel() {

    /**
     * Carries one-off events (NavigateTo, Dismissed) kept apart from state; the navigation and
     * dismissal streams filter it by type.
     */
    private val events = ActionRelay.create()

    private val store = knot<MissingEmailState, MissingEmailPartialState, MissingEmailEffect> {
        debugLogging("MissingEmailViewModel")
        state {
            // Holds an empty email until the first SubmitRequested replaces it.
            initial = MissingEmailState.Loading("")
        }
        changes {
            reduce { change ->
                when (this) {
                    is MissingEmailState.Loading -> when (change) {
                        is MissingEmailPartialState.SubmitRequested -> copy(email = change.email).only
                        // Saves whatever email Loading currently holds; the reducer does no
                        // validation, which is only reported through the validation stream.
                        MissingEmailPartialState.ConfirmRequested ->
                            MissingEmailState.Saving(email) + MissingEmailEffect.SaveEmail(email)
                        // The screen closes only when the loaded profile explicitly reports false
                        is MissingEmailPartialState.LoadCompleted ->
                            if (change.isEmailEditable == false) this + MissingEmailEffect.Close else only
                        else -> unexpected(change)
                    }
                    is MissingEmailState.Saving -> when (change) {
                        // Loaded takes no further changes: anything arriving after a successful
                        // save falls to unexpected.
                        MissingEmailPartialState.ConfirmRequested.Done -> MissingEmailState.Loaded.only
                        is MissingEmailPartialState.ConfirmRequested.Failed ->
                            MissingEmailState.Loading(email) + MissingEmailEffect.ShowSaveError
                        else -> unexpected(change)
                    }
                    MissingEmailState.Loaded -> unexpected(change)
                }
            }
        }
        actions {
            // Maps each SaveEmail effect to a profile edit and turns the API outcome into the Done
            // or Failed change the Saving branch expects.
            flowPerform<MissingEmailEffect.SaveEmail> {
                map { action ->
                    when (editUserProfileAction(emailAddress = action.email)) {
                        is Result2.ApiFailure -> MissingEmailPartialState.ConfirmRequested.Failed
                        is Result2.ApiSuccess -> MissingEmailPartialState.ConfirmRequested.Done
                    }
                }
            }
            // Pairs with the Failed transition, which has already restored Loading with the typed
            // email, so the user can retry after the error message.
            watch<MissingEmailEffect.ShowSaveError> {
                events.accept(NavigateTo(ErrorMessage.fromCode(ErrorCode.SAVE_EMAIL_FAILED)))
            }
            watch<MissingEmailEffect.Close> {
                events.accept(Dismissed)
            }
        }
        events {
            // Loads the profile once. An API failure reports null editability, which the reducer
            // treats like true and leaves the screen open.
            suspendSource {
                when (val result = getUserProfileAction()) {
                    is Result2.ApiFailure -> MissingEmailPartialState.LoadCompleted(null)
                    is Result2.ApiSuccess -> MissingEmailPartialState.LoadCompleted(result.value.isEmailEditable)
                }
            }
        }
    }

    init {
        // Ties the store's lifetime to the view model's disposables.
        disposables += store
    }

    /**
     * Completes on the first Loaded state, that is after a successful save.
     */
    private val loadCompleted: Single<Unit> =
        store.state.ofType<MissingEmailState.Loaded>().map { }.firstOrError()
    private val dismissal: Single<Unit> = events.ofType<Dismissed>().map { }.firstOrError()
    private val navigation: Observable<ErrorMessage> = events.ofType<NavigateTo>().map { it.errorMessage }
    /**
     * Re-checks the email on every WithEmail state and emits only when the match result flips.
     */
    private val emailValidation: Observable<Boolean> =
        store.state.ofType<MissingEmailState.WithEmail>().map {
            emailValidator.matches(
                it.email
            )
        }.distinctUntilChanged()
    /**
     * Emits true in Loading and false in Saving or Loaded, with repeats suppressed.
     */
    private val emailStates: Observable<Boolean> =
        store.state.map { it is MissingEmailState.Loading }.distinctUntilChanged()
    private val emailSingle: Single<String> =
        store.state.ofType<MissingEmailState.WithEmail>().map { it.email }.firstOrError()

    override fun getSettings(): Single<Unit> = loadCompleted
    override fun getPreferences(): Observable<ErrorMessage> = navigation
    override fun getAccount(): Single<Unit> = dismissal
    override fun getNotifications(): Single<String> = emailSingle

    override fun getPrivacy(): Observable<Boolean> =
        emailValidation

    override fun getAbout(): Observable<Boolean> = emailStates

    /**
     * Only accepted while in Loading; in Saving or Loaded the reducer reports it as unexpected.
     */
    override fun setLanguage(email: String) {
        store.change.accept(MissingEmailPartialState.SubmitRequested(email))
    }

    /**
     * Starts saving the current email; valid only in Loading, so a second call during Saving is
     * unexpected.
     */
    override fun resetSettings() {
        store.change.accept(MissingEmailPartialState.ConfirmRequested)
    }
}
