/*
 * Converts ApiPaypalClientTokenResponse to and from a JSON object whose single key client_token
 * holds a string, using one string adapter obtained from Moshi. fromJson ignores other keys and
 * fails when client_token is null or absent. toJson writes exactly that one key.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiPaypalClientTokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaypalClientTokenResponse>() {
    /**
     * Only client_token is recognised; selectName returns 0 for it and -1 for everything else.
     */
    private val options = JsonReader.Options.of("client_token")

    private val clientTokenAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientToken",
    )

    /**
     * Capacity 50 = 21 for "GeneratedJsonAdapter(" + 28 for "ApiPaypalClientTokenResponse" + 1 for
     * ')'.
     */
    override fun toString(): String =
        buildString(50) { append("GeneratedJsonAdapter(").append("ApiPaypalClientTokenResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApiPaypalClientTokenResponse {
        var clientToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null token throws at once with both the Kotlin and JSON names.
                0 -> clientToken = clientTokenAdapter.fromJson(reader)
                    ?: throw unexpectedNull("clientToken", "client_token", reader)

                -1 -> {
                    // Any other member is skipped, name then value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If client_token never appeared, construction fails with missingProperty.
        return ApiPaypalClientTokenResponse(
            clientToken = clientToken
                ?: throw missingProperty("clientToken", "client_token", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: ApiPaypalClientTokenResponse?,
    ) {
        // Null input throws; nullSafe() wrapping is needed to write a null response.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("client_token")
        clientTokenAdapter.toJson(
            writer,
            response.clientToken,
        )

        writer.endObject()
    }
}
