/*
 * Adapts a `DrawerLayout`'s start-side drawer to `DrawerView`. It takes open, close and lock
 * commands and turns slide callbacks into a deduplicated stream of opened and closed states.
 * Opening or closing always lifts any lock first, so a lock lasts only until the next command.
 */
package drawer2

import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED
import drawer2.DrawerView.DrawerState

class DrawerLayoutView(private val drawerLayout: DrawerLayout) :
    DrawerView,
    DrawerLayout.DrawerListener {

    /**
     * A publish relay keeps no history, so subscribers added later miss earlier states.
     * Serialization keeps `accept` calls from overlapping.
     */
    private val stateStream: Relay<DrawerState> = PublishRelay.create<DrawerState>().toSerialized()
    /**
     * Holds the last emitted state so the many slide callbacks in one gesture emit only on change.
     */
    private var lastState: DrawerState? = null

    init {
        drawerLayout.addDrawerListener(this)
        // The drawer starts unlocked whatever mode the layout had before.
        unlockIfLocked()
    }

    override fun open() {
        unlockIfLocked()
        // Returning early when the drawer is already open stops repeated open calls, for example
        // when the presenter echoes back a state this view just emitted.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            return
        }
        drawerLayout.openDrawer(Gravity.START)
    }

    override fun close() {
        unlockIfLocked()
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            return
        }
        drawerLayout.closeDrawer(Gravity.START)
    }

    override fun lock() {
        drawerLayout.setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED, Gravity.START)
    }

    fun unlockIfLocked() {
        if (drawerLayout.getDrawerLockMode(Gravity.START) != LOCK_MODE_UNLOCKED) {
            drawerLayout.setDrawerLockMode(LOCK_MODE_UNLOCKED, Gravity.START)
        }
    }

    override val states: Relay<DrawerState>
        get() = stateStream

    override fun onDrawerOpened(drawerView: View) = Unit

    override fun onDrawerClosed(drawerView: View) = Unit

    override fun onDrawerStateChanged(newState: Int) = Unit

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Offsets 0.1, 0.5 and 1.0 emit `DrawerOpened` once, and a later 0.3 emits nothing. Only
        // reaching exactly 0 emits `DrawerClosed`.
        if (slideOffset == 0f && lastState != DrawerState.DrawerClosed) {
            states.accept(DrawerState.DrawerClosed)
            lastState = DrawerState.DrawerClosed
        } else if (slideOffset > 0f && lastState != DrawerState.DrawerOpened) {
            states.accept(DrawerState.DrawerOpened)
            lastState = DrawerState.DrawerOpened
        }
    }

}
