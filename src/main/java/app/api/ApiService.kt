/*
 * Combines the account, ride, payment, ticketing and user endpoints in one type.
 */
package app.api

interface ApiService : AccountApi, RideApi, PaymentApi, TicketingApi, UserApi
