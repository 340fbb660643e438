package registration

import app.navigation.extensions.Navigator
import app.onboarding2.StepsOverview

/** Whether the consent step offers the discounts (marketing) consent. */
internal fun StepsOverview.discountsEnabled() = isMarketingEnabled

/** Whether the consent step offers the analytics consent. */
internal fun StepsOverview.analyticsEnabled() = isAnalyticsEnabled

/** The registration is complete: the start's detection picks the next screen (the onboarding, a prompt, or the home screen). */
internal fun Navigator.navigateToHome() = showNextScreen()

/** The step the registration opens on, as the registration component takes it. */
typealias InitialStepComponent = InitialStepHolder

/** A payment method's title, as the payment step lists it. */
internal operator fun app.payment2.FormatPaymentMethodAction.invoke(paymentMethod: app.payment4.PaymentMethod) =
    render(paymentMethod, app.payment2.FormatPaymentMethodAction.DisplayMode.TITLE_ONLY)
