/*
 * Joins a `DrawerLayout` to a `LockController` through a presenter that binds on start and unbinds
 * on stop.
 */
package drawer2

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import app.lock.LockController

fun bindDrawer(lifecycle: Lifecycle, drawerLayout: DrawerLayout, drawerRepository: LockController) {
    lifecycle.bindToLifecycle(
        listOf(
            DrawerPresenter(drawerRepository, DrawerLayoutView(drawerLayout))
        )
    )
}
