package start

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.di2.UserAuthRepositoryProvider
import com.dormeria.passenger.R
import com.dormeria.ui.screens.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ticketing.BackendSession

/**
 * Starts the app for a user who signed in earlier: [session]'s sign-in at the backend stand-in (which listens on
 * the port the app's base URL names) is in the app's session store when MainActivity opens, for [intent] where
 * one (a link) starts it.
 */
fun startSignedIn(session: BackendSession, intent: Intent? = null): MainActivity = startSignedInActivity(session, intent).get()

/** As [startSignedIn], giving the activity's controller, for a test that plays the user leaving the app and coming back. */
fun startSignedInActivity(session: BackendSession, intent: Intent? = null): ActivityController<MainActivity> {
    RuntimeEnvironment.getApplication()
    UserAuthRepositoryProvider.instance.userAuthRepository.setSession(session.store.getSession())
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** Waits until a dialog titled [title] shows (the app's dialogs are AppCompat's); gives it. */
fun awaitDialog(title: String): AlertDialog {
    var dialog: AlertDialog? = null
    idleUntil({ "no dialog \"$title\"" }) {
        dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == title }
        dialog != null
    }
    return dialog!!
}

/** Waits until an options sheet (a BottomSheetDialog of plain text rows) shows; gives its rows. */
fun awaitSheetOptions(): List<TextView> {
    var sheet: BottomSheetDialog? = null
    idleUntil({ "no options sheet" }) {
        sheet = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().lastOrNull { it.isShowing }
        sheet != null
    }
    val rows = sheet!!.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0) as ViewGroup
    return (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
}

/** From the started app's first screen (the location rationale), the drawer opened; gives the screen's reader. */
fun openDrawer(activity: MainActivity): ComposeScreen = ComposeScreen(activity).apply {
    awaitTexts(activity.getString(R.string.permission_location_title))
    activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
}

/** From the started app's first screen (the location rationale), the drawer's item [item]; gives the screen's reader. */
fun openDrawerItem(activity: MainActivity, item: String): ComposeScreen = openDrawer(activity).apply { click(item) }

/**
 * From the started app's first screen (the location rationale), the drawer's Payment item, then the payment
 * overview's row that shows [row].
 */
fun openPaymentRow(activity: MainActivity, row: String) {
    val screen = openDrawerItem(activity, "Payment")
    screen.awaitTexts(row)
    val overview = screen.await { activity.findViewById<RecyclerView>(R.id.recycler_view) }
    idleUntil { overview.childCount > 1 }
    (0 until overview.childCount).map { overview.getChildAt(it) }.first { row in ComposeScreen { it }.texts() }.performClick()
}
