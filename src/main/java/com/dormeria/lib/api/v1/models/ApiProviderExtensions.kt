@file:JvmName("ApiProviderExtensions")

package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType

/** The payment method types the operator takes for rides (what a new user is asked to add at sign-up). */
@JvmName("paymentMethodTypes")
fun ApiProvider.paymentMethodTypes(): Set<ApiPaymentMethodType> = ridePaymentMethodTypes
