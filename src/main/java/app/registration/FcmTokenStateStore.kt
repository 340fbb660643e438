/*
 * Keeps the device's push-token registration status as a stream and changes it in response to two
 * events. A start request publishes Registering, then fetches a token and registers it on the IO
 * dispatcher, publishing Registered or NotRegistered(ERROR). A clear request publishes
 * NotRegistered(INVALID). All results feed the one state subject, which is seeded from
 * persistence, and each later change to a non-Registering value is written back.
 */
package app.registration

import app.registration.FcmTokenStateStore.TokenRegistrationEvent.InvalidateTokenRegistration
import app.registration.RegistrationController.FailureReason
import app.registration.RegistrationController.RegistrationStatus
import app.registration.RegistrationController.RegistrationStatus.NotRegistered
import app.registration.RegistrationController.RegistrationStatus.Registered
import app.registration.FcmTokenStateStore.TokenRegistrationEvent.RegisterToken
import result.Result2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.withLatestFrom
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

internal class FcmTokenStateStore(
    private val persistence: RegistrationPersistence,
    private val registrar: TokenRegistrar,
    private val provider: TokenProvider
) : RegistrationController {

    /**
     * Serialized so start and clear may be called from any thread.
     */
    private val events = PublishSubject.create<TokenRegistrationEvent>().toSerialized()

    override val state = BehaviorSubject.create<RegistrationStatus>().toSerialized()

    init {
        // Must come before the chains below: withLatestFrom needs a current state, and skip(1)
        // relies on this seed being replayed to the persistence chain.
        state.onNext(persistence.read())

        // Handle registration event
        events
            .ofType<RegisterToken>()
            .withLatestFrom(state)
            .filter(::isValidState)
            .doOnNext(::resetState)
            .flatMapSingle(::retryRegistration)
            .subscribe(state)

        // Handle invalidation event
        events
            .ofType<InvalidateTokenRegistration>()
            .map(::invalidateState)
            .subscribe(state)

        // Persist registered state into preferences
        state
            .skip(1) // ignore initial state
            .filter(::isRegistered)
            .distinctUntilChanged()
            .subscribe(persistence::writeState)
    }
    override fun startRegistration() {
        events.onNext(RegisterToken)
    }

    override fun clearRegistration() {
        events.onNext(InvalidateTokenRegistration)
    }

    /**
     * True for every status but Registering, so failures are persisted too.
     */
    private fun isRegistered(registrationState: RegistrationStatus) =
        registrationState != RegistrationStatus.Registering

    /**
     * A start request that arrives while the latest state is Registering is dropped, and
     * resetState then publishes Registering, so requests sent during a running attempt are
     * ignored.
     */
    private fun isValidState(pair: Pair<RegisterToken, RegistrationStatus>) =
        isRegistered(pair.second)

    private fun resetState(pair: Pair<RegisterToken, RegistrationStatus>) {
        state.onNext(RegistrationStatus.Registering)
    }

    /**
     * An ApiFailure, or any error from fetching or registering, becomes NotRegistered(ERROR), so
     * the Single never fails and this chain passes no error into state.
     */
    private fun retryRegistration(pair: Pair<RegisterToken, RegistrationStatus>): Single<RegistrationStatus> {
        fun registerToken(token: String): Single<RegistrationStatus> {
            return rxSingle<RegistrationStatus>(Dispatchers.IO) {
                return@rxSingle when (registrar.register(token)) {
                    is Result2.ApiFailure -> NotRegistered(FailureReason.ERROR)
                    is Result2.ApiSuccess -> Registered
                }
            }
        }

        fun registerTokenRequest(): Single<RegistrationStatus> {
            return provider.getToken()
                .flatMap(::registerToken)
                .onErrorReturnItem(NotRegistered(FailureReason.ERROR))
        }

        return registerTokenRequest()
    }

    private fun invalidateState(
        action: InvalidateTokenRegistration
    ): NotRegistered = NotRegistered(FailureReason.INVALID)

    sealed class TokenRegistrationEvent {
        data object RegisterToken : TokenRegistrationEvent()
        data object InvalidateTokenRegistration : TokenRegistrationEvent()
    }
}
