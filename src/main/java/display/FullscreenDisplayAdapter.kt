/*
 * Shows fullscreen content by launching FullscreenActivity and suspending the caller until a
 * DisplayOutcome comes back. showFullscreen packs the content, reporter, action runner and a
 * DisplayArgsLoader into DisplayArgs, and ResponseMapper turns these into a loader. That loader
 * travels to the activity as an intent extra. The loader's callback resumes the continuation held
 * in a field, so that field is the state linking the activity's result back to the suspended call.
 */
package display

import android.content.Context
import android.content.Intent
import app.media.MediaSource
import callbacks.ActivityCallbacks
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import concurrent.AppComponent2
import content.DisplayContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.VehicleData
import presentation.AppComponent
import presentation.DisplayArgs
import presentation.DisplayArgsLoader
import presentation.DisplayOutcome
import presentation.ResponseMapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

public class FullscreenDisplayAdapter(
  private val displayContent: DisplayContent.Fullscreen,
  private val reporter: MediaSource?,
  private val activityMonitor: lifecycle.AppComponent,
  private val actionRunner: actions.PaypalNonceFetcher
  ): AppComponent.ClickEvent {

  private var displayResult: AppComponent2? = null
  /**
   * Set on each showFullscreen call and replaced by the next one.
   */
  private var continuation: Continuation<DisplayOutcome>? = null

  override suspend fun showFullscreen(context: Context, vehicleData: VehicleData): DisplayOutcome {

    val displayLoader = DisplayArgsLoader(vehicleData, ActivityCallbacks(activityMonitor)) {

      // If no continuation is stored yet, the outcome is dropped. A second resume of the same
      // continuation throws IllegalStateException.
      continuation?.resume(it)

    }

    val displayArgs = DisplayArgs(
      message = displayContent,
      reporter,
      displayLoader,
      runner = actionRunner
    )
    val loader = ResponseMapper.create(displayArgs)

    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
    val intent = Intent(context, FullscreenActivity::class.java)
      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      .putExtra("com.urbanairship.automation.EXTRA_DISPLAY_ARGS_LOADER", loader)

    // Suspends until the activity reports its result through the loader callback.
    return withContext(Dispatchers.Main) {
      suspendCancellableCoroutine<DisplayOutcome> {
        // The continuation is stored before startActivity, so a callback cannot arrive before it
        // is set.
        continuation = it
        context.startActivity(intent)
      }
    }

  }

  public override fun getDisplayResult() = displayResult


}
