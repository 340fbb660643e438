package navigation.screens

/** A screen that says whether the side drawer may open over it; the activity locks the drawer otherwise. */
interface DrawerScreen {
    fun allowsDrawer(): Boolean
}
