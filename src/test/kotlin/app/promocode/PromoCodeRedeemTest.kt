/*
 * Redeems codes through RedeemPromoCodeService on the signed-up user's service, then lists the
 * personal discounts of the same session through PersonalDiscountRepository. The money and date
 * formatting is replaced by objects that return plain strings. The listing therefore depends on no
 * locale formatting.
 */
package app.promocode

import android.app.Application
import app.connectivity.ActionOutcome
import app.format.DateFormatter
import app.format.SystemTimeProvider
import app.payment2.FormatMoneyAction
import app.payment4.Money
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import text.ref.ErrorMessage
import ticketing.BackendSession
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Redeeming promo codes through RedeemPromoCodeService and listing them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoCodeRedeemTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun codeIsRedeemedOnceAndTheServerMessageShowsOnRepeat() = runBlocking {
        session.signUp("+4915150000")
        val redeemer: PromoCodeRedeemer = RedeemPromoCodeService(session.service)

        // "welcome" followed by "WELCOME" counts as a repeat, so changing the letter case does not
        // make a new code. The second failure carries the backend's message, resolved against the
        // application.
        assertEquals(Result2.ApiSuccess(Unit), redeemer.redeem("welcome"))
        val again = (redeemer.redeem("WELCOME") as Result2.ApiFailure).error
        assertEquals("Promo code already redeemed", again.message.resolve(RuntimeEnvironment.getApplication()))
        // An unknown code fails with an ActionOutcome.Known error; only its class is compared.
        assertEquals(ActionOutcome.Known::class, (redeemer.redeem("NOPE") as Result2.ApiFailure).error::class)

        val formatMoney = object : FormatMoneyAction {
            override fun invoke(money: Money, withErrorCode: Boolean) = ErrorMessage.fromText("${money.minorUnits}")
        }
        val dates = object : DateFormatter {
            override fun formatDate(localDate: LocalDate, zoneId: ZoneId, dateFormat: DateFormatter.DateFormat2) = localDate.toString()
            override fun formatInstant(instant: Instant, zoneId: ZoneId, dateFormat: DateFormatter.DateFormat2) = instant.toString()
        }
        val discounts = PersonalDiscountRepository(session.service, PersonalDiscountModelMapper(dates, SystemTimeProvider(), formatMoney))
        // After the one successful redeem, the discount list holds exactly one entry.
        assertEquals(1, ((discounts.load() as Result2.ApiSuccess).value as List<*>).size)
    }
}
