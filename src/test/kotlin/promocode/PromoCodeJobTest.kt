package promocode

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.format.TimeFactory
import app.payment2.LocaleFactory
import app.promocode.PersonalDiscountModelMapper
import app.promocode.PersonalDiscountRepository
import app.promocode.PromoCodeFormatValidator
import app.promocode.RedeemPromoCodeService
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promocode.PromoCode.PromoCodeType.PERSONAL_DISCOUNTS
import ticketing.BackendSession

/**
 * Redeeming a promo code: the view model (as PromoCodeComponent builds it) refuses a malformed code
 * without asking the backend, redeems a known one at the backend stand-in and then lists the
 * discount it granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoCodeJobTest {
    private val session = BackendSession()
    private val service = session.service

    @After
    fun stop() = session.stop()

    /** Runs the main looper (the view model's scope) until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun redeemsAKnownCodeAndListsItsDiscount() = runBlocking {
        session.signUp("+4915188880000")
        val context = ApplicationProvider.getApplicationContext<Application>()
        val timeProvider = TimeFactory().createTimeProvider()
        val viewModel = PromoCodeViewModel(
            RedeemPromoCodeService(service),
            PersonalDiscountRepository(
                service,
                PersonalDiscountModelMapper(
                    TimeFactory().createTimeFormatter(timeProvider, context, Locale.GERMANY),
                    timeProvider,
                    LocaleFactory.newInstance(Locale.GERMANY),
                ),
            ),
            PromoCodeFormatValidator(),
        )
        awaitMain { !viewModel.state.value.isLoading }
        assertTrue(viewModel.state.value.suggestedCodes.isEmpty())

        viewModel.submitPromoCode(PromoCode("not a code!", PERSONAL_DISCOUNTS))
        assertNotNull(viewModel.state.value.formError)
        assertEquals(false, viewModel.state.value.isLoading)

        viewModel.submitPromoCode(PromoCode(" welcome ", PERSONAL_DISCOUNTS))
        awaitMain { viewModel.state.value.suggestedCodes.isNotEmpty() }
        val (message, redeemed) = viewModel.resultState.first()
        assertTrue(redeemed)
        assertEquals("The code was redeemed.", message.resolve(context))
        assertEquals(null, viewModel.state.value.formError)
    }
}
