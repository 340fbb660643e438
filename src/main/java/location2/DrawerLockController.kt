/*
 * Keeps a drawer locked or unlocked according to the feature's map state and exposes two boolean
 * streams to a list screen. The title stream maps each map state to a flag and passes it to the
 * lock controller, which calls unlock for true and lock for false. The items stream reports
 * whether opted-in marketing state holds messages.
 */
package location2

import kotlinx.coroutines.rx3.asObservable
import app.booking.model2.MapState
import app.booking.model2.StepProvider
import app.lock.LockController
import io.reactivex.rxjava3.core.Observable
import knot.FeatureKnot
import kotlinx.coroutines.flow.map
import marketing.MarketingConsentStream

class DrawerLockController(
	knot: FeatureKnot,
	private val drawerRepository: LockController,
	streamMarketingMessagesAction: MarketingConsentStream,
) : ListScreen
{
	// Emits whether the opted-in state holds any unread marketing message
	private val messageStream = (streamMarketingMessagesAction()
			.map { state ->
				(state as? MarketingConsentStream.MarketingConsentState.EnabledState.OptedIn)
					?.messages
					?.isNotEmpty() == true
			}).asObservable()

	// Non-MapState values are dropped, and repeated equal flags are suppressed, so two consecutive
	// StepProvider steps trigger just one unlock call.
	private val drawerState = knot.state
		.ofType(MapState::class.java).map(::isLocked)
		.distinctUntilChanged()
		.doOnNext(::applyLock)

	private fun isLocked(it: MapState): Boolean
	{
		// True only for a Ready state whose step is a StepProvider; every other state gives false.
		return (it as? MapState.Ready)?.step is StepProvider
	}

	private fun applyLock(unlock: Boolean)
	{
		if (unlock)
			drawerRepository.unlock()
		else
			drawerRepository.lock()
	}

	override fun refresh()
	{
		drawerRepository.open()
	}

	// The lock and unlock calls run inside doOnNext, so they happen only while this stream has a
	// subscriber.
	override fun getTitleFlow(): Observable<Boolean> = drawerState
	override fun getItemsFlow(): Observable<Boolean> = messageStream
}
