/*
 * Converts AlbumArtifactListDto to and from JSON with Moshi, handing the nested artifactList
 * object to Moshi's ArtifactListDto adapter. fromJson records in a bit mask whether artifactList
 * appeared. It then calls either the primary constructor or a cached default-filling constructor,
 * so a missing field takes its declared default.
 */
package org.welraria.mobile.tree.client.album

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.welraria.mobile.tree.client.artifact.ArtifactListDto

public class AlbumArtifactListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlbumArtifactListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("artifactList")

  private val artifactListAdapter: JsonAdapter<ArtifactListDto> =
      moshi.adapter(ArtifactListDto::class.java, emptySet(), "artifactList")

  @Volatile
  private var constructorRef: Constructor<AlbumArtifactListDto>? = null

  public override fun fromJson(reader: JsonReader): AlbumArtifactListDto {
    // Bit 0 stands for artifactList; -1 has every bit set, meaning nothing has been read yet.
    var mask0: Int = -1
    var artifactList: ArtifactListDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for artifactList throws rather than falling back to the default.
          artifactList = artifactListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artifactList", "artifactList", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, which means artifactList was present.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every parameter with a default was read, so the constructor can be called directly
      return AlbumArtifactListDto(artifactList as ArtifactListDto)
    }
    // Fall back to the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<AlbumArtifactListDto> = this.constructorRef ?:
        AlbumArtifactListDto::class.java.getDeclaredConstructor(ArtifactListDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The reflective lookup is cached in the volatile field; concurrent first calls may each
        // perform the lookup, which only repeats work.
        this.constructorRef = it }
    // With artifactList absent, mask0 is still -1, and the set bit 0 tells the constructor to use
    // ArtifactListDto() instead of the passed null.
    return localConstructor.newInstance(artifactList, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: AlbumArtifactListDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("artifactList")
    artifactListAdapter.toJson(writer, value.artifactList)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("AlbumArtifactListDto").append(')')
  }
}
