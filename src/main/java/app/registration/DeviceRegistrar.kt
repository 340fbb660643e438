package app.registration

import app.connectivity.ActionOutcome
import result.Result2

/** Registers this device's push token with the backend. */
interface DeviceRegistrar {
    suspend fun registerDevice(token: String): Result2<Unit, ActionOutcome>

    /** The same call, under the name the token state store uses. */
    suspend fun register(token: String): Result2<Unit, ActionOutcome> = registerDevice(token)
}

/** The same registrar under the name the token state store takes it by. */
typealias TokenRegistrar = DeviceRegistrar
