/*
 * Converts PortraitDto to and from JSON with Moshi. fromJson reads the object one key at a time,
 * matches each name against options by index, and passes the value to a delegate adapter for its
 * type; each delegate is built once from the Moshi instance, and unknown keys are skipped. A
 * required field that arrives as JSON null fails at once, and one that never appears fails when
 * the object is built. The int mask records which of the four defaulted fields were seen, and it
 * decides between the plain constructor and the reflective default-filling one, whose lookup is
 * cached in constructorCache. toJson writes all sixteen keys in a fixed order.
 */
package org.welraria.mobile.tree.client.portrait

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PortraitDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PortraitDto>() {
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PortraitDto").append(')')
  }

  /**
   * The positions in this list are the indices that selectName returns and that the when branches
   * in fromJson match, so reordering or inserting a name shifts every case after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pid", "x",
      "y", "width", "height", "rotation", "processingStateModel",
      "screeningStateModel", "srcArtifactId", "hash", "mediaType", "reason",
      "_links", "contributorCisUserId", "lastModifiedTime")

  /**
   * This adapter is shared by every non-null String field, contributorCisUserId included; fromJson
   * treats a null result from it as an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "x")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "rotation")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "srcArtifactId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "reason")

  private val linksAdapter: JsonAdapter<PortraitLinksDto?> = moshi.adapter(
      PortraitLinksDto::class.java, emptySet(), "_links")

  /**
   * It uses the boxed Long type so that lastModifiedTime can be null, unlike longAdapter, which
   * serves the primitive srcArtifactId.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
      Long::class.javaObjectType, emptySet(), "lastModifiedTime")

  @Volatile
  private var constructorCache: Constructor<PortraitDto>? = null

  public override fun fromJson(reader: JsonReader): PortraitDto {
    // Every local starts as null, so after the loop a null means the key never appeared; required
    // fields are checked for that only when the object is built.
    var rotation: Int? = null
    var contributorCisUserId: String? = null
    var lastModifiedTime: Long? = null

    // Bits 12-15 stay set for defaulted parameters missing from the JSON
    var mask: Int = 0xffffffff.toInt()
    var id: String? = null
    var pid: String? = null
    var x: Double? = null
    var y: Double? = null
    var width: Double? = null
    var height: Double? = null

    var processingStateModel: String? = null
    var screeningStateModel: String? = null
    var srcArtifactId: Long? = null
    var hash: String? = null
    var mediaType: String? = null
    var reason: String? = null
    var links: PortraitLinksDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name that is not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its whole value, so extra fields in the JSON
          // do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A required key present with a JSON null fails here, before the rest of the object is
        // read; an absent key is caught later by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        1 -> pid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pid", "pid",
              reader)
        2 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        3 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        4 -> width = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
              "width", reader)
        5 -> height = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
              "height", reader)
        6 -> rotation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotation",
              "rotation", reader)
        7 -> processingStateModel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("processingStateModel", "processingStateModel", reader)
        8 -> screeningStateModel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("screeningStateModel", "screeningStateModel", reader)
        9 -> srcArtifactId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srcArtifactId",
              "srcArtifactId", reader)
        10 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
              reader)
        11 -> mediaType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
              "mediaType", reader)
        // Clearing bit 12 marks reason as supplied even when its value is null, so an explicit
        // null is kept instead of being replaced by the default.
        12 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          links = linksAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        // contributorCisUserId has a default but is non-null, so an explicit JSON null still
        // throws; bit 14 is cleared only after a non-null value has been stored.
        14 -> {
          contributorCisUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contributorCisUserId",
              "contributorCisUserId", reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          lastModifiedTime = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()

    // Example: when every key is present, the loop clears bits 12 to 15, which leaves 0xffff0fff
    // and takes this branch; here contributorCisUserId is known to be non-null because bit 14 was
    // cleared only after it was assigned. If only reason and _links appeared, the mask ends at
    // 0xffffcfff and the else branch runs.
    if (mask == 0xffff0fff.toInt()) {
      // Every defaulted parameter was present, so the constructor is called directly
          return PortraitDto(
              id = id ?: throw Util.missingProperty("id", "id", reader),
              pid = pid ?: throw Util.missingProperty("pid", "pid", reader),
              x = x ?: throw Util.missingProperty("x", "x", reader),
              y = y ?: throw Util.missingProperty("y", "y", reader),
              width = width ?: throw Util.missingProperty("width", "width", reader),
              height = height ?: throw Util.missingProperty("height", "height", reader),
              rotation = rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
              processingStateModel = processingStateModel ?: throw Util.missingProperty("processingStateModel",
              "processingStateModel", reader),
              screeningStateModel = screeningStateModel ?: throw
          Util.missingProperty("screeningStateModel", "screeningStateModel", reader),
              srcArtifactId = srcArtifactId ?: throw Util.missingProperty("srcArtifactId", "srcArtifactId",
              reader),
              hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
              mediaType = mediaType ?: throw Util.missingProperty("mediaType", "mediaType", reader),
              reason = reason,
              _links = links,
              contributorCisUserId = contributorCisUserId as String,
              lastModifiedTime = lastModifiedTime,
          )
    } else {
      // The synthetic constructor fills in defaults for the parameters whose mask bit is set
      @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<PortraitDto> = this.constructorCache
              ?: PortraitDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              String::class.java, String::class.java, Long::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java,
          PortraitLinksDto::class.java, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // The arguments follow the constructor order, then the mask and a null marker. Bits 14 and
      // 15 still being set make the constructor use the declared defaults for contributorCisUserId
      // and lastModifiedTime, while set bits for parameters without defaults have no effect.
      // Missing required fields throw here just as they do in the direct branch.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          pid ?: throw Util.missingProperty("pid", "pid", reader),
          x ?: throw Util.missingProperty("x", "x", reader),
          y ?: throw Util.missingProperty("y", "y", reader),
          width ?: throw Util.missingProperty("width", "width", reader),
          height ?: throw Util.missingProperty("height", "height", reader),
          rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
          processingStateModel ?: throw Util.missingProperty("processingStateModel", "processingStateModel",
              reader),
          screeningStateModel ?: throw Util.missingProperty("screeningStateModel", "screeningStateModel",
              reader),
          srcArtifactId ?: throw Util.missingProperty("srcArtifactId", "srcArtifactId", reader),
          hash ?: throw Util.missingProperty("hash", "hash", reader),
          mediaType ?: throw Util.missingProperty("mediaType", "mediaType", reader),
          reason,
          links,
          contributorCisUserId,
          lastModifiedTime,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws instead of being written as JSON null; callers that need null output wrap
   * the adapter with nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: PortraitDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Writes every property, nullable ones included, in the same order as the options list;
    // reason, _links and lastModifiedTime go through adapters that accept null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("pid")
    stringAdapter.toJson(writer, value_.pid)
    writer.name("x")
    doubleAdapter.toJson(writer, value_.x)
    writer.name("y")
    doubleAdapter.toJson(writer, value_.y)
    writer.name("width")
    doubleAdapter.toJson(writer, value_.width)
    writer.name("height")
    doubleAdapter.toJson(writer, value_.height)
    writer.name("rotation")
    intAdapter.toJson(writer, value_.rotation)
    writer.name("processingStateModel")
    stringAdapter.toJson(writer, value_.processingStateModel)
    writer.name("screeningStateModel")
    stringAdapter.toJson(writer, value_.screeningStateModel)
    writer.name("srcArtifactId")
    longAdapter.toJson(writer, value_.srcArtifactId)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.name("mediaType")
    stringAdapter.toJson(writer, value_.mediaType)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("_links")
    linksAdapter.toJson(writer, value_._links)
    writer.name("contributorCisUserId")
    stringAdapter.toJson(writer, value_.contributorCisUserId)
    writer.name("lastModifiedTime")
    nullableLongAdapter.toJson(writer, value_.lastModifiedTime)
    writer.endObject()
  }
}
