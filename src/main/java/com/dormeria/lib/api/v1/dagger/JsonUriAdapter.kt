/*
 * Maps an android Uri to and from a JSON string through Uri.toString and Uri.parse. A JSON null
 * reads as null, and a null Uri is written as a JSON null.
 */
package com.dormeria.lib.api.v1.dagger

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class JsonUriAdapter : JsonAdapter<Uri>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Uri? =
        reader.readJsonValue()?.let { rawValue ->
            check(rawValue is String) {
                "expected raw value type is String, actual type: ${rawValue::class.java}"
            }
            // Reached only when the value is a String; any other type makes check throw
            // IllegalStateException first.
            Uri.parse(rawValue)
        }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Uri?) {
        value?.run { writer.value(value.toString()) } ?: writer.nullValue()
    }
}
