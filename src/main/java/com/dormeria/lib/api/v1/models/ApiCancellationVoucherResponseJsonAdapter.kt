/*
 * Converts ApiCancellationVoucherResponse to and from a JSON object with the keys type, code, fee,
 * valid_until and updated_at. Reading stores each key in a local nullable variable, ignores
 * unknown keys, and builds the response only after the object ends, so every key must be present
 * and non-null. Writing emits all five keys in a fixed order, and one Instant adapter handles both
 * timestamps.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

internal class ApiCancellationVoucherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCancellationVoucherResponse>() {

    /**
     * The position of each key here is the index that selectName returns, so the branches in
     * fromJson must stay aligned with this order: valid_until is 3 and updated_at is 4.
     */
    private val options = JsonReader.Options.of("type", "code", "fee", "valid_until", "updated_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val feeAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java, emptySet(), "feeObject")
    /**
     * Shared by valid_until and updated_at, because both hold an Instant.
     */
    private val validUntilAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "validUntil")

    override fun fromJson(reader: JsonReader): ApiCancellationVoucherResponse {
        reader.beginObject()
        var type: String? = null
        var code: String? = null
        var feeObject: ApiMoney? = null
        var validUntil: Instant? = null
        var updatedAt: Instant? = null
        // If a key appears twice, its last value wins, because each branch simply overwrites the
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                }
                1 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader,
                    )
                }
                2 -> {
                    feeObject = feeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "feeObject",
                        "fee",
                        reader,
                    )
                }
                3 -> {
                    validUntil = validUntilAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "validUntil",
                        "valid_until",
                        reader,
                    )
                }
                4 -> {
                    updatedAt = validUntilAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatedAt",
                        "updated_at",
                        reader,
                    )
                }
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // here before its value; for {"extra": [1]} both the name and the whole array
                    // are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the whole object has been read: an object
        // without updated_at fails at the last argument even if every other key is valid.
        return ApiCancellationVoucherResponse(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            feeObject = feeObject ?: throw Util.missingProperty("feeObject", "fee", reader),
            validUntil = validUntil ?: throw Util.missingProperty("validUntil", "valid_until", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiCancellationVoucherResponse?) {
        if (value_ == null) {
            // Null is rejected instead of being written as JSON null, so nullable uses must go
            // through a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("fee")
        feeAdapter.toJson(writer, value_.feeObject)
        writer.name("valid_until")
        validUntilAdapter.toJson(writer, value_.validUntil)
        writer.name("updated_at")
        validUntilAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCancellationVoucherResponse)"
}
