package app.screens

import android.net.Uri
import androidx.fragment.app.Fragment
import app.analytics.events.Trackable
import cancellation.priming.CancellationPrimingFragment
import text.ref.ErrorMessage

/** The screen that explains a cancellation with [message] and may offer public transport at [uri]. */
fun createFragment(message: ErrorMessage, uri: Uri?, pendingEvent: Trackable?): Fragment =
    CancellationPrimingFragment.create(message, uri, pendingEvent)
