package onboarding

import accounttest.userAuthStore
import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di2.AuthViewModelState
import app.di2.UserAuthRepositoryProvider
import app.di4.PhoneNumberFragmentTest
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.startup.AppDependencies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * B1: a new user sees the onboarding steps; Continue stores that the onboarding was shown and asks
 * the navigator for the next screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingFragmentTest {

    @Test
    fun continueStoresTheOnboardingAsShownAndGoesOn() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        val session = userAuthStore()
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getPreferences") preferences else null }
        UserAuthRepositoryProvider.instance = object : UserAuthRepositoryProvider {
            override val userAuthRepository: AuthViewModelState = session
        }

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OnboardingFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(host.requireViewById(android.R.id.content))!!
        val shown = nodes(root.semanticsOwner.unmergedRootSemanticsNode).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Welcome aboard", "Sign in with your phone number.", "Continue")))

        nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Continue" } == true && n.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("showNextScreen"), host.called)
        assertTrue(preferences.getBoolean("didShowOnboarding", false))
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
