/*
 * Shows a ticket in a WebView. The companion builds the fragment and sets its ticket. On view
 * creation the header and root view are fitted to window insets, the status bar is synced and the
 * ticket page is loaded: a mobile ticket loads its fallback URL and a web ticket loads its URL. A
 * Chrome client hides the loading indicator once the page is nearly loaded.
 */
package app.ticket.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.base.viewmodel.BaseBindingFragment
import com.google.android.material.appbar.MaterialToolbar
import databinding.FragmentTicketBinding
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.common.navigation.ArgumentProperty
import navigation.setVisible
import errors.ErrorCode
import app.ticket.model.Ticket
import app.ticket2.TicketFragmentFactory

/**
 * The factory interface is delegated to this class's own companion object.
 */
class TicketWebFragment : BaseBindingFragment<FragmentTicketBinding>(),
    TicketFragmentFactory by TicketWebFragment {

    companion object : TicketFragmentFactory {
        @JvmField
        val containerId = ArgumentProperty.CONTAINER_ID

        override fun createFragment(ticket: Ticket) = TicketWebFragment().apply {
            this.ticket = ticket
        }
    }

    /**
     * Set by createFragment and read in onViewCreated to choose the URL.
     */
    private var ticket: Ticket by ArgumentProperty()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTicketBinding =
        FragmentTicketBinding::inflate

    /**
     * The title is set again each time the toolbar is read.
     */
    override val toolbar: MaterialToolbar
        get() = binding.header.toolbarLayout.toolbar.apply {
            setTitle(ErrorCode.ticketTitle)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(WindowInsetsFitter(requireActivity().window)) {
            fit(binding.header.appBarLayout) {
                FitConfig.FitBuilder
            }

            fit(view) {
                FitConfig.FitConfigDefaults
            }

            syncLightStatusBar()
        }

        binding.webView.loadUrl(
            when (ticket) {
                is Ticket.MobileTicket -> (ticket as Ticket.MobileTicket).fallbackUrl
                is Ticket.WebTicket -> (ticket as Ticket.WebTicket).url
            }
        )
        // The client keeps the root view so it can look up the loading indicator later.
        binding.webView.webChromeClient = TicketWebChromeClient(view)
    }

    private class TicketWebChromeClient(
        private val rootView: View
    ) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Hide the loading indicator once the page is almost loaded
            if (newProgress >= 95) {
                rootView.findViewById<View>(WebTicketIds.loadingIndicator) setVisible false
            }
        }
    }
}
