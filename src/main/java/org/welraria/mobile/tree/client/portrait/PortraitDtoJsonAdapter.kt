package org.welraria.mobile.tree.client.portrait

import java.lang.reflect.Constructor
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import q8.l0_2
import ql.e_2

/**
 * Twelve keys are required; the four keys with defaults fall back to the data-class defaults when
 * they are absent.
 */
public class PortraitDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PortraitDto>() {
  /**
   * Capacity 33 is the exact length: 21 for the prefix, 11 for PortraitDto and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PortraitDto").append(')')
  }

  /**
   * Branch numbers in fromJson are positions in this list, so adding or reordering names means
   * renumbering those branches and the mask bits.
   */
  private val options: l0_2 = l0_2.L("id", "pid", "x",
      "y", "width", "height", "rotation", "processingStateModel",
      "screeningStateModel", "srcArtifactId", "hash", "mediaType", "reason",
      "_links", "contributorCisUserId", "lastModifiedTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "x")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "rotation")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "srcArtifactId")

  /**
   * Kept apart from stringAdapter because reason accepts null, while every stringAdapter result is
   * null-checked where it is used.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "reason")

  private val linksAdapter: JsonAdapter<PortraitLinksDto?> = moshi.adapter(
      PortraitLinksDto::class.java, emptySet(), "_links")

  /**
   * The boxed Long lets a JSON null through, whereas a null from longAdapter for srcArtifactId is
   * thrown on.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
      Long::class.javaObjectType, emptySet(), "lastModifiedTime")

  /**
   * The constructor is looked up by reflection once and reused; a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorCache: Constructor<PortraitDto>? = null

  public override fun fromJson(reader: JsonReader): PortraitDto {
    // A null local means the key has not been seen yet.
    var rotation: Int? = null
    var contributorCisUserId: String? = null
    var lastModifiedTime: Long? = null

    // Bits 12-15 stay set for defaulted parameters missing from the JSON
    var mask: Int = 0xffffffff.toInt()
    // A required key that never appears throws after the object ends; a JSON null for it throws as
    // soon as it is read.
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

    reader.i()
    while (reader.z()) {
      when (reader.b0(options)) {
        -1 -> {
          reader.d0()
          reader.e0()
        }
        // Throws on null before the rest of the object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw e_2.l("id", "id",
              reader)
        1 -> pid = stringAdapter.fromJson(reader) ?: throw e_2.l("pid", "pid",
              reader)
        2 -> x = doubleAdapter.fromJson(reader) ?: throw e_2.l("x", "x", reader)
        3 -> y = doubleAdapter.fromJson(reader) ?: throw e_2.l("y", "y", reader)
        4 -> width = doubleAdapter.fromJson(reader) ?: throw e_2.l("width",
              "width", reader)
        5 -> height = doubleAdapter.fromJson(reader) ?: throw e_2.l("height",
              "height", reader)
        6 -> rotation = intAdapter.fromJson(reader) ?: throw e_2.l("rotation",
              "rotation", reader)
        7 -> processingStateModel = stringAdapter.fromJson(reader) ?: throw
              e_2.l("processingStateModel", "processingStateModel", reader)
        8 -> screeningStateModel = stringAdapter.fromJson(reader) ?: throw
              e_2.l("screeningStateModel", "screeningStateModel", reader)
        9 -> srcArtifactId = longAdapter.fromJson(reader) ?: throw e_2.l("srcArtifactId",
              "srcArtifactId", reader)
        10 -> hash = stringAdapter.fromJson(reader) ?: throw e_2.l("hash", "hash",
              reader)
        11 -> mediaType = stringAdapter.fromJson(reader) ?: throw e_2.l("mediaType",
              "mediaType", reader)
        12 -> {
          reason = nullableStringAdapter.fromJson(reader)
          // Clearing the bit marks reason as given, so an explicit JSON null is passed on rather
          // than replaced by the default.
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          links = linksAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          // An explicit null is rejected here; the empty-string default applies only when the key
          // is absent.
          contributorCisUserId = stringAdapter.fromJson(reader) ?: throw e_2.l("contributorCisUserId",
              "contributorCisUserId", reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          // A JSON null is accepted and still clears bit 15.
          lastModifiedTime = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        else -> {}
      }
    }
    reader.m()

    // Example: if only reason and _links appear, bits 12 and 13 are cleared, mask is 0xffffcfff,
    // and the else branch runs.
    if (mask == 0xffff0fff.toInt()) {
      // Every defaulted parameter was present, so the constructor is called directly
          return PortraitDto(
              id = id ?: throw e_2.g("id", "id", reader),
              pid = pid ?: throw e_2.g("pid", "pid", reader),
              x = x ?: throw e_2.g("x", "x", reader),
              y = y ?: throw e_2.g("y", "y", reader),
              width = width ?: throw e_2.g("width", "width", reader),
              height = height ?: throw e_2.g("height", "height", reader),
              rotation = rotation ?: throw e_2.g("rotation", "rotation", reader),
              processingStateModel = processingStateModel ?: throw e_2.g("processingStateModel",
              "processingStateModel", reader),
              screeningStateModel = screeningStateModel ?: throw
          e_2.g("screeningStateModel", "screeningStateModel", reader),
              srcArtifactId = srcArtifactId ?: throw e_2.g("srcArtifactId", "srcArtifactId",
              reader),
              hash = hash ?: throw e_2.g("hash", "hash", reader),
              mediaType = mediaType ?: throw e_2.g("mediaType", "mediaType", reader),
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
              e_2.c).also { this.constructorCache = it }
      // Arguments follow the looked-up signature: the sixteen properties, then mask, then null for
      // the last parameter.
      return localConstructor.newInstance(
          id ?: throw e_2.g("id", "id", reader),
          pid ?: throw e_2.g("pid", "pid", reader),
          x ?: throw e_2.g("x", "x", reader),
          y ?: throw e_2.g("y", "y", reader),
          width ?: throw e_2.g("width", "width", reader),
          height ?: throw e_2.g("height", "height", reader),
          rotation ?: throw e_2.g("rotation", "rotation", reader),
          processingStateModel ?: throw e_2.g("processingStateModel", "processingStateModel",
              reader),
          screeningStateModel ?: throw e_2.g("screeningStateModel", "screeningStateModel",
              reader),
          srcArtifactId ?: throw e_2.g("srcArtifactId", "srcArtifactId", reader),
          hash ?: throw e_2.g("hash", "hash", reader),
          mediaType ?: throw e_2.g("mediaType", "mediaType", reader),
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
   * Writes all sixteen keys in a fixed order, with the same names as options, so the output
   * decodes again through fromJson.
   */
  public override fun toJson(writer: JsonWriter, value_: PortraitDto?) {
    // A null value is never written; it throws instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.i()
    writer.w("id")
    stringAdapter.toJson(writer, value_.id)
    writer.w("pid")
    stringAdapter.toJson(writer, value_.pid)
    writer.w("x")
    doubleAdapter.toJson(writer, value_.x)
    writer.w("y")
    doubleAdapter.toJson(writer, value_.y)
    writer.w("width")
    doubleAdapter.toJson(writer, value_.width)
    writer.w("height")
    doubleAdapter.toJson(writer, value_.height)
    writer.w("rotation")
    intAdapter.toJson(writer, value_.rotation)
    writer.w("processingStateModel")
    stringAdapter.toJson(writer, value_.processingStateModel)
    writer.w("screeningStateModel")
    stringAdapter.toJson(writer, value_.screeningStateModel)
    writer.w("srcArtifactId")
    longAdapter.toJson(writer, value_.srcArtifactId)
    writer.w("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.w("mediaType")
    stringAdapter.toJson(writer, value_.mediaType)
    writer.w("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.w("_links")
    linksAdapter.toJson(writer, value_._links)
    writer.w("contributorCisUserId")
    stringAdapter.toJson(writer, value_.contributorCisUserId)
    writer.w("lastModifiedTime")
    nullableLongAdapter.toJson(writer, value_.lastModifiedTime)
    writer.j()
  }
}
