package com.dormeria.lib.eldezo.observer

import firebase.FirebasePayload

import Y5.f_2

/**
 * Ride-series payload. The annotations map the fields to snake_case keys, and the defaults give a
 * no-argument constructor.
 */
internal data class EldeZoFirebasePayload(
    @field:f_2("debug_id") @JvmField val debugId: String? = null,
    @field:f_2("randomized_value") @JvmField val randomizedValue: String = "",
    @field:f_2("updated_at") @JvmField val updatedAt: String = "",
) : FirebasePayload
