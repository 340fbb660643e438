/*
 * Builds each sign-up step's screen state straight from a form phase, with no controller, network
 * or waiting. One fixed details form that may continue is varied one field at a time through copy,
 * so each assertion isolates a single rule. Robolectric supplies the application context that the
 * text references need to resolve into the English strings compared here.
 */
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
import app.payment4.PaymentMethod.PaymentType
import registration.FormPhase
import registration.UiEvent
import registration.ScreenState

/**
 * The sign-up steps' rules, as the step builders turn the form into the screen: on the details step a required
 * field left empty keeps "continue" off and the e-mail field says why it is refused; the payment step offers the
 * methods a card, SEPA or PayPal can be added for; the consent step shows only the consents the operator asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpStepsRulesTest {
    /**
     * Used only to resolve text and error references into strings.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The baseline: names filled, terms and age confirmed, e-mail empty but not mandatory and
     * receipts off, so continuing is allowed.
     */
    private val form = FormPhase.Ready.Details(
        termsOfServiceUrl = "https://example.org/terms", privacyPolicyUrl = "https://example.org/privacy",
        imprintUrl = "https://example.org/imprint", isReceiptsActivated = false, isNewslettersActivated = null,
        isEmailMandatory = false, minimumAge = 16, firstName = "Ada", lastName = "Lovelace", email = "",
        isTermsConfirmed = true, minimumAgeConfirmed = true,
    )

    /**
     * Builds with an empty step list and casts the result, so a builder returning another content
     * type fails the test with a cast error.
     */
    private fun FormPhase.Ready.Details.screen() = buildStep(emptyList()) as ScreenState.ContentState.Details

    @Test
    fun aCompleteFormMayContinueAndEachRequiredFieldLeftEmptyIsRefused() {
        assertTrue(form.screen().isContinueEnabled)
        // A name of only a space counts as empty, so blank values are refused as well as empty
        // ones.
        assertFalse(form.copy(firstName = " ").screen().isContinueEnabled)
        assertFalse(form.copy(lastName = "").screen().isContinueEnabled)
        assertFalse(form.copy(isTermsConfirmed = false).screen().isContinueEnabled)
        assertFalse(form.copy(minimumAgeConfirmed = false).screen().isContinueEnabled)
    }

    @Test
    fun anEmptyAddressIsRefusedWithItsMessageOnceReceiptsAreAsked() {
        // An empty address is allowed until receipts are switched on, and then it blocks
        // continuing.
        val screen = form.copy(isReceiptsActivated = true).screen()
        assertFalse(screen.isContinueEnabled)
        // The e-mail field is the last of the screen's texts, so its error is read from there.
        assertEquals("Please enter your e-mail address to get receipts and newsletters.", screen.texts.last().error?.resolve(context))
        // With receipts off, the same empty address shows no error.
        assertEquals(null, form.screen().texts.last().error)
        assertEquals(
            "Please enter a valid e-mail address.",
            form.copy(email = "ada@", invalidEmailOnSignUp = true).screen().texts.last().error?.resolve(context),
        )
    }

    @Test
    fun thePaymentStepOffersTheMethodsThatCanBeAddedAndTheChosenOneCanBeCleared() {
        val step = FormPhase.Ready.Payments(emptyList(), listOf(PaymentType.CASH, PaymentType.CARD, PaymentType.PAYPAL), null)
        // The first argument throws if it is called, so building with an empty list of added
        // methods must not call it.
        val screen = step.buildPaymentStep({ error("nothing added yet") }, emptyList()) as ScreenState.ContentState.Payments
        // Of CASH, CARD and PAYPAL, only the card and PayPal get add rows, in the order the types
        // are given; cash gets none.
        assertEquals(listOf(UiEvent.PaymentEvent.OnCardPressed, UiEvent.PaymentEvent.OnPayPalPressed), screen.addItems.map { it.event })
        // With the third argument null, the clear-selection button stays hidden.
        assertFalse(screen.isClearSelectionButtonVisible)
        assertEquals("Choose how you want to pay for your rides.", screen.buttonTitle.resolve(context))
    }

    @Test
    fun theConsentStepShowsTheAskedConsentsWithThePrivacyLinkWhereThereIsOne() {
        val step = FormPhase.Ready.Permissions(isAnalyticsGranted = true, privacyPolicyUrl = "https://example.org/privacy")
        val both = step.buildSection(showDiscounts = true, showAnalytics = true, stepsList = emptyList()) as ScreenState.ContentState.Permissions
        // Both consents are shown: the discounts one is not granted, and the analytics one carries
        // the form's granted flag.
        assertEquals(listOf(false, true), both.items.map { it.isGranted })
        // The privacy link goes on the last item, the analytics consent.
        assertEquals("https://example.org/privacy", both.items.last().link?.url)
        // With discounts not asked for, only the analytics consent remains, and without a privacy
        // URL it has no link.
        val analyticsOnly = step.copy(privacyPolicyUrl = null).buildSection(false, true, emptyList()) as ScreenState.ContentState.Permissions
        assertEquals(listOf(UiEvent.ConsentEvent.OnPermissionChecked.PermissionType.ANALYTICS), analyticsOnly.items.map { it.permissionType })
        assertEquals(null, analyticsOnly.items.single().link)
    }
}
