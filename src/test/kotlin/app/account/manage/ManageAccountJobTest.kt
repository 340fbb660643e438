package app.account.manage

import app.di2.UserAuthRepositoryProvider
import com.dormeria.passenger.R
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.startSignedIn
import ticketing.BackendSession

/**
 * The started app for [session]'s user: from the first screen (the location rationale), the drawer's Account item
 * opens the account screen (AccountDestination), which shows the user's name.
 */
internal fun startOnTheAccountScreen(session: BackendSession): MainActivity = startSignedIn(session).also { activity ->
    val screen = openDrawerItem(activity, activity.getString(R.string.drawer_item_account))
    screen.awaitTexts(activity.getString(R.string.manage_account_title), "Ada Lovelace")
}

/**
 * The account screen and deleting the account from the app's start: the account screen shows the signed-in user's profile from the backend stand-in;
 * deleting the account, once confirmed, removes the user there and logs out on the device: the phone sign-in shows.
 */
@RunWith(DeviceStartRunner::class)
class ManageAccountJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun showsTheProfileAndDeletingTheAccountRemovesTheUserAndLogsOut() {
        runBlocking { session.signUp(PHONE) }
        val activity = startOnTheAccountScreen(session)
        val screen = ComposeScreen(activity)
        screen.awaitTexts("Ada Lovelace", "+49 15166666", "ada@example.org", "Delete account")

        screen.click("Delete account")
        // The confirmation: a dialog window of its own.
        val confirmation = ComposeScreen { ShadowDialog.getLatestDialog()?.window?.decorView ?: activity.window.decorView }
        confirmation.awaitTexts(activity.getString(R.string.manage_account_delete_message))
        confirmation.click(activity.getString(R.string.common_confirm))

        screen.awaitTexts(activity.getString(R.string.login_phone_headline))
        assertNull(session.backend.user(PHONE))
        assertNull(UserAuthRepositoryProvider.instance.userAuthRepository.getSession())
    }

    private companion object {
        const val PHONE = "+4915166666"
    }
}
