/*
 * Shows the Play in-app review once review info has been fetched. prepareReviewFlow subscribes to
 * the given Single and stores its value, turning errors into null. launchReviewFlow reads that
 * value only when its Completable is subscribed. If the Single has not emitted by then, the launch
 * logs a warning and completes without showing anything. Errors from either step are logged and
 * never reach the caller.
 */
package app.rating

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import logging.LogLevel
import logging.Logger
import optional.getOrNull
import app.base.viewmodel.ScreenBase

/**
 * Holds at most one review info, fetched once by prepareReviewFlow and consumed by
 * launchReviewFlow; all callbacks run on the injected scheduler.
 */
class ReviewViewModel(
    private val scheduler: Scheduler
) : ScreenBase() {

    private var reviewInfo: ReviewInfo? = null

    fun prepareReviewFlow(reviewInfo: Single<Optional<ReviewInfo>>) {
        // Only a stored non-null info blocks a new fetch. While a fetch is pending, or after one
        // produced null, every call subscribes again.
        if (this.reviewInfo != null) {
            return
        }

        if (Logger.isLoggable(LogLevel.INFO)) {
            Logger.debug(this, "Preparing review flow")
        }

        // The subscription goes into the inherited disposables, and observeOn moves the assignment
        // to reviewInfo onto the scheduler.
        disposables += reviewInfo
            .observeOn(scheduler)
            .doOnError { throwable ->
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Failed to request review flow", throwable)
                }
            }
            .onErrorReturnItem(Optional.empty())
            .subscribe { optional ->
                this.reviewInfo = optional.getOrNull()
            }
    }

    fun launchReviewFlow(reviewManager: ReviewManager, activity: Activity): Completable {
        return Completable
            .defer {
                reviewInfo
                    ?.let { nonOptionalReviewInfo ->
                        if (Logger.isLoggable(LogLevel.INFO)) {
                            Logger.debug(this, "Launching review flow")
                        }
                        reviewManager
                            .createLaunchCompletable(activity, nonOptionalReviewInfo)
                            .subscribeOn(scheduler)
                            .doOnError { throwable ->
                                if (Logger.isLoggable(LogLevel.ERROR)) {
                                    Logger.error(
                                        this,
                                        "Failed to launch review flow",
                                        throwable
                                    )
                                }
                            }
                            .onErrorComplete()
                    }
                    ?: run {
                        if (Logger.isLoggable(LogLevel.WARN)) {
                            Logger.warn(
                                this,
                                "Can't launch review flow because there is no review info",
                                null
                            )
                        }
                        Completable.complete()
                    }
            }
    }

    /**
     * Adapts the Play launch task: its success listener completes the emitter, and its failure
     * listener forwards the throwable.
     */
    private fun ReviewManager.createLaunchCompletable(
        activity: Activity,
        reviewInfo: ReviewInfo
    ): Completable {
        return Completable
            .create { emitter ->
                launchReviewFlow(activity, reviewInfo)
                    .apply {
                        addOnSuccessListener {
                            emitter.onComplete()
                        }
                        addOnFailureListener { throwable ->
                            emitter.onError(throwable)
                        }
                    }
            }
    }
}
