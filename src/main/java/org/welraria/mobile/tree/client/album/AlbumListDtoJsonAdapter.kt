/*
 * Converts between JSON objects and AlbumListDto values using Moshi, following the same pattern as
 * the AlbumDto adapter. fromJson reads "count" and "album", clearing one mask bit for each key it
 * finds. If both keys were present, it builds the object directly. Otherwise it uses the cached
 * reflective defaults constructor so that a missing key takes its declared default. toJson always
 * writes both keys.
 */
package org.welraria.mobile.tree.client.album

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * kotlin.Long
 * kotlin.collections.List<org.welraria.mobile.tree.client.album.AlbumDto>
 * ```
 *
 */
internal class AlbumListDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "album")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "count")

  /**
   * A parameterized List<AlbumDto> adapter; Moshi decodes each element with the AlbumDto adapter
   * it resolves for that type.
   */
  private val albumListAdapter: JsonAdapter<List<AlbumDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlbumDto::class.java),
      emptySet(), "album")

  @Volatile
  private var constructorRef: Constructor<AlbumListDto>? = null

  /**
   * The capacity 34 is 21 characters for "GeneratedJsonAdapter(", plus 12 for "AlbumListDto", plus
   * 1 for ")".
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AlbumListDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): AlbumListDto {
    reader.beginObject()
    var countDto_: Long? = 0L
    var albumDto_: List<AlbumDto>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          countDto_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for "album" fails with unexpectedNull even though the property
          // has a default; only an absent key falls back to the empty list.
          albumDto_ = albumListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("album", "album",
                  reader)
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
    // 0xfffffffc means bits 0 and 1 were both cleared, so both keys were read. Example: JSON with
    // only "count" leaves mask 0xfffffffe, and the else branch then gives album its emptyList()
    // default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AlbumListDto(
          count = countDto_ as Long,
          album = albumDto_ as List<AlbumDto>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AlbumListDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Each set bit in mask0 tells the synthetic constructor to ignore the argument passed in
      // that position and use the default; null fills the marker parameter.
      return localConstructor.newInstance(
          countDto_,
          albumDto_,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: AlbumListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    longAdapter.toJson(writer, value_.count)
    writer.name("album")
    albumListAdapter.toJson(writer, value_.album)
    writer.endObject()
  }
}
