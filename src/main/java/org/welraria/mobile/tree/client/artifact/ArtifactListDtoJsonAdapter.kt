/*
 * Converts ArtifactListDto to and from JSON with Moshi, reading the list under the key "artifact"
 * alongside two counts. fromJson clears one bit of mask0 for each property it reads. If all three
 * were read, it calls the constructor directly; otherwise it calls the reflective defaults
 * constructor, cached in constructorRef, so unread properties take their class defaults.
 */
package org.welraria.mobile.tree.client.artifact

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ArtifactListDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArtifactListDto>() {
  /**
   * Indexes 0 to 2 here are the case numbers in fromJson and the mask bits those cases clear; the
   * JSON key artifact maps to the artifacts property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("artifact", "count",
      "totalArtifactsSpanningPages")

  private val artifactsAdapter: JsonAdapter<List<ArtifactDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArtifactDto::class.java),
      emptySet(), "artifacts")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<ArtifactListDto>? = null

  public override fun fromJson(reader: JsonReader): ArtifactListDto {
    // artifacts starts as null although its class default is emptyList(). If the key is absent,
    // bit 0 stays set and the default applies, but an explicit JSON null is kept as null.
    var artifacts: List<ArtifactDto>? = null
    var count: Int? = 0
    var totalArtifactsSpanningPages: Int? = 0
    // A set bit marks a parameter that was not read, so its default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          artifacts = artifactsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalArtifactsSpanningPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "totalArtifactsSpanningPages", "totalArtifactsSpanningPages", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 were cleared. For {"count":5}, mask0 is 0xfffffffd, so the
    // reflective path runs and artifacts becomes emptyList() while totalArtifactsSpanningPages
    // becomes 0.
    if (mask0 == 0xfffffff8.toInt()) {
      // Every parameter was read, so the constructor is called directly.
      return ArtifactListDto(
          artifacts = artifacts,
          count = count as Int,
          totalArtifactsSpanningPages = totalArtifactsSpanningPages as Int
      )
    } else {
      // Otherwise the defaults constructor fills in the parameters marked in the mask.
      val localConstructor: Constructor<ArtifactListDto> = this.constructorRef
          ?: ArtifactListDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the types given to getDeclaredConstructor: the three properties, then the
      // mask as the fourth Int, then null for the marker.
      return localConstructor.newInstance(
          artifacts,
          count,
          totalArtifactsSpanningPages,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the three properties in options order under the names fromJson reads, so artifacts goes
   * out under the key artifact.
   */
  public override fun toJson(writer: JsonWriter, value_: ArtifactListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("artifact")
    artifactsAdapter.toJson(writer, value_.artifacts)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("totalArtifactsSpanningPages")
    intAdapter.toJson(writer, value_.totalArtifactsSpanningPages)
    writer.endObject()
  }

  /**
   * Capacity 37 matches the result length: 21 for "GeneratedJsonAdapter(", 15 for ArtifactListDto
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ArtifactListDto").append(')') }
}
