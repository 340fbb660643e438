/*
 * Lets ticketing model code name UserTicketingVoucher as TicketingVoucher.
 */
package app.ticketing.model

typealias TicketingVoucher = voucher.UserTicketingVoucher
