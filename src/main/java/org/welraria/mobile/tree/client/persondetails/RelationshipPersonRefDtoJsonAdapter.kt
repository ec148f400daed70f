/*
 * Reads and writes RelationshipPersonRefDto as a JSON object with Moshi. fromJson matches each
 * name against a fixed options table and hands the value to a shared String, AttributionDto or
 * ValueDto adapter. It also records in a bitmask which optional fields were seen. It then builds
 * the object directly when all of them were present, or through a cached reflective defaults
 * constructor otherwise. toJson writes all seven fields in a fixed order.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class RelationshipPersonRefDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RelationshipPersonRefDto>() {
  /**
   * Each name's position here is the branch number selectName returns in fromJson, so reordering
   * this list means renumbering those branches; unlisted names yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "conclusionId", "attribution",
      "commandUuid", "conclusionType", "value", "valueHash", "schemaVersion")

  /**
   * One nullable String adapter serves all five string fields.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "conclusionId")

  private val attributionAdapter: JsonAdapter<AttributionDto?> =
      moshi.adapter(AttributionDto::class.java, emptySet(), "attribution")

  private val valueAdapter: JsonAdapter<ValueDto> =
      moshi.adapter(ValueDto::class.java, emptySet(), "value")

  /**
   * Looked up lazily the first time an optional field is absent; two threads may both do the
   * lookup, and either result is kept.
   */
  @Volatile
  private var cachedConstructor: Constructor<RelationshipPersonRefDto>? = null

  override fun fromJson(reader: JsonReader): RelationshipPersonRefDto {
    var conclusionId: String? = null
    var attribution: AttributionDto? = null
    var commandUuid: String? = null
    var conclusionType: String? = null
    var value: ValueDto? = null
    var valueHash: String? = null
    var schemaVersion: String? = null
    // All bits start set and each optional field read clears its own bit, from conclusionId at bit
    // 0 to schemaVersion at bit 6; bit 4 belongs to value, which is required and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          conclusionId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          attribution = attributionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          commandUuid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          conclusionType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          // An explicit JSON null for value fails here, while an absent value fails after the
          // loop.
          value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        }

        5 -> {
          valueHash = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          schemaVersion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        -1 -> {
          // Unknown names are skipped along with their values; a repeated known name is read again
          // and the last value wins.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff90 is the mask with all six optional bits cleared, so the plain constructor runs
    // only when every optional field appeared, even as an explicit null.
    return if (mask0 == 0xffffff90.toInt()) {
      RelationshipPersonRefDto(
        conclusionId = conclusionId,
        attribution = attribution,
        commandUuid = commandUuid,
        conclusionType = conclusionType,
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        valueHash = valueHash,
        schemaVersion = schemaVersion,
      )
    } else {
      // Each bit still set tells the defaults constructor to use that parameter's default; with
      // only value in the JSON, mask0 stays -1 and all six optional properties take their null
      // defaults.
      val localConstructor = cachedConstructor
      val constructorToUse =
          if (localConstructor == null) {
            // The parameter list mirrors the primary constructor, followed by the int mask and the
            // marker type; the trailing null passed to newInstance fills the marker slot.
            val newConstructor =
                RelationshipPersonRefDto::class.java.getDeclaredConstructor(String::class.java,
                AttributionDto::class.java, String::class.java, String::class.java,
                ValueDto::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            cachedConstructor = newConstructor
            newConstructor
          } else {
            localConstructor
          }
      constructorToUse.newInstance(
          conclusionId,
          attribution,
          commandUuid,
          conclusionType,
          value ?: throw Util.missingProperty("value__", "value", reader),
          valueHash,
          schemaVersion,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RelationshipPersonRefDto?) {
    // Null input is rejected; callers that must write null wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written, including names whose value is null; the writer's null-serialisation
    // setting decides whether those appear in the output.
    writer.name("conclusionId")
    stringAdapter.toJson(writer, value_.conclusionId)
    writer.name("attribution")
    attributionAdapter.toJson(writer, value_.attribution)
    writer.name("commandUuid")
    stringAdapter.toJson(writer, value_.commandUuid)
    writer.name("conclusionType")
    stringAdapter.toJson(writer, value_.conclusionType)
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.name("valueHash")
    stringAdapter.toJson(writer, value_.valueHash)
    writer.name("schemaVersion")
    stringAdapter.toJson(writer, value_.schemaVersion)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RelationshipPersonRefDto").append(')')
  }
}
