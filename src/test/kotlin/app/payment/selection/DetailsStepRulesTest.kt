package app.payment.selection

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import registration.FormPhase
import registration.ScreenState

/**
 * The sign-up details step's rules (B4), as StepMapper turns the form into the screen: a required field left empty
 * keeps "continue" off, and the e-mail field says why it is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetailsStepRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val form = FormPhase.Ready.Details(
        termsOfServiceUrl = "https://example.org/terms", privacyPolicyUrl = "https://example.org/privacy",
        imprintUrl = "https://example.org/imprint", isReceiptsActivated = false, isNewslettersActivated = null,
        isEmailMandatory = false, minimumAge = 16, firstName = "Ada", lastName = "Lovelace", email = "",
        isTermsConfirmed = true, minimumAgeConfirmed = true,
    )

    private fun FormPhase.Ready.Details.screen() = buildStep(emptyList()) as ScreenState.ContentState.Details

    @Test
    fun aCompleteFormMayContinueAndEachRequiredFieldLeftEmptyIsRefused() {
        assertTrue(form.screen().isContinueEnabled)
        assertFalse(form.copy(firstName = " ").screen().isContinueEnabled)
        assertFalse(form.copy(lastName = "").screen().isContinueEnabled)
        assertFalse(form.copy(isTermsConfirmed = false).screen().isContinueEnabled)
        assertFalse(form.copy(minimumAgeConfirmed = false).screen().isContinueEnabled)
    }

    @Test
    fun anEmptyAddressIsRefusedWithItsMessageOnceReceiptsAreAsked() {
        val screen = form.copy(isReceiptsActivated = true).screen()
        assertFalse(screen.isContinueEnabled)
        assertEquals("Please enter your e-mail address to get receipts and newsletters.", screen.texts.last().error?.resolve(context))
        assertEquals(null, form.screen().texts.last().error)
        assertEquals(
            "Please enter a valid e-mail address.",
            form.copy(email = "ada@", invalidEmailOnSignUp = true).screen().texts.last().error?.resolve(context),
        )
    }
}
