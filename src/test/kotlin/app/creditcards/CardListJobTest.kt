package app.creditcards

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.destination.CreateWithStripeDestination
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.user.GetUserProfileAction
import java.util.concurrent.TimeUnit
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
 * G3: the payment methods screen's card list, through the view model CreditCardListViewModelFactory builds from
 * the app's payment component: it lists the card the backend stand-in holds, its add button leads to the
 * add-card screen, and removing the card removes it on the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardListJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun listsTheSavedCardAndRemovesIt() = runBlocking {
        session.signUp("+4915166660000")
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
        PaymentComponent.instance = component
        // A card saved the way the add-card screen saves it after Stripe's confirmation.
        assertTrue(component.balanceProvider.execute("pm_card_4242") is Result2.ApiSuccess)

        val viewModel = CreditCardListViewModelFactory.create(BaseViewModel::class.java)
        val items = viewModel.cardItems.filter { it.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertTrue(items.single().text.resolve(context).endsWith("4242"))

        viewModel.onAddCardClicked()
        assertTrue(viewModel.destination.timeout(10, TimeUnit.SECONDS).blockingGet() is CreateWithStripeDestination)

        // The card leaves the list at once; the list is ready again once the backend removed it.
        items.single().onDeleteClicked()
        assertEquals(emptyList<Any>(), viewModel.cardItems.blockingFirst())
        viewModel.notReadyState.filter { !it }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(emptyList<Any>(), (session.service.getDiscounts() as NetworkResult.Success).data)
    }
}
