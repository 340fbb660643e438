/*
 * Checks the money formatter that LocaleFactory builds for the German locale. Amounts are given in
 * minor units with an ISO currency code in any letter case, the text reference is resolved against
 * the Robolectric context, and unknown codes are expected to fail.
 */
package app.payment2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.payment4.Money
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric supplies a context so that the formatted text reference can be resolved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoneyFormatterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Built as the app's graph builds it: one formatter for the user's locale.
    private val formatMoney: FormatMoneyAction = LocaleFactory.newInstance(Locale.GERMANY)

    /**
     * Replaces no-break spaces with plain ones, so the expected strings can be written with
     * ordinary spaces.
     */
    private fun FormatMoneyAction.text(money: Money, approximate: Boolean = false) =
        format(money, approximate).resolve(context).replace('\u00A0', ' ')

    @Test
    fun pricesInMinorUnitsShowInTheLocalesCurrencyFormat() {
        // 1250 minor units are 12.50, written with a comma and a trailing euro sign; the
        // lower-case code is accepted.
        assertEquals("12,50 €", formatMoney.text(Money(1250, "eur")))
        // Approximate amounts get a leading tilde.
        assertEquals("~12,50 €", formatMoney.text(Money(1250, "EUR"), approximate = true))
        // Yen have no minor unit: 500 is 500 yen, not 5.
        assertEquals("500 ¥", formatMoney.text(Money(500, "JPY")))
        // An unknown currency code throws instead of producing text.
        assertThrows(IllegalArgumentException::class.java) { formatMoney.text(Money(100, "XYZ")) }
    }
}
