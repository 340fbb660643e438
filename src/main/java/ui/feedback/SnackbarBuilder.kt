/*
 * Snackbar helpers for activities, views and fragments, all funnelling into one private
 * makeSnackbar. That function resolves the ErrorMessage text against the view's context, adds an
 * optional action, and applies the line limit, the anchor and, optionally, the non-swipeable
 * behavior. The standard helpers return the configured Snackbar without calling show(). The custom
 * variant strips the styling, pins the snackbar to the top and shows it immediately.
 */
package ui.feedback

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import errors.ErrorCode
import resources2.ColorRes
import resources2.MenuResIds
import text.ref.ErrorMessage

// ─── Activity ────────────────────────────────────────────────────────────────

fun Activity.showSnackbar(
    text: ErrorMessage,
    anchor: View? = null,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
    actionText: ErrorMessage? = ErrorMessage.fromResource(ErrorCode.snackbarAction),
    onAction: (() -> Unit)? = null,
    swipeable: Boolean = true,
    maxLines: Int = 2,
): Snackbar {
    // An activity implementing SnackbarHost chooses its own parent view. Otherwise the window's
    // android.R.id.content view is used.
    val parent = if (this is SnackbarHost) this.snackbarParent else findContentView()
    return parent.showSnackbar(text, anchor, duration, actionText, onAction, swipeable, maxLines)
}

/** A snackbar over the activity's content, not yet shown; a null action leaves it without a button. */
fun Activity.makeSnackbar(
    text: ErrorMessage,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
    action: ErrorMessage? = ErrorMessage.fromResource(ErrorCode.snackbarAction),
): Snackbar = showSnackbar(text, duration = duration, actionText = action)

// ─── View ─────────────────────────────────────────────────────────────────────

fun View.showSnackbar(
    text: ErrorMessage,
    anchor: View? = null,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
    actionText: ErrorMessage? = ErrorMessage.fromResource(ErrorCode.snackbarAction),
    onAction: (() -> Unit)? = null,
    swipeable: Boolean = true,
    maxLines: Int = 2,
): Snackbar {
    return makeSnackbar(this, anchor, text, duration, actionText, onAction, swipeable, maxLines)
}

// ─── Fragment ─────────────────────────────────────────────────────────────────

fun Fragment.showSnackbar(
    text: ErrorMessage,
    view: View? = this.view,
    anchor: View? = null,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
    actionText: ErrorMessage? = ErrorMessage.fromResource(ErrorCode.snackbarAction),
    onAction: (() -> Unit)? = null,
    swipeable: Boolean = true,
    maxLines: Int = 2,
): Snackbar? {
    // Returns null, creating nothing, when the fragment has no view, for example before
    // onCreateView or after its view is destroyed.
    return view?.showSnackbar(text, anchor, duration, actionText, onAction, swipeable, maxLines)
}

// ─── Internal ────────────────────────────────────────────────────────────────

private fun Context.resolveColor(colorRes: Int): Int =
    ResourcesCompat.getColor(this.resources, colorRes, null)

/**
 * requireViewById throws if the decor view has no content view.
 */
private fun Activity.findContentView(): View =
    window.decorView.requireViewById<View>(android.R.id.content)

/**
 * The cast fails if the snackbar view has no TextView under MenuResIds.snackbarText.
 */
private fun messageView(snackbar: Snackbar): TextView =
    (snackbar.view as ViewGroup).findViewById<View>(
        MenuResIds.snackbarText
    ) as TextView

private fun makeSnackbar(
    view: View,
    anchor: View?,
    text: ErrorMessage,
    duration: Int,
    actionText: ErrorMessage?,
    onAction: (() -> Unit)?,
    swipeable: Boolean,
    maxLines: Int,
): Snackbar = Snackbar.make(view, text.resolve(view.context), duration).also { snackbar ->
    snackbar.configureSnackbar(actionText, onAction, swipeable)
    // With the default of 2, longer messages are cut off after the second line.
    messageView(snackbar).maxLines = maxLines
    if (anchor != null) {
        snackbar.setAnchorView(anchor)
    }
}

private fun Snackbar.configureSnackbar(
    actionText: ErrorMessage?,
    onAction: (() -> Unit)?,
    swipeable: Boolean,
) {
    if (actionText != null) {
        // The click dismisses first, then runs onAction. A null actionText drops the button
        // entirely, even when onAction is given.
        setAction(actionText.resolve(context)) {
            dismiss()
            onAction?.invoke()
        }
        // The action colour is resolved without a theme, from ColorRes.snackbarAction.
        setActionTextColor(context.resolveColor(ColorRes.snackbarAction))
        // Clears the action button's background so only the coloured text remains.
        view.findViewById<Button>(MenuResIds.snackbarAction)?.background = null
    }

    // When swipeable is true, the snackbar's default behavior is left in place.
    if (!swipeable) {
        setBehavior(NonSwipeableBehavior)
    }
}

// ─── Custom ──────────────────────────────────────────────────────────────────

fun Activity.makeCustomSnackbar(customView: View): Snackbar =
    Snackbar.make(findContentView(), "", Snackbar.LENGTH_INDEFINITE).also { snackbar ->
        val snackbarLayout = snackbar.view as ViewGroup

        // INVISIBLE hides the empty message but keeps its layout space; the custom view goes in
        // front of it at index 0.
        messageView(snackbar).visibility = View.INVISIBLE

        (snackbarLayout.layoutParams as FrameLayout.LayoutParams).also {
            // The cast assumes FrameLayout params. TOP gravity moves the snackbar to the top of
            // the content view, and the params are reassigned so the change applies.
            it.gravity = Gravity.TOP
            snackbarLayout.layoutParams = it
        }

        snackbarLayout.setPadding(0, 0, 0, 0)
        // The padding and background are removed so only the custom view shows.
        snackbarLayout.setBackgroundColor(resolveColor(android.R.color.transparent))
        snackbarLayout.addView(customView, 0)
        // Unlike the other helpers, this one shows the snackbar as soon as it is built.
        snackbar.show()
    }
