/*
 * Serializes LocalDateTime as an ISO date-time string with no zone, using one shared format for
 * both directions. Unlike the Instant serializer, no time-zone conversion takes place.
 */
package app.serialization

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {

    override fun serialize(encoder: Encoder, value: LocalDateTime) =
        encodeValue(encoder = encoder, value = value)

    /**
     * The whole decoded string must match the ISO local date-time format, or parsing throws.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime {
        return LocalDateTime.parse(decoder.decodeString(), localDateTimeSerializer)
    }

    fun encodeValue(encoder: Encoder, value: LocalDateTime) =
        encoder.encodeString(localDateTimeSerializer.format(value))

    /**
     * Describing the value as a STRING primitive lets JSON write it as a plain string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    private val localDateTimeSerializer = LocalDateTime.Formats.ISO
}
