/*
 * Converts Instant to and from an ISO local date-time string read on the UTC clock, so the text
 * carries no offset or zone suffix. Encoding turns the instant into UTC local fields and formats
 * them. Decoding parses the same shape and pins it back to UTC.
 */
package app.serialization

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {
    override fun serialize(encoder: Encoder, value: Instant) =
        encodeValue(encoder = encoder, value = value)

    /**
     * The input is parsed as a zone-less local date-time, so text written by encodeValue
     * round-trips to the same instant.
     */
    override fun deserialize(decoder: Decoder): Instant =
        LocalDateTime.parse(decoder.decodeString(), dateTimeSerializer).toInstant(TimeZone.UTC)

    fun encodeValue(encoder: Encoder, value: Instant) =
        encoder.encodeString(
            value = dateTimeSerializer.format(
                value.toLocalDateTime(timeZone = TimeZone.UTC)
            )
        )

    /**
     * Declaring a STRING primitive lets formats such as JSON emit a plain string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    private val dateTimeSerializer = LocalDateTime.Formats.ISO
}
