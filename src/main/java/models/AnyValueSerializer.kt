package models

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Writes each [AnyValue] through its own class's serializer and, on reading, picks the class from
 * the kind of its `value`: a boolean, a string, a whole number or any other number.
 */
object AnyValueSerializer : JsonContentPolymorphicSerializer<AnyValue>(AnyValue::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<AnyValue> {
        val value = element.jsonObject.getValue("value").jsonPrimitive
        return when {
            value.isString -> AnyValue.StringValue.serializer()
            value.booleanOrNull != null -> AnyValue.BooleanValue.serializer()
            value.intOrNull != null -> AnyValue.IntValue.serializer()
            else -> AnyValue.DoubleValue.serializer()
        }
    }
}
