/*
 * Captures seven values at construction. On each invoke it passes them unchanged, together with
 * the argument, to RideBookingsMapperKt.access$buildRideBookingImageRequest and returns whatever
 * that call returns.
 */
package app.rides;

import B.x_2;

import androidx.compose.material.SnackbarHostState;

import kotlinx.coroutines.CoroutineScope;

import Lh.c_2;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Function that passes its captured values and the invocation argument on to RideBookingsMapperKt.
 */

public final class RideListInvoker implements Function1 {

    public final c_2 repository;
    public final boolean forceRefresh;
    public final Function1 onResult;
    public final boolean isPaged;
    /**
     * Holds the coroutine scope given as the fifth constructor argument; filter holds the snackbar
     * host state.
     */
    public final CoroutineScope pager;
    public final SnackbarHostState filter;
    public final Context context;

    public RideListInvoker(c_2 menuItemList, boolean forceRefresh, Function1 onResult, boolean isPaged, CoroutineScope coroutineScope, SnackbarHostState snackbarHostState, Context context) {
        this.repository = menuItemList;
        this.forceRefresh = forceRefresh;
        this.onResult = onResult;
        this.isPaged = isPaged;
        this.pager = coroutineScope;
        this.filter = snackbarHostState;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is cast to x_2, so an argument of any other type throws ClassCastException
        // before the call. The captured values are passed in constructor order.
        return RideBookingsMapperKt.access$buildRideBookingImageRequest(this.repository, this.forceRefresh, this.onResult, this.isPaged, this.pager, this.filter, this.context, (x_2) value);
    }
}
