/*
 * Converts ApiBody<T> to and from JSON, taking the payload adapter from the single type argument
 * supplied at construction. Because meta has a default, fromJson tracks whether "meta" appeared:
 * if so it calls the normal constructor, otherwise it calls the class's default-argument
 * constructor by reflection and caches that constructor.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.collections.emptySet

class ApiBodyJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<ApiBody<T>>() {
  init {
    // ApiBody has exactly one type parameter, so exactly one resolved type must arrive here.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  private val dataAdapter: JsonAdapter<T?> =
      moshi.adapter(types[0], emptySet(), "data")

  private val metaAdapter: JsonAdapter<ApiBody.Meta?> =
      moshi.adapter<ApiBody.Meta?>(ApiBody.Meta::class.java, emptySet(), "meta")

  @Volatile
  private var constructorCache: Constructor<*>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApiBody").append(')')
      }

  override fun fromJson(reader: JsonReader): ApiBody<T> {
    var data: T? = null
    var meta: ApiBody.Meta? = null
    // Each set bit marks a parameter still to be defaulted; -1 starts with all set, and bit 1
    // stands for meta.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            data = dataAdapter.fromJson(reader)
        }
        1 -> {
          meta = metaAdapter.fromJson(reader)
          // 0xfffffffd is -3, every bit but bit 1 (value 2), so this clears the meta bit even when
          // meta is JSON null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffd.toInt()) {
      return ApiBody<T>(
          data = data,
          meta = meta
      )
    }
    // Reached only when "meta" was absent and mask0 is still -1; concurrent callers may both look
    // the constructor up and store the same one.
    val localConstructor: Constructor<*> = this.constructorCache ?:
        ApiBody::class.java.getDeclaredConstructor(Object::class.java, ApiBody.Meta::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
    }

    @Suppress("UNCHECKED_CAST")
    return localConstructor.newInstance(
        data,
        meta,
        mask0,
        null
    ) as ApiBody<T>
  }

  override fun toJson(writer: JsonWriter, value_: ApiBody<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }
}
