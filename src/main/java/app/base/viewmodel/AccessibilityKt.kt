/*
 * Small View, Activity and Context helpers for accessibility: screen-reader focus, spoken click
 * labels, content descriptions, label links and focus events. Three helpers install an
 * accessibility delegate, and each one replaces any delegate already on the view. On one view,
 * setDoubleTapAction, setDescriptionWithUnderline and setLabelFor therefore override each other,
 * and only the last call takes effect.
 */
package app.base.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import text.ref.ErrorMessage
import errors.ErrorCode

/**
 * Applies [makeScreenReaderFocusable] to all given views.
 */
fun makeAllScreenReaderFocusable(vararg views: View) = views.forEach {
    it.makeScreenReaderFocusable()
}

/**
 * Assigns a label for the click (double tap) action to the View.
 */
fun View.setDoubleTapAction(doubleTapTo: String) {
    // The label replaces the generic word a screen reader speaks for a double tap, so it should
    // read as a phrase like "to open details".
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Reusing the standard ACTION_CLICK id keeps the normal click behaviour and changes
            // only the spoken description.
            info.addAction(
                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK, doubleTapTo
                )
            )
        }
    })
}

/**
 * Sends an accessibility event to the view to indicate focus (if accessibility is enabled).
 */
fun View.sendAccessibilityFocusIfEnabled() {
    if (isAccessibilityEnabled()) sendAccessibilityEvent(
        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
    )
}

/**
 * Reads the enabled flag at call time, so callers see the current state and not a cached one.
 */
fun View.isAccessibilityEnabled(): Boolean =
    (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

/**
 * Checks if touch exploration is active. Accessibility can be enabled without touch exploration.
 */
fun Activity.isTouchExplorationActive(): Boolean =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.run {
        // Both flags must be set: accessibility can be on, for example for a switch-access
        // service, while touch exploration is off. The nullable cast together with the == true
        // comparison turns a missing service into false.
        isEnabled && isTouchExplorationEnabled
    } == true

fun View.makeScreenReaderFocusable() {
    ViewCompat.setScreenReaderFocusable(this, true)
}

fun View.setDescriptionWithUnderline(stringRes: Int) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // The description is resolved each time node info is built and reaches only the
            // accessibility tree. The view's own contentDescription property is not changed.
            info.setContentDescription(context.getString(stringRes))
        }
    })
    // The underline is added only for a TextView whose resource equals ErrorCode.link, and only if
    // accessibility is on at this call. The flag is never cleared afterwards.
    if (this is TextView && stringRes == ErrorCode.link && isAccessibilityEnabled()) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}

fun View.setLabelFor(view: View) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Links this view as the label of the target, so screen readers announce this view's
            // text when the target is focused.
            info.setLabelFor(view)
        }
    })
}

fun View.setContentDescriptionText(errorMessage: ErrorMessage?) {
    // A null message clears the description.
    contentDescription = errorMessage?.resolve(context)
}
