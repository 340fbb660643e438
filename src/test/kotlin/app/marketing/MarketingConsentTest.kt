/*
 * Builds a MarketingViewModel from stubs that record what it does, then checks it against the
 * user's consent. The configuration stub always reports the SDK and feature as enabled, and
 * reports the user's consent as each test sets it. The initialize stub records the named-user id,
 * and the de-initialize stub releases a latch. Each test starts the controller, waits on its
 * status flow for a given state, and then checks the recorded calls.
 */
package app.marketing

import android.app.Application
import app.service.loader.FirebaseMarketingMessageAction
import app.service.loader.NewFirebaseTokenAction
import app.marketing.DataCollectionController.DataCollectionState
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import marketing.DeInitializeMarketingAction
import marketing.InitializeMarketingAction
import marketing.MarketingConfigurationSource
import marketing.MarketingMigration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The marketing tool is switched on only for a user who has allowed marketing, and off again when they withdraw. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingConsentTest {
    /**
     * A copy-on-write list, so the test thread can read whatever the stub appended, whichever
     * thread it ran on.
     */
    private val initialized = CopyOnWriteArrayList<String>()
    /**
     * Released by the first deInitialize call.
     */
    private val deInitialized = CountDownLatch(1)
    /**
     * Released on the first configuration load, so a test can wait until the consent has been
     * read.
     */
    private val configurationLoaded = CountDownLatch(1)

    /**
     * A new controller, with new stubs, for each test.
     */
    private fun controller(userAllowed: Boolean): DataCollectionController = MarketingViewModel(
        object : MarketingMigration {
            override suspend fun startMarketingTool() = Unit
        },
        object : MarketingConfigurationSource {
            override suspend fun loadConfiguration() = MarketingConfigurationSource.Configuration(
                sdkEnabled = true,
                data = MarketingConfigurationSource.Data("named-user-1", userAllowed, featureEnabled = true),
            ).also { configurationLoaded.countDown() }
        },
        object : InitializeMarketingAction {
            override suspend fun initialize(airshipNamedUserId: String) {
                initialized += airshipNamedUserId
            }
        },
        object : DeInitializeMarketingAction {
            override suspend fun deInitialize() = deInitialized.countDown()
        },
        object : NewFirebaseTokenAction {
            override fun onNewToken(token: String) = Unit
        },
        object : FirebaseMarketingMessageAction {
            override fun onMessage(message: RemoteMessage) = Unit
        },
        loginListener = MarketingLoginListener(),
        logoutListener = MarketingLogoutListener(),
    )

    private fun DataCollectionController.awaitStatus(state: DataCollectionState) = runBlocking {
        // Suspends until the status emits the given state. After 10 seconds withTimeout throws, so
        // the test fails instead of hanging.
        withTimeout(10_000) { status.first { it == state } }
    }

    @Test
    fun consentSwitchesTheToolOnForTheNamedUserAndWithdrawingSwitchesItOff() {
        val controller = controller(userAllowed = true)

        controller.start()
        controller.awaitStatus(DataCollectionState.USER_ENABLED)
        // Only the configured named user was initialized, and only once.
        assertEquals(listOf("named-user-1"), initialized)

        // Withdrawing consent must reach deInitialize within 10 seconds and end in USER_DISABLED.
        controller.reset()
        assertEquals(true, deInitialized.await(10, TimeUnit.SECONDS))
        controller.awaitStatus(DataCollectionState.USER_DISABLED)
    }

    @Test
    fun withoutConsentTheToolStaysOff() {
        val controller = controller(userAllowed = false)

        controller.start()
        // Waits until the configuration that refuses consent has been loaded, so the disabled
        // status below follows from it.
        assertEquals(true, configurationLoaded.await(10, TimeUnit.SECONDS))
        controller.awaitStatus(DataCollectionState.USER_DISABLED)
        // A check that nothing happened cannot wait on an event, so the sleep gives a late
        // initialize call time to show up.
        Thread.sleep(200)
        assertEquals(emptyList<String>(), initialized)
    }
}
