/*
 * Converts the captcha part of a phone verification response between JSON and
 * ApiPhoneVerificationResponse.Captcha with Moshi. fromJson keeps the last value seen for each key
 * and builds the Captcha once the object is closed, while toJson writes id, image_url and
 * question_prompt in that order. Only id is required.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiPhoneVerificationResponse_CaptchaJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiPhoneVerificationResponse.Captcha>() {
  /**
   * selectName returns a name's index in this list: 0 is id, 1 is image_url and 2 is
   * question_prompt, matching the when branches below.
   */
  private val options = JsonReader.Options.of("id", "image_url", "question_prompt")
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val imageUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

  override fun fromJson(reader: JsonReader): ApiPhoneVerificationResponse.Captcha {
    reader.beginObject()
    var id: String? = null
    var imageUrl: String? = null
    var questionPrompt: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unknown property: skip its name and value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id =
          idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id",
            "id",
            reader,
          )
        1 -> imageUrl = imageUrlAdapter.fromJson(reader)
        // question_prompt reuses the nullable image_url adapter, so a null or absent prompt stays
        // null.
        2 -> questionPrompt = imageUrlAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing id fails only here, after the whole object has been consumed.
    return ApiPhoneVerificationResponse.Captcha(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      imageUrl = imageUrl,
      questionPrompt = questionPrompt,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPhoneVerificationResponse.Captcha?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("image_url")
    imageUrlAdapter.toJson(writer, value_.imageUrl)
    writer.name("question_prompt")
    imageUrlAdapter.toJson(writer, value_.questionPrompt)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(ApiPhoneVerificationResponse.Captcha)"
}
