package com.dormeria.lib.vehicleposition.observer

import Y5.f_2
import encryption.EncryptedPayload
import kotlin.jvm.JvmField

/**
 * Every property has a default, so the JVM class also gets a no-argument constructor.
 */
internal data class FirebaseEncryptedVehiclePosition(

    @JvmField
    @f_2("debug_id")
    val debugId: String? = null,

    @JvmField
    @f_2("encrypted_gcm")
    val encrypted: String = "",

    @JvmField
    @f_2("iv_gcm")
    val iv: String = "",

    @JvmField
    @f_2("tag_gcm")
    val tag: String = ""
) : EncryptedPayload
