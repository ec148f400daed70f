/*
 * Converts between JSON objects and AlbumDto values using Moshi. fromJson walks the object's keys,
 * matches each against a fixed name table, decodes the value with one of four delegate adapters
 * and records in a bit mask which defaulted properties were present. When every defaulted property
 * was seen, it calls AlbumDto's constructor directly. Otherwise it calls the Kotlin synthetic
 * defaults constructor, which it finds by reflection and caches, so the missing properties take
 * the class's own defaults. toJson writes all seventeen properties back under the same keys in a
 * fixed order.
 */
package org.welraria.mobile.tree.client.album

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * kotlin.Long
 * kotlin.String
 * kotlin.String
 * kotlin.Long
 * kotlin.String
 * kotlin.String
 * kotlin.Long
 * kotlin.String
 * kotlin.String
 * kotlin.String
 * kotlin.String
 * kotlin.Long
 * kotlin.Long
 * kotlin.Boolean
 * kotlin.Boolean
 * kotlin.Boolean
 * kotlin.Long
 * ```
 *
 */
internal class AlbumDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumDto>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the when
   * branches 0 to 16 in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "name", 
      "description", 
      "contributorPatronId", 
      "contributorCisUserId", 
      "restrictionState", 
      "creationDatetime", 
      "slug", 
      "thumbUrl", 
      "thumbSquareUrl", 
      "thumbIconUrl", 
      "artifactCount", 
      "visitCount", 
      "seoIndexable", 
      "favorite", 
      "editableByCaller", 
      "uploaderId"
  )

  /**
   * One Long adapter serves every Long property; the "id" passed here is only the name Moshi is
   * given with the request.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  /**
   * This adapter is typed nullable and is shared by the nullable string properties, so a JSON null
   * is stored as null rather than rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * contributorCisUserId gets its own non-null typed adapter because it is the only string
   * property without a default; the call site throws on a JSON null.
   */
  private val contributorCisUserIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "contributorCisUserId")

  /**
   * Shared by the three Boolean properties; the call sites turn a JSON null into an unexpectedNull
   * error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "seoIndexable")

  /**
   * Caches the reflective defaults constructor after its first lookup. Concurrent first calls may
   * each look it up, and each then stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AlbumDto>? = null

  /**
   * The capacity 30 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 8 for "AlbumDto" and 1 for ")".
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AlbumDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): AlbumDto {
    reader.beginObject()
    // The placeholder 0L and false values keep these locals non-null, so the as Long and as
    // Boolean casts in the direct branch cannot fail. For absent keys, the real value comes from
    // AlbumDto's defaults through the mask, not from these placeholders.
    var localId_: Long? = 0L
    var name_: String? = null
    var description_: String? = null
    var localContributorPatronId_: Long? = 0L
    var contributorCisUserId_: String? = null
    var restrictionState_: String? = null
    var creationDatetime_: Long? = 0L
    var slug_: String? = null
    var thumbUrl_: String? = null
    var thumbSquareUrl_: String? = null
    var thumbIconUrl_: String? = null
    var artifactCount_: Long? = 0L
    var visitCount_: Long? = 0L
    var seoIndexable_: Boolean? = false
    var favorite_: Boolean? = false
    var editableByCaller_: Boolean? = false
    var uploaderId_: Long? = 0L
    // Every bit starts set, and a branch clears the bit for its parameter index when that key is
    // read. A bit still set at the end means that parameter should take its default. If a key
    // repeats, the later value overwrites the earlier one, and the already cleared bit stays
    // cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localId_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Example: reading "id" turns -1 (0xffffffff) into 0xfffffffe, clearing bit 0 for
          // parameter 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localContributorPatronId_ = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("contributorPatronId", "contributorPatronId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // No mask bit is cleared here because this parameter has no default, so bit 4 stays set.
        // If the key is missing, the missingProperty checks below catch it.
        4 -> {
          contributorCisUserId_ = contributorCisUserIdAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("contributorCisUserId", "contributorCisUserId", reader)
        }
        5 -> {
          restrictionState_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          creationDatetime_ = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("creationDatetime", "creationDatetime", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          slug_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          thumbUrl_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          thumbSquareUrl_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          thumbIconUrl_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          artifactCount_ = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("artifactCount", "artifactCount", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          visitCount_ = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("visitCount", "visitCount", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          seoIndexable_ = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("seoIndexable", "seoIndexable", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          favorite_ = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("favorite", "favorite", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          editableByCaller_ = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("editableByCaller", "editableByCaller", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          uploaderId_ = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("uploaderId", "uploaderId", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffe0010 has bits 0 to 16 cleared except bit 4, so it matches only when all sixteen
    // defaulted keys were present.
    if (mask0 == 0xfffe0010.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AlbumDto(
          id = localId_ as Long,
          name = name_,
          description = description_,
          contributorPatronId = localContributorPatronId_ as Long,
          contributorCisUserId = contributorCisUserId_ ?: throw Util.missingProperty("contributorCisUserId", "contributorCisUserId", reader),
          restrictionState = restrictionState_,
          creationDatetime = creationDatetime_ as Long,
          slug = slug_,
          thumbUrl = thumbUrl_,
          thumbSquareUrl = thumbSquareUrl_,
          thumbIconUrl = thumbIconUrl_,
          artifactCount = artifactCount_ as Long,
          visitCount = visitCount_ as Long,
          seoIndexable = seoIndexable_ as Boolean,
          favorite = favorite_ as Boolean,
          editableByCaller = editableByCaller_ as Boolean,
          uploaderId = uploaderId_ as Long
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AlbumDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in after the seventeen arguments, followed by null for the
      // DefaultConstructorMarker slot. Each set bit makes the constructor ignore the placeholder
      // passed for that position and use the default. Example: JSON with only "id" and
      // "contributorCisUserId" gives mask 0xfffffffe, so every property except id takes its
      // default.
      return localConstructor.newInstance(
          localId_,
          name_,
          description_,
          localContributorPatronId_,
          contributorCisUserId_ ?: throw Util.missingProperty("contributorCisUserId", "contributorCisUserId", reader),
          restrictionState_,
          creationDatetime_,
          slug_,
          thumbUrl_,
          thumbSquareUrl_,
          thumbIconUrl_,
          artifactCount_,
          visitCount_,
          seoIndexable_,
          favorite_,
          editableByCaller_,
          uploaderId_,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: AlbumDto?) {
    // A null value cannot be written as an object here; callers must use nullSafe() to get null
    // written instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("contributorPatronId")
    longAdapter.toJson(writer, value_.contributorPatronId)
    writer.name("contributorCisUserId")
    contributorCisUserIdAdapter.toJson(writer, value_.contributorCisUserId)
    writer.name("restrictionState")
    stringAdapter.toJson(writer, value_.restrictionState)
    writer.name("creationDatetime")
    longAdapter.toJson(writer, value_.creationDatetime)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("thumbUrl")
    stringAdapter.toJson(writer, value_.thumbUrl)
    writer.name("thumbSquareUrl")
    stringAdapter.toJson(writer, value_.thumbSquareUrl)
    writer.name("thumbIconUrl")
    stringAdapter.toJson(writer, value_.thumbIconUrl)
    writer.name("artifactCount")
    longAdapter.toJson(writer, value_.artifactCount)
    writer.name("visitCount")
    longAdapter.toJson(writer, value_.visitCount)
    writer.name("seoIndexable")
    booleanAdapter.toJson(writer, value_.seoIndexable)
    writer.name("favorite")
    booleanAdapter.toJson(writer, value_.favorite)
    writer.name("editableByCaller")
    booleanAdapter.toJson(writer, value_.editableByCaller)
    writer.name("uploaderId")
    longAdapter.toJson(writer, value_.uploaderId)
    writer.endObject()
  }
}
