/*
 * Wraps a single callback as a Transition.TransitionListener that runs it each time a transition
 * ends and ignores start, pause, resume and cancel.
 */
package com.dormeria.lib.dynamic.bottom.sheet

import androidx.transition.Transition

internal class TransitionEndListener(
    private val onEnd: () -> Unit
) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        onEnd()
    }

    override fun onTransitionResume(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }
}
