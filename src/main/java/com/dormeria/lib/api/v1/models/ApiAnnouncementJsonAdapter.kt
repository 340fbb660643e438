/*
 * Converts ApiAnnouncement values to and from a JSON object with snake_case keys, such as
 * starts_at for startsAt. Field adapters are looked up once from the supplied Moshi when the
 * adapter is built, then reused. One String adapter serves id, title and text, and one Instant
 * adapter serves all four timestamps, so the timestamp format is whatever that Moshi resolves for
 * Instant. fromJson collects fields into locals in whatever order the keys arrive and builds the
 * object only after the whole JSON object is read. toJson writes every key in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

public class ApiAnnouncementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAnnouncement>() {
  /**
   * Positions in this list are the branch numbers in fromJson, for example starts_at is index 3,
   * so reordering or inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "text", "starts_at", "ends_at",
      "severity", "created_at", "updated_at", "show_on_every_app_start",
      "additional_information_url")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val startsAtAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "startsAt")

  private val severityAdapter: JsonAdapter<ApiAnnouncement.Severity> =
      moshi.adapter(ApiAnnouncement.Severity::class.java, emptySet(), "severity")

  private val showOnEveryAppStartAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "showOnEveryAppStart")

  /**
   * Nullable because additional_information_url is the only field that may be null or absent.
   */
  private val additionalInformationUrlAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "additionalInformationUrl")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiAnnouncement").append(')') }

  public override fun fromJson(reader: JsonReader): ApiAnnouncement {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var text: String? = null
    var startsAt: Instant? = null
    var endsAt: Instant? = null
    var severity: ApiAnnouncement.Severity? = null
    var createdAt: Instant? = null
    var updatedAt: Instant? = null
    var showOnEveryAppStart: Boolean? = null
    var additionalInformationUrl: String? = null
    while (reader.hasNext()) {
      // selectName returns the index of a known key or -1; a repeated key is read again and its
      // later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys such as "foo": {...} are skipped together with their whole value, so
          // extra fields in the input do not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field throws at once, and the message names both
        // the Kotlin property and the JSON key.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> text = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        3 -> startsAt = startsAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt", "starts_at", reader)
        4 -> endsAt = startsAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endsAt", "ends_at", reader)
        5 -> severity = severityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severity", "severity", reader)
        6 -> createdAt = startsAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at",
            reader)
        7 -> updatedAt = startsAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at",
            reader)
        8 -> showOnEveryAppStart =
            this.showOnEveryAppStartAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnEveryAppStart",
            "show_on_every_app_start", reader)
        // There is no null check here, so an explicit null leaves the URL null, the same as
        // omitting the key.
        9 -> additionalInformationUrl = additionalInformationUrlAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Required fields that never appeared are caught only here, after endObject. For {"id":"a"},
    // the id check passes and the title check throws before anything is built.
    return ApiAnnouncement(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        startsAt = startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
        endsAt = endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
        severity = severity ?: throw Util.missingProperty("severity", "severity", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        showOnEveryAppStart = showOnEveryAppStart ?: throw Util.missingProperty("showOnEveryAppStart",
            "show_on_every_app_start", reader),
        additionalInformationUrl = additionalInformationUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiAnnouncement?) {
    // A null here throws instead of writing JSON null, so callers that need null support must wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("title")
    idAdapter.toJson(writer, value_.title)
    writer.name("text")
    idAdapter.toJson(writer, value_.text)
    writer.name("starts_at")
    startsAtAdapter.toJson(writer, value_.startsAt)
    writer.name("ends_at")
    startsAtAdapter.toJson(writer, value_.endsAt)
    writer.name("severity")
    severityAdapter.toJson(writer, value_.severity)
    writer.name("created_at")
    startsAtAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    startsAtAdapter.toJson(writer, value_.updatedAt)
    writer.name("show_on_every_app_start")
    showOnEveryAppStartAdapter.toJson(writer, value_.showOnEveryAppStart)
    // A null URL is written as JSON null only when the writer serializes nulls; otherwise Moshi
    // drops the key.
    writer.name("additional_information_url")
    additionalInformationUrlAdapter.toJson(writer, value_.additionalInformationUrl)
    writer.endObject()
  }
}
