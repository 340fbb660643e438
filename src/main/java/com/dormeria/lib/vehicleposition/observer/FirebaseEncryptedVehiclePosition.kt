/*
 * Firebase-mapped encrypted vehicle position. @PropertyName ties each field to its database key,
 * and the all-default parameters give Firebase the no-argument constructor it needs to
 * deserialize.
 */
package com.dormeria.lib.vehicleposition.observer

import com.google.firebase.database.PropertyName
import encryption.EncryptedPayload
import kotlin.jvm.JvmField

internal data class FirebaseEncryptedVehiclePosition(

    @JvmField
    @PropertyName("debug_id")
    val debugId: String? = null,

    @JvmField
    @PropertyName("encrypted_gcm")
    val encrypted: String = "",

    @JvmField
    @PropertyName("iv_gcm")
    val iv: String = "",

    @JvmField
    @PropertyName("tag_gcm")
    val tag: String = ""
) : EncryptedPayload
