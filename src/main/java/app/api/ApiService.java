package app.api;

/**
 * Single service type combining all API groups, so one client object serves every endpoint.
 */
public interface ApiService extends AccountApi, RideApi, PaymentApi, TicketingApi, UserApi {
}
