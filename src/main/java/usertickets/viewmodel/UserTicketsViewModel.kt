/*
 * Exposes the app.tickets view model base and factory under usertickets names.
 */
package usertickets.viewmodel

typealias UserTicketsViewModel = app.tickets.TicketsViewModelBase

typealias UserTicketsViewModelFactory = app.tickets.UserTicketsViewModelFactory
