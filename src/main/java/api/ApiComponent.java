package api;

import app.api.ApiService;

/**
 * The backend slice that the ride-creation graph (app.di5.DaggerAppComponent) reads.
 */
public interface ApiComponent {
    ApiService getApiService();
}
