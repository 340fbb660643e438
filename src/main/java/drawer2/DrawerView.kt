/*
 * Contract for a drawer that takes commands and reports opened and closed states.
 */
package drawer2

import io.reactivex.rxjava3.core.Observable

interface DrawerView {

    fun open()
    fun close()
    fun lock()
    val states: Observable<DrawerState>

    sealed class DrawerState {
        data object DrawerClosed : DrawerState()
        data object DrawerOpened : DrawerState()
    }
}
