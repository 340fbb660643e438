/*
 * Static helpers that write MainActivity fields directly. injectStateStore stores the
 * LockController in the activity's drawerRepository field. Neither helper checks for null, and
 * each call overwrites the previous value.
 */
package app.di.main;

import app.lock.LockController;

import com.dormeria.ui.screens.main.MainActivity;

import tos.SecurityProviderStatus;

public abstract class MainActivityInjector {

    public static void injectStateStore(MainActivity target, LockController lockController) {
        target.drawerRepository = lockController;
    }

    /**
     * Sets the security provider status field directly on the activity.
     */
    public static void injectCoordinator(MainActivity target, SecurityProviderStatus securityProviderStatus) {
        target.securityProviderStatus = securityProviderStatus;
    }

}
