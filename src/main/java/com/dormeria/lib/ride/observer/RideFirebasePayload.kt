package com.dormeria.lib.ride.observer

import firebase.FirebasePayload

import Y5.f_2

/**
 * Ride payload. The annotations map the fields to snake_case keys, and the defaults give a
 * no-argument constructor.
 */
internal data class RideFirebasePayload(
    @field:f_2("debug_id") @JvmField val debugId: String? = null,
    @field:f_2("randomized_value") @JvmField val randomizedValue: String = "",
    @field:f_2("updated_at") @JvmField val updatedAt: String = "",
) : FirebasePayload
