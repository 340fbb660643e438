/*
 * Base fragment that inflates a ViewBinding, holds it only while the view exists and sets up
 * shared view behaviour. onCreateView creates the binding. onViewCreated then adds the up arrow to
 * the toolbar, consumes stray touches and calls onViewReady last, so subclasses can use everything
 * set up before it. It keeps at most one snackbar, and onDestroyView dismisses it and drops the
 * binding.
 */
package app.base.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import actions.SnackbarActionProvider
import ui.feedback.showSnackbar as createSnackbar
import text.ref.ErrorMessage
import errors.ErrorCode
import androidx.viewbinding.ViewBinding as ScreenBinding
import resources2.IconType

abstract class BaseBindingFragment<B : ScreenBinding> : Fragment(), EdgeToEdgeHost, SnackbarActionProvider {

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: B? = null
    private var currentSnackbar: Snackbar? = null

    /**
     * Throws if accessed before onCreateView or after onDestroyView, for example from a callback
     * that runs late.
     */
    val binding: B get() = _binding!!
    /**
     * Called with attachToParent false because the fragment manager attaches the root view itself.
     */
    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
    protected open val toolbar: Toolbar? get() = null

    private fun dismissSnackbar() {
        currentSnackbar?.dismiss()
    }

    private fun blockTouchEvents(view: View) {
        // Returning true consumes touches that no child handles, so they do not pass to views
        // underneath this fragment.
        view.setOnTouchListener { _, _ -> true }
    }

    private fun setupNavigationUp(toolbar: Toolbar) {
        // requireParentFragment throws if this fragment is not nested. The up arrow is shown only
        // when the parent's child back stack has an entry to pop.
        if (requireParentFragment().childFragmentManager.backStackEntryCount > 0) {
            toolbar.run {
                setNavigationIcon(IconType.navigationIcon)
                setNavigationContentDescription(ErrorCode.navigateUp)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * Runs after the toolbar and touch setup in onViewCreated. Overrides must call super.
     */
    @CallSuper
    protected open fun onViewReady() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The snackbar is dismissed before the references are cleared, so it does not outlive the
        // view it belongs to.
        dismissSnackbar()
        currentSnackbar = null
        _binding = null
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.let { setupNavigationUp(it) }
        blockTouchEvents(view)
        onViewReady()
    }

    fun showSnackbar(
        text: ErrorMessage,
        view: View? = this.view,
        anchorView: View? = null,
        actionText: ErrorMessage? = ErrorMessage.valueOf(ErrorCode.snackbarAction),
        actionCallback: (() -> Unit)? = null,
        @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_INDEFINITE,
        isDismissible: Boolean = true,
        type: Int = 2,
    ) {
        // Dismissing first keeps only one snackbar on screen. By default the new one stays until
        // the action or dismissal.
        dismissSnackbar()
        // If createSnackbar returns null, nothing is shown and currentSnackbar becomes null.
        currentSnackbar = this@BaseBindingFragment.createSnackbar(
            text,
            view,
            anchorView,
            duration,
            actionText,
            actionCallback,
            isDismissible,
            type,
        )?.apply { show() }
    }
}
