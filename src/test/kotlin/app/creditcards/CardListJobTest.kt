package app.creditcards

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.di4.PhoneNumberFragmentTest
import app.navigation.ScreenFragments
import app.destination.PaymentMethodsDestination
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.user.GetUserProfileAction
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import result.Result2
import start.installTracking
import ticketing.BackendSession
import java.time.Duration

/**
 * G3: the payment methods screen (the fragment ScreenFragments opens for PaymentMethodsDestination) over the
 * app's payment component lists the card the backend stand-in holds, its add button asks the navigator for
 * the add-card screen, and removing the card (confirmed in the dialog) removes it on the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardListJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun listsTheSavedCardAndRemovesIt() {
        runBlocking { session.signUp("+4915166660000") }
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
        installTracking(context)
        // A card saved the way the add-card screen saves it after Stripe's confirmation.
        assertTrue(runBlocking { component.balanceProvider.execute("pm_card_4242") } is Result2.ApiSuccess)

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        // The screen sits in a navigation host, as in the app: a parent fragment holding it as a child.
        val parent = NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction()
            .add(NavigationHost.HOST_ID, ScreenFragments.createFragment(PaymentMethodsDestination)).commitNow()
        val list = host.requireViewById<RecyclerView>(R.id.recycler_view)
        val row = awaitRow(list)
        assertTrue(row.requireViewById<TextView>(R.id.title_view).text.endsWith("4242"))

        host.requireViewById<View>(R.id.fab).performClick()
        await { "navigate" in host.called }

        row.requireViewById<View>(R.id.button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { runBlocking { (session.service.getDiscounts() as NetworkResult.Success).data.isEmpty() } }
        await { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
    }

    private fun awaitRow(list: RecyclerView): View {
        await("the card reaches the list") { list.adapter!!.itemCount > 0 }
        await("the row is laid out") { list.childCount > 0 }
        return list.getChildAt(0)
    }

    private fun await(what: String = "the condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) // runs the layout passes too
        }
    }

    /** A parent fragment holding the screen as a child, as the app's navigation host does. */
    class NavigationHost : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = HOST_ID }

        companion object {
            val HOST_ID = View.generateViewId()
        }
    }
}
