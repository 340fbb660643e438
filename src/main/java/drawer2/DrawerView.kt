package drawer2

import gh.o_2

interface DrawerView {

    fun open()
    fun close()
    fun lock()
    val states: o_2<DrawerState>

    /**
     * Only two states exist. Any partly slid drawer is reported as opened.
     */
    sealed class DrawerState {
        data object DrawerClosed : DrawerState()
        data object DrawerOpened : DrawerState()
    }
}
