/*
 * Shows the post-ride rating screen. The view model supplies criteria, control visibility, errors
 * and analytics events, and the fragment forwards ratings, comment text, submit and cancel back to
 * it. When a review prompt state arrives, the fragment either launches the in-app review flow
 * through the shared ReviewViewModel and closes once that flow emits, or closes at once. The
 * review request is handed to the shared view model in onAttach, before any view exists.
 */
package app.rating

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.events.IndividualRatingFilled
import app.analytics.events.IndividualUnfilled
import app.analytics.events.RatingCancelCtaTap
import app.analytics.events.RatingScreen
import app.analytics.events.SubmitCtaTap
import app.analytics.events.Trackable
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.makeScreenReaderFocusable
import app.booking.RatingArgs
import app.common.navigation.ArgumentProperty
import app.common.navigation.setOnTextChanged
import app.common.navigation.setVisible
import text.ref.ErrorMessage
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.lifecycle.observe
import app.navigation.extensions.requireNavigator
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.dormeria.feature.ride.rating.databinding.FragmentRatingBinding
import di.analytics.logEvent
import optional.Optional
import optional.toOptionalNullable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Single

internal class RatingFragment : BaseBindingFragment<FragmentRatingBinding>(), BackPressHandler {
    companion object {
        /**
         * Args are stored through ArgumentProperty, so they must be set here before the view model
         * is first used.
         */
        fun newInstance(ratingArgs: RatingArgs) = RatingFragment().apply {
            this.args = ratingArgs
        }
    }

    override val bindingInflater = FragmentRatingBinding::inflate

    private var args: RatingArgs by ArgumentProperty()

    /**
     * Created on first access, which comes after args are set, so the factory receives this
     * screen's RatingArgs.
     */
    private val viewModel by viewModels<RatingViewModel> { RatingViewModelFactory(args) }
    /**
     * Scoped to this fragment; lazy, so it is first built when onAttach calls prepareReviewFlow.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(this, ReviewViewModelFactory)
            .get(ReviewViewModel::class.java)
    }

    /**
     * Each rating the user sets on a criterion goes straight to the view model; the list is
     * redrawn from viewModel.criteria.
     */
    private val adapter: BottomSheetMapUpdater =
        BottomSheetMapUpdater { criteria, rating -> viewModel.onCriteriaRated(criteria, rating) }

    /**
     * Kept so the review flow subscription is disposed with the view, stopping the close callback
     * from running after onDestroyView.
     */
    private var reviewSubscription: Disposable? = null

    /**
     * Stays null until onAttach; while it is null, handleReviewPrompt closes the screen without
     * prompting.
     */
    private var reviewManager: ReviewManager? = null

    /**
     * Moves screen-reader focus to the ride-finished heading once the view is ready.
     */
    override fun onViewReady() {
        binding.rideFinishedTextView.makeScreenReaderFocusable()
        binding.rideFinishedTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Returning true consumes the back press and leaves the outcome to the view model, as the back
     * button does.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onCancel()
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val reviewManager = ReviewManagerFactory.create(context)
        // Only the request is built here; Single.create calls requestReviewFlow when something
        // subscribes.
        sharedViewModel.prepareReviewFlow(createReviewFlow(reviewManager))
        this.reviewManager = reviewManager
    }

    override fun onDestroyView() {
        reviewSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val fitter = WindowInsetsFitter(requireActivity().window)
        fitter.fit(view) { FitConfig.Padding.of(FitConfig.TopBottom) }
        fitter.applyInsets()

        logEvent(RatingScreen)

        setupList()
        observeViewModel(viewModel)
        bindClickListeners()
    }

    private fun setupList() {
        // The heading is marked selected whenever the content is scrolled away from the top, since
        // canScrollVertically(-1) then returns true.
        binding.scrollView.setOnScrollChangeListener { _: View,
            _: Int,
            _: Int,
            _: Int,
            _: Int ->
            binding.rideFinishedTextView.isSelected = binding.scrollView.canScrollVertically(-1)
        }
        binding.ratingList.adapter = adapter
    }

    private fun observeViewModel(viewModel: RatingViewModel) {
        observe(viewModel.promptState) { handleReviewPrompt(it) }
        observe(viewModel.controlsVisible) { setControlsVisible(it) }
        observe(viewModel.criteria, adapter::setRatings)
        observe(viewModel.errorMessage) { showMessage(it) }
        observe(viewModel.snackbarMessage) { logTrackable(it) }
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener(::onBackClicked)
        binding.sendButton.setOnClickListener(::onSendClicked)
        binding.commentTextInput.setOnTextChanged { onCommentChanged(it) }
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent(RatingCancelCtaTap)
        viewModel.onCancel()
    }

    private fun onSendClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // A null or whitespace-only comment logs IndividualUnfilled; either way SubmitCtaTap
        // follows and the view model submits.
        if (binding.commentTextInput.text.isNullOrBlank()) {
            logEvent(IndividualUnfilled)
        } else {
            logEvent(IndividualRatingFilled)
        }
        logEvent(SubmitCtaTap)
        viewModel.onSubmit()
    }

    private fun onCommentChanged(comment: CharSequence) {
        viewModel.onCommentChanged(comment.toString())
    }

    private fun handleReviewPrompt(reviewPrompt: ReviewPromptState) {
        // ReviewPromptPolicy decides from shouldShow. Even when it says yes, a missing
        // reviewManager falls through to closing the screen.
        val shouldPromptForReview = ReviewPromptPolicy.shouldPrompt(reviewPrompt.shouldShow)
        val reviewManager = this.reviewManager

        if (shouldPromptForReview && reviewManager != null) {
            // The screen closes only when the stream from launchReviewFlow emits, not right after
            // launching.
            reviewSubscription = sharedViewModel.launchReviewFlow(reviewManager, requireActivity())
                .subscribe { onReviewDismissed() }
            return
        }

        closeScreen()
    }

    private fun onReviewDismissed() {
        closeScreen()
    }

    private fun showMessage(message: ErrorMessage) {
        showError(message)
    }

    private fun logTrackable(trackable: Trackable) {
        logEvent(trackable)
    }

    private fun setControlsVisible(visible: Boolean) {
        binding.ratingControlsGroup.setVisible(visible)
    }

    private fun closeScreen() {
        requireNavigator().close()
    }

    /**
     * Wraps the Play Core task in a Single: success emits the ReviewInfo as an Optional, and
     * failure signals an error on the Single.
     */
    private fun createReviewFlow(reviewManager: ReviewManager) = Single.create<Optional<ReviewInfo>> { emitter ->
        reviewManager.requestReviewFlow()
            .addOnSuccessListener { reviewInfo -> emitter.onSuccess(reviewInfo.toOptionalNullable()) }
            .addOnFailureListener(emitter::onError)
    }
}
