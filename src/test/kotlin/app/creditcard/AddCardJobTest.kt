package app.creditcard

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment2.DefaultPaymentComponent
import app.payment3.RemotePaymentMethodRepository
import app.payment4.PaymentMethod
import app.stripe.PaymentResult
import app.stripe.SetupResult
import app.stripe.StripeAdapter
import app.stripe.StripeError
import app.user.GetUserProfileAction
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.StripeIntent
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/**
 * Job G2, add a credit card: the backend's setup intent, Stripe's confirmation of the card against
 * it, and the confirmed payment method saved to the user's methods. Stripe's SDK calls go to its
 * servers, so the adapter in front of them records the confirmation and answers the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddCardJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun cardIsConfirmedAgainstTheSetupIntentAndSaved() = runBlocking {
        session.signUp("+4915166667777")
        val context = ApplicationProvider.getApplicationContext<Application>()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult =
                BootstrapResult.Success((session.service.getCurrentUser() as NetworkResult.Success).data)
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        val component = DefaultPaymentComponent(
            context, session.service, context.getSharedPreferences("cards", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
        val confirmed = mutableListOf<ConfirmSetupIntentParams>()
        val stripe = object : StripeAdapter {
            override suspend fun confirmPaymentMethod(activity: Fragment, clientSecret: String, paymentMethodId: String) = Unit
            override suspend fun confirmStripeIntent(activity: Fragment, confirmSepaPaymentMethodParams: ConfirmSetupIntentParams) {
                confirmed += confirmSepaPaymentMethodParams
            }
            override suspend fun awaitActivityResult(requestCode: Int, data: Intent?): Result2<PaymentResult, StripeError> =
                Result2.ApiFailure(StripeError.Unavailable)
            override suspend fun awaitNextActionResult(requestCode: Int, data: Intent?): Result2<SetupResult, StripeError> =
                Result2.ApiSuccess(SetupResult("pm_card_4242", StripeIntent.Status.Succeeded))
        }

        val entered = CardParams("4242424242424242", 12, 2030, "123")
        val step = (CardPaymentProcessor(session.service, stripe).process(entered) as Result2.ApiSuccess).value
        step(Fragment())
        val params = confirmed.single()
        assertTrue(params.clientSecret.startsWith("seti_"))
        val card = (params.toParamMap()["payment_method_data"] as Map<*, *>)["card"] as Map<*, *>
        assertEquals("4242424242424242", card["number"])

        assertEquals(Result2.ApiSuccess(Unit), StripeActivityResultHandler(stripe, component.balanceProvider).onActivityResult(1, null))
        val saved = (session.service.getDiscounts() as NetworkResult.Success).data
        assertEquals(listOf(ApiPaymentMethodResponse.Summary.Kind.CREDIT_CARD), saved.mapNotNull { it.summary?.kind })
        // The card list reads the saved card back, with its expiry.
        val savedCard = (RemotePaymentMethodRepository(session.service).getPaymentMethods() as Result2.ApiSuccess).value
            .filterIsInstance<PaymentMethod.Card>().single()
        assertTrue(savedCard.title.endsWith("4242") && savedCard.expiration.isAfter(LocalDate.now()))
    }
}
