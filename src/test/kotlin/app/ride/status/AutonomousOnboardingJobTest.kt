package app.ride.status

import autonomous.onboarding.AutonomousOnboardingDialog
import backend.Backend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp
import java.time.Duration
import java.time.Instant

/**
 * The autonomous-vehicle onboarding from the app's start: when an autonomous vehicle is on its
 * way to a booked ride, the ride status screen (OnboardingFeature) shows the onboarding, once.
 */
@RunWith(DeviceStartRunner::class)
class AutonomousOnboardingJobTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code }, autonomousVehicle = true)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theOnboardingShowsForARideWithAnAutonomousVehicle() {
        val activity = startApp()
        val screen = RideStatusScreen(activity, codes)
        screen.signUp("+4915180006")
        screen.bookRide(pickup = Instant.now().plusSeconds(650))
        // The onboarding's animations run forever: frames come as the main looper's clock moves on, not at once.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val fragment = screen.open()
        idleUntil { fragment.childFragmentManager.fragments.any { it is AutonomousOnboardingDialog } }
        ComposeScreen(activity).awaitTexts("Pickup in 10 minutes")
    }
}
