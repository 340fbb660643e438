/*
 * Maps a Realtime Database record's debug_id, randomized_value and updated_at keys onto public
 * fields; defaults on every parameter give Kotlin's generated no-argument constructor.
 */
package com.dormeria.lib.eldezo.observer

import firebase.FirebasePayload

import com.google.firebase.database.PropertyName

internal data class EldeZoFirebasePayload(
    @field:PropertyName("debug_id") @JvmField val debugId: String? = null,
    @field:PropertyName("randomized_value") @JvmField val randomizedValue: String = "",
    @field:PropertyName("updated_at") @JvmField val updatedAt: String = "",
) : FirebasePayload
