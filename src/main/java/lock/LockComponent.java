package lock;

import app.lock.LockController;

/**
 * The drawer-lock slice that the ride-creation graph (app.di5.DaggerAppComponent) reads.
 */
public interface LockComponent {
    LockController getLockController();
}
