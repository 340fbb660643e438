/*
 * Small Rx helpers: one pulls voucher ids out of voucher id events, and the other pushes a reset
 * input.
 */
package app.ride.passengers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

fun Observable<VoucherIntent>.voucherStrings(): Observable<String> = this
    .ofType(VoucherIdEvent::class.java)
    .map { it.voucherId }

fun Consumer<in VoucherIntent>.emitReset() {
    accept(VoucherIntent.Input.Reset)
}
