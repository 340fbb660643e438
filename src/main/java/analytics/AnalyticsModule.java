package analytics;

import app.bootstrap2.GetAllProductsAction;

/**
 * The products slice that the ride-creation graph (app.di5.DaggerAppComponent) reads: the operator's
 * products of the bootstrap.
 */
public interface AnalyticsModule {
    GetAllProductsAction getAllProducts();
}
