package sepa

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap.LogoutListener
import app.bootstrap.BootstrapRepositoryImpl
import app.creditcards.CardListJobTest
import app.destination.CreateWithStripe
import app.di4.PhoneNumberFragmentTest
import app.navigation.ScreenFragments
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.stripe.PaymentResult
import app.stripe.SetupResult
import app.stripe.StripeAdapter
import app.stripe.StripeError
import app.user.UserFetcher
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import com.dormeria.passenger.R
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.StripeIntent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import result.Result2
import start.installTracking
import ticketing.BackendSession
import java.math.BigInteger
import java.time.Duration

/**
 * G4: adding a SEPA direct debit on the screen the navigator opens for CreateWithStripe (where
 * PaymentDestinationResolver sends a SEPA debit with a Stripe operator). The form starts with the
 * user's name and e-mail and the operator's mandate; the backend's setup intent is confirmed at
 * Stripe with the entered IBAN and the confirmed method is saved at the backend. An IBAN whose
 * check digits are wrong is refused with its message and nothing is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddSepaJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    /**
     * Stripe in test mode, which can't be reached from here: it confirms the setup intent of a
     * well-formed IBAN (ISO 13616 check digits) with a new payment method and refuses any other with
     * its error code invalid_bank_account_iban.
     */
    private class StripeTestMode : StripeAdapter {
        val confirmed = mutableListOf<ConfirmSetupIntentParams>()

        override suspend fun confirmPaymentMethod(activity: Fragment, clientSecret: String, paymentMethodId: String) = Unit

        override suspend fun confirmStripeIntent(activity: Fragment, confirmSepaPaymentMethodParams: ConfirmSetupIntentParams) {
            confirmed += confirmSepaPaymentMethodParams
        }

        override suspend fun awaitActivityResult(requestCode: Int, data: Intent?): Result2<PaymentResult, StripeError> =
            Result2.ApiFailure(StripeError.Unavailable)

        override suspend fun awaitNextActionResult(requestCode: Int, data: Intent?): Result2<SetupResult, StripeError> {
            val iban = ((confirmed.last().toParamMap()["payment_method_data"] as Map<*, *>)["sepa_debit"] as Map<*, *>)["iban"] as String
            val rearranged = (iban.drop(4) + iban.take(4)).map { if (it.isLetter()) (it - 'A' + 10).toString() else it.toString() }.joinToString("")
            return if (iban.length in 15..34 && BigInteger(rearranged).mod(BigInteger.valueOf(97)) == BigInteger.ONE) {
                Result2.ApiSuccess(SetupResult("pm_sepa_debit_${iban.takeLast(4)}", StripeIntent.Status.Succeeded))
            } else {
                Result2.ApiFailure(StripeError.InvalidBankAccountIban)
            }
        }
    }

    @Test
    fun debitIsConfirmedAtStripeAndSavedAndAWrongIbanIsRefused() {
        val service = backend.service
        runBlocking { backend.signUp("+4915170002222") }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap: BootstrapRepository = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = backend.store)
        val profiles = DefaultUserProfileRepository(service, backend.store, logoutListener = LogoutHandler())
        val payments = DefaultPaymentComponent(context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, UserFetcher(service), "pk_test_local")
        PaymentComponent.instance = payments
        installTracking(context)
        val stripe = StripeTestMode()
        feature.AppGraph.instance = object : feature.AppGraph {
            override fun sepaViewModel(): SepaViewModel = SepaViewModelImpl(
                LoadSepaAction(profiles, bootstrap),
                SetupIntentSourceCreator(ApiSetupIntentSource(service), { backend.store.getSession()?.let { it.userId to it.accessToken } }, "pk_test_local"),
                StripePaymentMethodHandler(payments.balanceProvider, stripe),
                StripeConfirmAction(stripe),
            )
        }

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        val parent = CardListJobTest.NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        val screen = ScreenFragments.createFragment(CreateWithStripe)
        parent.childFragmentManager.beginTransaction().add(CardListJobTest.NavigationHost.HOST_ID, screen).commitNow()

        val name = host.requireViewById<EditText>(R.id.name_edit_text)
        await { name.text.isNotEmpty() && name.isEnabled }
        assertEquals("Ada Lovelace", name.text.toString())
        assertEquals("ada@example.org", host.requireViewById<EditText>(R.id.email_edit_text).text.toString())
        assertTrue(host.requireViewById<TextView>(R.id.mandate_text_view).text.contains("Local transit"))
        val toolbar = host.requireViewById<Toolbar>(R.id.toolbar_layout)
        val save = toolbar.menu.findItem(R.id.submit)
        val iban = host.requireViewById<EditText>(R.id.iban_edit_text)

        // A wrong check digit: Stripe refuses the IBAN, the screen says so and stays.
        iban.setText("de89370400440532013001")
        assertEquals("DE89 3704 0044 0532 0130 01", iban.text.toString())
        await { save.isEnabled }
        toolbar.menu.performIdentifierAction(R.id.submit, 0)
        await { stripe.confirmed.size == 1 }
        screen.onActivityResult(50000, Activity.RESULT_OK, Intent())
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The IBAN is not valid.", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()
        assertTrue(methods().isEmpty())

        // Stripe's test IBAN: the setup intent's client secret from the backend, the debit confirmed and saved.
        iban.setText("DE89370400440532013000")
        await { save.isEnabled }
        toolbar.menu.performIdentifierAction(R.id.submit, 0)
        await { stripe.confirmed.size == 2 }
        assertTrue(stripe.confirmed.last().clientSecret.startsWith("seti_"))
        screen.onActivityResult(50000, Activity.RESULT_OK, Intent())
        await { "navigateBack" in host.called }
        assertEquals(listOf(ApiPaymentMethodResponse.Summary.Kind.SEPA_DEBIT), methods().mapNotNull { it.summary?.kind })
    }

    private fun methods() = runBlocking { (backend.service.getDiscounts() as NetworkResult.Success).data }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }
}
