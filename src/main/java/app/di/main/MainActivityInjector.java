package app.di.main;

import app.environment.Environment;
import app.lock.LockController;

import com.dormeria.ui.screens.main.MainActivity;

public abstract class MainActivityInjector {

    /**
     * Field injection; the fields must be assigned before the activity uses them.
     */
    public static void injectStateStore(MainActivity target, LockController lockController) {
        target.lockController = lockController;
    }

    /**
     * Sets the environment field directly on the activity.
     */
    public static void injectCoordinator(MainActivity target, Environment environment) {
        target.environment = environment;
    }

}
