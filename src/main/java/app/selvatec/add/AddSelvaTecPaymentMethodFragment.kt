/*
 * Builds its view in code: a WebView with JavaScript and DOM storage, with a horizontal progress
 * bar over its top. Whatever the page and the user do (the bridge's completion call, load
 * progress, back presses) goes to the view model. Whatever is shown comes back as Rx streams,
 * subscribed on the main thread in onViewCreated and cleared in onDestroyView. On first creation
 * the arguments choose a card or a SEPA debit and the view model supplies the address to load; on
 * recreation the WebView restores its own saved history instead.
 */
package app.selvatec.add

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.base.viewmodel.BackPressHandler
import app.navigation.extensions.requireNavigator
import app.payment.selvatec.AddSelvaTecPaymentMethodViewModelFactory
import com.dormeria.passenger.R
import di.component.ValueHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import viewutils.setVisible

/**
 * The SelvaTec form, a web page that adds a card or a SEPA debit to the user's SelvaTec account (the
 * CreateWithSelvaTecDestination and CreateWithSelvaTec screens). The page reports the new method through
 * its JavaScript bridge ([BRIDGE_NAME].selvatecComplete()); the screen then closes.
 */
class AddSelvaTecPaymentMethodFragment : Fragment(), BackPressHandler {
    /**
     * viewModels keeps this model across configuration changes, so its held address and streams
     * outlive a recreated view.
     */
    private val viewModel: EditNameViewModel by viewModels { AddSelvaTecPaymentMethodViewModelFactory() }
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take the
     * subscriptions of a later view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set to null in onDestroyView so the fragment does not hold the view after it; every use goes
     * through a null check.
     */
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val page = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The page calls the bridge off the main thread; the view model takes it on the main thread.
            addJavascriptInterface(SelvaTecJsBridge { post { viewModel.onSelvaTecComplete() } }, BRIDGE_NAME)
            // A plain WebViewClient makes links load inside this WebView instead of being handed
            // to another app.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                // Each percentage, from 0 to 100, goes to the view model; the bar is driven from
                // the view model's streams in onViewCreated, not from here.
                override fun onProgressChanged(view: WebView, newProgress: Int) = viewModel.onProgress(newProgress)
            }
        }
        webView = page
        // The id lets onViewCreated find the bar again in the returned view.
        val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { id = R.id.app_progress_bar }
        return FrameLayout(context).apply {
            addView(page, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Added after the page, so the bar is drawn on top of it.
            addView(progress, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.requireViewById<ProgressBar>(R.id.app_progress_bar)
        // The held value is cast to ValueHolder, its text is loaded as the address and the holder
        // is reset, in line with the address being consumed once read.
        bind(viewModel.onLoadFinished().toObservable()) { held ->
            (held as ValueHolder).let { webView?.loadUrl(it.value.toString()); it.reset() }
        }
        bind(viewModel.positiveProgress) { progress.progress = it }
        bind(viewModel.progressInProgress) { progress.setVisible(it) }
        // Back inside the page's own history.
        bind(viewModel.onLoading) { webView?.goBack() }
        // Both leaving by back and completion close the screen.
        bind(viewModel.onOpenUrl.toObservable()) { requireNavigator().navigateBack() }
        bind(viewModel.onComplete.toObservable()) { requireNavigator().navigateBack() }
        // Confirming the error dialog also leaves the screen.
        bind(viewModel.onError) { message ->
            AlertDialog.Builder(requireContext()).setMessage(message.resolve(requireContext()))
                .setPositiveButton(R.string.dls_ok) { _, _ -> requireNavigator().navigateBack() }.show()
        }
        // Only a first creation asks for the form: ARG_CARD chooses Card or SepaDebit, and a
        // missing url argument is passed on as null.
        if (savedInstanceState == null) {
            val url = requireArguments().getString(ARG_URL)
            viewModel.onLoadPaymentType(if (requireArguments().getBoolean(ARG_CARD)) RideData.Card(url) else RideData.SepaDebit(url))
        } else {
            // Brings back the page history that onSaveInstanceState saved, and no new form is
            // asked.
            webView?.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    /**
     * Always consumes back; the view model decides between going back in the page and leaving,
     * depending on whether the WebView can go back.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed(webView?.canGoBack() == true)
        return true
    }

    override fun onDestroyView() {
        // Subscriptions end before webView is dropped, so no late value reaches a destroyed view.
        disposables.clear()
        webView = null
        super.onDestroyView()
    }

    /**
     * observeOn moves every handler to the main thread, whatever thread its stream emits on,
     * because each handler touches views.
     */
    private fun <T : Any> bind(values: Observable<T>, onValue: (T) -> Unit) {
        disposables.add(values.observeOn(AndroidSchedulers.mainThread()).subscribe(onValue))
    }

    companion object {
        /** The name the page reaches the bridge by. */
        const val BRIDGE_NAME = "SelvaTec"
        /**
         * Keys of the arguments that newInstance writes and onViewCreated reads.
         */
        private const val ARG_URL = "url"
        private const val ARG_CARD = "card"

        /** The form that adds a card ([card]) or a SEPA debit, at [url] when the backend gave it already. */
        fun newInstance(card: Boolean, url: String?) =
            AddSelvaTecPaymentMethodFragment().apply { arguments = bundleOf(ARG_URL to url, ARG_CARD to card) }
    }
}
