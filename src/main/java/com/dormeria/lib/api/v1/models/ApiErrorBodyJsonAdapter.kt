/*
 * Converts ApiErrorBody to and from a JSON object whose single key "api_errors" holds a list of
 * ApiError objects, handing the list to a list adapter obtained from Moshi. fromJson records in a
 * bit mask whether the list was read. If it was, fromJson calls the constructor directly. If not,
 * it reflectively calls the Kotlin synthetic defaults constructor, so that the parameter's default
 * applies. That constructor is looked up once and cached in a volatile field shared by all calls,
 * and toJson simply delegates to writeBody.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiErrorBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("api_errors")

  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterList: JsonAdapter<List<ApiErrorBody.ApiError>> =
    moshi.adapter<List<ApiErrorBody.ApiError>>(
      Types.newParameterizedType(List::class.java, ApiErrorBody.ApiError::class.java),
      emptySet(),
      "apiErrors",
    )

  // Cached synthetic defaults constructor, looked up on first use
  @Volatile
  private var constructorRef: Constructor<ApiErrorBody>? = null

  @Suppress("ktlint:standard:function-naming")
  override fun toJson(writer: JsonWriter, value_: ApiErrorBody?) {
    writeBody(writer, value_)
  }

  @Suppress("ktlint:standard:function-naming")
  override fun fromJson(reader: JsonReader): ApiErrorBody {
    var mask0 = -1
    var value0: List<ApiErrorBody.ApiError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // apiErrors
          value0 = _adapterList.fromJson(reader) ?: throw Util.unexpectedNull("apiErrors", "api_errors", reader)
          // Clearing bit 0 marks the list as supplied; with one defaulted parameter, mask0 goes
          // from -1 to exactly 0xfffffffe (-2).
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the input {} leaves mask0 at -1, so the reflective branch runs with value0 null
    // and bit 0 set, which selects the default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ApiErrorBody(
        apiErrors = value0!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructor: Constructor<ApiErrorBody> =
        this.constructorRef ?: ApiErrorBody::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
      constructor.newInstance(
        value0,
        mask0,
        null,
      )
    }
  }

  @OptIn(ExperimentalStdlibApi::class)
  @Suppress("ktlint:standard:function-naming")
  fun writeBody(writer: JsonWriter, value_: ApiErrorBody?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("api_errors")
    _adapterList.toJson(writer, value_.apiErrors)
    writer.endObject()
  }

  /**
   * The capacity 34 equals the result's length: 21 for "GeneratedJsonAdapter(", 12 for the name, 1
   * for ")".
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ApiErrorBody").append(')')
  }
}
