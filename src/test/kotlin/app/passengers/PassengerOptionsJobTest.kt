package app.passengers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.booking.Passenger
import app.booking.model.PassengerOption
import app.booking.model.PassengerType.PassengerKind
import app.booking.toProductModel
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.config.AppConfig
import app.config.AppLink
import app.di.NetworkModule
import app.di.ReferralPromptStore
import app.passenger.PassengerSelectionViewModel
import app.passenger.PassengerSelectionViewModelFactory
import app.passenger.options.PassengerItem
import app.passenger2.PassengerDialogArguments
import app.passenger2.PassengerItem as DialogItem
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * D8 and F7: the passengers and options of a new booking. The passenger dialog's view model (built by its
 * factory from the operator's product) gives the passenger of the chosen type and options; the options
 * screen's view model (built as BookingFlowFactory builds it) lists it, hands the list back, and offers the
 * referral prompt once the second passenger is added, if the operator has referrals and it was not shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassengerOptionsJobTest {
    private val session = BackendSession()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = context.getSharedPreferences("passenger-options", Context.MODE_PRIVATE)

    @After
    fun stop() = session.stop()

    /** The operator's bootstrap; [referrals] adds the referral programme an operator may offer. */
    private fun bootstrap(referrals: Boolean) = object : BootstrapRepository {
        override suspend fun fetchBootstrap(): BootstrapResult {
            val bootstrap = (session.service.getCurrentUser() as NetworkResult.Success<ApiBootstrapResponse>).data
            val features = bootstrap.provider.features
            val offered = if (referrals) features.copy(referrals = ApiProvider.Features.Referrals("Invite a friend")) else features
            return BootstrapResult.Success(bootstrap.copy(provider = bootstrap.provider.copy(features = offered)))
        }
    }

    private fun optionsViewModel(referrals: Boolean, passengers: List<Passenger>) = runBlocking {
        val repository = bootstrap(referrals)
        val constraints = (repository.fetchBootstrap() as BootstrapResult.Success).bootstrap.products.single().toProductModel(4)
        val provider = object : BootstrapProvider {
            override val repository2 = repository
        }
        DaggerComponentFactory.builder()
            .setNetworkModule(NetworkModule(preferences, repository))
            .fallbackModule(provider)
            .setServiceModule(ReferralPromptContext(constraints, passengers))
            .build()
            .feature
    }

    /** The passenger that the dialog gives for a new passenger: a child with a wheelchair. */
    private fun childWithWheelchair(): Passenger = runBlocking {
        val product = (session.service.getCurrentUser() as NetworkResult.Success<ApiBootstrapResponse>).data.products.single()
        AppConfig.instance = object : AppConfig {
            override val serviceConfig = AppLink("example.org", "https://example.org/app", "https://example.org")
            override val locale: Locale = Locale.GERMANY
            override val featureFlags: Set<*> = emptySet<Any>()
        }
        val dialog = PassengerSelectionViewModelFactory(PassengerDialogArguments.Add(product.toProductModel(4)))
            .create(PassengerSelectionViewModel::class.java)
        val wheelchair = dialog.state.value.optionItems.filterIsInstance<DialogItem.Option>().single().option
        assertEquals("Wheelchair", wheelchair.name)
        dialog.onPassengerTypeSelected(PassengerKind.CHILD)
        dialog.updateOptionItems(wheelchair, true)
        dialog.getCurrentPassengerSelection()!!
    }

    @Test
    fun theDialogsPassengerIsListedAndHandedBackAndTheSecondOneOffersTheReferralPrompt() {
        runBlocking { session.signUp("+4915170030") }
        val adult = runBlocking {
            val product = (session.service.getCurrentUser() as NetworkResult.Success<ApiBootstrapResponse>).data.products.single()
            Passenger(null, product.toProductModel(4).passengerTypes.first { it.type == PassengerKind.ADULT }, emptyList())
        }
        val child = childWithWheelchair()
        assertEquals(PassengerKind.CHILD, child.type.type)
        assertEquals(listOf(true), child.options.map { (it as PassengerOption.BooleanPassengerOption).value })

        val viewModel = optionsViewModel(referrals = true, passengers = listOf(adult))
        @Suppress("UNCHECKED_CAST")
        val rows = viewModel.warningItems as io.reactivex.rxjava3.core.Observable<List<PassengerItem>>
        val prompts = viewModel.footerItems.test()
        viewModel.setSettingsState(child)

        assertEquals(listOf("Adult", "Child"), rows.blockingFirst().map { it.titleText.resolve(context) })
        assertEquals("Wheelchair", rows.blockingFirst()[1].subtitleText.resolve(context))
        // The second passenger offers the referral prompt, and it is recorded as shown.
        prompts.awaitCount(1)
        assertTrue(ReferralPromptStore().provideReferralPromptStore(preferences).value)

        // Back hands the list to the screen that opened the options.
        val handedBack = viewModel.secondaryItems.test()
        viewModel.reload()
        handedBack.awaitCount(1)
        assertEquals(listOf(adult, child), handedBack.values().single())
    }

    @Test
    fun theReferralPromptIsOfferedOnlyWithReferralsAndOnlyOnce() {
        runBlocking { session.signUp("+4915170031") }
        val child = childWithWheelchair()
        val adult = child.copy(type = child.type.copy(type = PassengerKind.ADULT), options = emptyList())

        val withoutReferrals = optionsViewModel(referrals = false, passengers = listOf(adult))
        val noPrompt = withoutReferrals.footerItems.test()
        withoutReferrals.setSettingsState(child)
        assertFalse(noPrompt.await(500, TimeUnit.MILLISECONDS) || noPrompt.values().isNotEmpty())

        val first = optionsViewModel(referrals = true, passengers = listOf(adult))
        val firstPrompt = first.footerItems.test()
        first.setSettingsState(child)
        firstPrompt.awaitCount(1)
        assertEquals(1, firstPrompt.values().size)

        val again = optionsViewModel(referrals = true, passengers = listOf(adult))
        val secondPrompt = again.footerItems.test()
        again.setSettingsState(child)
        assertFalse(secondPrompt.await(500, TimeUnit.MILLISECONDS) || secondPrompt.values().isNotEmpty())
    }
}
