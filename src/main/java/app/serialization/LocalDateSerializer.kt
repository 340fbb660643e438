/*
 * Serializes LocalDate as an ISO date string of the form year-month-day in both directions. Both
 * directions share one format object, so output always parses back.
 */
package app.serialization

import kotlinx.datetime.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<LocalDate> {
    override fun serialize(encoder: Encoder, value: LocalDate) =
        encodeValue(encoder = encoder, value = value)

    /**
     * Text that does not match the ISO date format makes parsing throw rather than return a value.
     */
    override fun deserialize(decoder: Decoder): LocalDate {
        return LocalDate.parse(decoder.decodeString(), localDateSerializer)
    }

    fun encodeValue(encoder: Encoder, value: LocalDate) =
        encoder.encodeString(value = localDateSerializer.format(value))

    /**
     * A STRING primitive descriptor makes formats treat the date as a single string field.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)

    private val localDateSerializer = LocalDate.Formats.ISO
}
