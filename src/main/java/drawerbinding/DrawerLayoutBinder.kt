package drawerbinding

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import app.lock.LockController
import drawer2.bindDrawer

/** The activity's name for drawer2's binder: the drawer follows the lock controller while started. */
fun bindDrawerLayout(lifecycle: Lifecycle, drawerLayout: DrawerLayout, drawerRepository: LockController) =
    bindDrawer(lifecycle, drawerLayout, drawerRepository)
