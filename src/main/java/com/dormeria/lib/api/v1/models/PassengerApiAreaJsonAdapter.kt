/*
 * Reads and writes PassengerApiArea as a JSON object of sixteen keys, passing each value to a
 * Moshi adapter for its type, with ApiArea handling the nested area. fromJson stores each
 * recognised key in a nullable local, accepts keys in any order and skips unknown ones. It builds
 * the object after endObject, so a required key absent from the input fails with a
 * missing-property error. toJson writes every key in the order of options. Only id, legend_title
 * and legend_description accept null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("SpellCheckingInspection", "DeprecatedCallableAddReplaceWith", "DEPRECATION", "UNCHECKED_CAST")
public class PassengerApiAreaJsonAdapter(moshi: Moshi) : JsonAdapter<PassengerApiArea>() {
  /**
   * Position in this list is the branch number in fromJson's when, so the two must change
   * together; area is index 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "name", "slug",
      "area_type", "color", "opacity", "stroke_weight", "fill_color", "fill_opacity", "invert",
      "z_index", "legend_index", "legend_title", "legend_description", "area")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Handles the three optional String fields, where a JSON null yields null rather than an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Reads the number as a double and narrows it, so an opacity of 0.35, for example, becomes the
   * nearest Float rather than exactly 0.35.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "opacity")

  /**
   * Shared by strokeWeight, zIndex and legendIndex; a fractional value such as 2.5 is rejected
   * rather than truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "strokeWeight")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "invert")

  /**
   * Nested areas are parsed by whatever adapter this Moshi instance holds for ApiArea.
   */
  private val apiAreaAdapter: JsonAdapter<ApiArea> = moshi.adapter(ApiArea::class.java, emptySet(),
      "area")

  /**
   * The capacity of 38 matches the length of the text produced.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PassengerApiArea").append(')') }

  override fun fromJson(reader: JsonReader): PassengerApiArea {
    var type: String? = null
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    var areaType: String? = null
    var color: String? = null
    var opacity: Float? = null
    var strokeWeight: Int? = null
    var fillColor: String? = null
    var fillOpacity: Float? = null
    var invert: Boolean? = null
    var zIndex: Int? = null
    var legendIndex: Int? = null
    var legendTitle: String? = null
    var legendDescription: String? = null
    var area: ApiArea? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1, in which case the name is still
      // unread.
      when (reader.selectName(options)) {
        // A later duplicate key overwrites the earlier value; an explicit null for a required key
        // fails at once.
        0 -> type = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "type", reader)
        // id is optional: absent and null both leave it null.
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> slug = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("slug", "slug", reader)
        4 -> areaType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("areaType", "area_type", reader)
        5 -> color = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("color", "color", reader)
        6 -> opacity = floatAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("opacity", "opacity", reader)
        7 -> strokeWeight = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("strokeWeight", "stroke_weight", reader)
        8 -> fillColor = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fillColor", "fill_color", reader)
        9 -> fillOpacity = floatAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fillOpacity", "fill_opacity", reader)
        10 -> invert = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("invert", "invert", reader)
        11 -> zIndex = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zIndex", "z_index", reader)
        12 -> legendIndex = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("legendIndex", "legend_index", reader)
        13 -> legendTitle = nullableStringAdapter.fromJson(reader)
        14 -> legendDescription = nullableStringAdapter.fromJson(reader)
        // The whole nested area object is consumed here before the loop moves to the next key.
        15 -> area = apiAreaAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("area", "area", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the unknown key's value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local still null here means its key never appeared; arguments are evaluated in
    // the order written, so if both are missing, name is reported rather than slug.
    return PassengerApiArea(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        areaType = areaType ?: throw Util.missingProperty("areaType", "area_type", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        opacity = opacity ?: throw Util.missingProperty("opacity", "opacity", reader),
        strokeWeight = strokeWeight ?: throw Util.missingProperty("strokeWeight", "stroke_weight",
            reader),
        fillColor = fillColor ?: throw Util.missingProperty("fillColor", "fill_color", reader),
        fillOpacity = fillOpacity ?: throw Util.missingProperty("fillOpacity", "fill_opacity",
            reader),
        invert = invert ?: throw Util.missingProperty("invert", "invert", reader),
        zIndex = zIndex ?: throw Util.missingProperty("zIndex", "z_index", reader),
        legendIndex = legendIndex ?: throw Util.missingProperty("legendIndex", "legend_index",
            reader),
        legendTitle = legendTitle,
        legendDescription = legendDescription,
        area = area ?: throw Util.missingProperty("area", "area", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PassengerApiArea?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("area_type")
    stringAdapter.toJson(writer, value_.areaType)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("opacity")
    // A NaN or infinite opacity is refused by a non-lenient JsonWriter.
    floatAdapter.toJson(writer, value_.opacity)
    writer.name("stroke_weight")
    intAdapter.toJson(writer, value_.strokeWeight)
    writer.name("fill_color")
    stringAdapter.toJson(writer, value_.fillColor)
    writer.name("fill_opacity")
    floatAdapter.toJson(writer, value_.fillOpacity)
    writer.name("invert")
    booleanAdapter.toJson(writer, value_.invert)
    writer.name("z_index")
    intAdapter.toJson(writer, value_.zIndex)
    writer.name("legend_index")
    intAdapter.toJson(writer, value_.legendIndex)
    writer.name("legend_title")
    // A null legendTitle writes a JSON null, which the writer omits along with its key unless
    // serializeNulls is set.
    nullableStringAdapter.toJson(writer, value_.legendTitle)
    writer.name("legend_description")
    nullableStringAdapter.toJson(writer, value_.legendDescription)
    writer.name("area")
    apiAreaAdapter.toJson(writer, value_.area)
    writer.endObject()
  }
}
