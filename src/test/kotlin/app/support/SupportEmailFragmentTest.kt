package app.support

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.di4.PhoneNumberFragmentTest
import com.dormeria.passenger.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.installTracking

/** C5: the support screen's button opens the user's mail app with a message to the support address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportEmailFragmentTest {

    /** Stands where the navigation host stands: the screens are its children. */
    class ParentScreen : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }
    }

    @Test
    fun sendButtonOpensAMailToTheSupportAddress() {
        installTracking(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        val parent = ParentScreen()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction()
            .add(CONTAINER, SupportEmailFragment.newInstance("help@example.org")).commitNow()

        host.requireViewById<Button>(R.id.send_email_button).performClick()

        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("help@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Support request", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    private companion object {
        const val CONTAINER = 0x7f0f0001
    }
}
