package app.rating

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rating's store review (ReviewViewModel, as the rating screen uses it) with Play's testing review
 * manager handed in: without the review info asked for first, closing the screen launches no
 * review; once the info has arrived, the review is launched and the flow ends when it does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewPromptTest {
    @Test
    fun theReviewLaunchesOnlyOnceItsInfoHasArrived() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val launched = mutableListOf<ReviewInfo>()
        val manager = object : FakeReviewManager(activity) {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                super.launchReviewFlow(activity, reviewInfo).also { launched += reviewInfo }
        }
        val viewModel = ReviewViewModel(Schedulers.trampoline())

        val withoutInfo = viewModel.launchReviewFlow(manager, activity).test()
        shadowOf(Looper.getMainLooper()).idle()
        withoutInfo.assertComplete()
        assertEquals(0, launched.size)

        viewModel.prepareReviewFlow(Single.create { emitter ->
            manager.requestReviewFlow().addOnSuccessListener { emitter.onSuccess(Optional.of(it)) }.addOnFailureListener(emitter::onError)
        })
        shadowOf(Looper.getMainLooper()).idle()
        val withInfo = viewModel.launchReviewFlow(manager, activity).test()
        shadowOf(Looper.getMainLooper()).idle()
        withInfo.assertComplete()
        assertEquals(1, launched.size)
    }
}
