/*
 * Holds one inflated layout at a time, identified by its layout resource id, and animates the
 * change when a different id is set. inflateLayout compares the requested id with the stored one.
 * The same id reuses the existing first child; a new id starts a delayed transition on the parent,
 * clears the children and inflates the new layout. The stored id is saved in a Bundle and inflated
 * again on restore, before the wrapped super state is handed back.
 */
package com.dormeria.lib.dynamic.bottom.sheet

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import resources.AppResources

/**
 * Container that shows one layout at a time and animates the change when a different layout is set.
 */
class DynamicBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until the first inflateLayout or restore; comparing against it is what lets a repeated
     * call skip inflating again.
     */
    private var layoutResource: Int? = null
    /**
     * One transition instance is shared by every swap, so listeners registered on it apply to all
     * later swaps.
     */
    private val transition = AutoTransition().apply { setDuration(200L) }

    init {
        elevation = 6f
        background = ContextCompat.getDrawable(context, AppResources.bottomSheetBackground)
        clipChildren = false
        clipToPadding = false
    }

    private fun beginDelayedTransition(parent: ViewParent) {
        // The parent, not this view, is the scene root, so a change in this sheet's own bounds is
        // animated along with its content.
        if (parent !is ViewGroup) return

        TransitionManager.beginDelayedTransition(parent, transition)
    }

    /**
     * Each call adds one more listener and none is removed here, so every registered callback runs
     * at the end of each later swap.
     */
    fun addOnTransitionEnd(onEnd: () -> Unit) {
        transition.addListener(TransitionEndListener(onEnd))
    }

    fun inflateLayout(layoutRes: Int, initView: (View) -> Unit) {
        // With the same id, no child gives null from getChildAt, and initView is then not called.
        val view = if (layoutRes == layoutResource) {
            getChildAt(0)
        } else {
            layoutResource = layoutRes
            // The transition must begin before the children change so that it captures the old
            // layout as its start state.
            beginDelayedTransition(parent)
            removeAllViews()
            // With this as root, View.inflate attaches the layout and returns the root, so here
            // initView receives the sheet itself rather than the new child.
            inflate(context, layoutRes, this)
        }

        view?.let(initView)
    }

    @Suppress("DEPRECATION")
    override fun onRestoreInstanceState(state: Parcelable) {
        // Only a Bundle built by onSaveInstanceState is unwrapped; any other state goes to super
        // unchanged.
        if (state is Bundle) {
            // getInt gives 0 when the key was never written, because no layout was set at save
            // time, and 0 means there is nothing to inflate.
            val layoutRes = state.getInt("layoutResource")
            // Restoring inflates without a transition, and skips inflating when that layout is
            // already shown.
            if (layoutRes != 0 && layoutRes != layoutResource) {
                layoutResource = layoutRes
                removeAllViews()
                inflate(context, layoutRes, this)
            }

            super.onRestoreInstanceState(state.getParcelable("superState"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable("superState", super.onSaveInstanceState())

            // The key is written only once a layout has been set.
            layoutResource?.let { putInt("layoutResource", it) }
        }
    }
}
