/*
 * Maps nullable TransportType values to and from lowercase wire strings for kotlinx.serialization,
 * so on the wire the type appears as a plain string. Decoding turns any unrecognised string into
 * UNSUPPORTED, and that includes "unsupported" itself.
 */
package models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import models.TransportType.BUS
import models.TransportType.TRAIN_LONG_DISTANCE
import models.TransportType.TRAIN_REGIONAL
import models.TransportType.TRAIN_SUBURBAN_TRAIN
import models.TransportType.TRAM
import models.TransportType.UNDERGROUND
import models.TransportType.UNSUPPORTED

object TransportTypeSerializer : KSerializer<TransportType?> {

    /**
     * Reuses the plain String descriptor, so formats that inspect descriptors see this type as a
     * string.
     */
    private val DESCRIPTOR = String.serializer().descriptor

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun serialize(encoder: Encoder, value: TransportType?) {
        encodeTransportType(encoder, value)

    }

    override fun deserialize(decoder: Decoder): TransportType? {
        // Decodes as a nullable string so that an encoded null yields a null TransportType instead
        // of failing.
        val decoded = decoder.decodeNullableSerializableValue(String.serializer().nullable) ?: return null

        // Any value not known here is mapped to UNSUPPORTED
        return when (decoded) {
            "bus" -> BUS
            "underground" -> UNDERGROUND
            "tram" -> TRAM
            "long_distance_train" -> TRAIN_LONG_DISTANCE
            "suburban_train" -> TRAIN_SUBURBAN_TRAIN
            "regional_train" -> TRAIN_REGIONAL
            else -> UNSUPPORTED
        }
    }

    fun encodeTransportType(encoder: Encoder, value: TransportType?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            // Exhaustive when over the enum: a new TransportType constant will not compile until
            // it is given a string here.
            val serialised = when (value) {
                BUS -> "bus"
                UNDERGROUND -> "underground"
                TRAM -> "tram"
                TRAIN_LONG_DISTANCE -> "long_distance_train"
                TRAIN_SUBURBAN_TRAIN -> "suburban_train"
                TRAIN_REGIONAL -> "regional_train"
                UNSUPPORTED -> "unsupported"
            }
            encoder.encodeString(serialised)
        }
    }
}
