/*
 * Converts ProfilePortraitDto to and from JSON with Moshi, using the same wire keys as the data
 * class's @Json names. Reading walks the object's keys once and matches each one against a fixed
 * name table whose indexes pick the target local. The DTO is built only after the whole object has
 * been consumed. All seventeen properties are required and non-null, so an absent key or a JSON
 * null ends in an exception rather than a partial object. Writing emits all seventeen keys in the
 * table's order.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only to look up the per-type adapters below at construction and is
 * not stored.
 */
internal class ProfilePortraitDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfilePortraitDto>() {
  /**
   * Order matters: selectName returns an entry's position in this table, and the when branches in
   * fromJson depend on these exact indexes, so adding or reordering a key means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filename", "artifactid",
      "usercisid", "groupid", "artifact_type", "screeningState", "processingState", "thumb64Uri",
      "thumb200Uri", "originalUri", "x", "y", "width", "height", "rotation", "mediatype",
      "lastUpdateTime")

  /**
   * One String adapter serves all eleven string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serverId")

  /**
   * Requests the primitive long type, so the JSON value must be a number; only artifactId uses it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "artifactId")

  /**
   * Shared by x, y, width and height; like the long and int adapters, it is built for a primitive
   * type.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "x")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rotation")

  /**
   * Returns a fully populated DTO or throws, never null; a top-level JSON null already fails at
   * beginObject.
   */
  override fun fromJson(reader: JsonReader): ProfilePortraitDto {
    var serverId: String?
    var artifactId: Long?
    var userCisId: String?
    var groupId: String?
    var artifactType: String?
    var screeningState: String?
    var processingState: String?
    var thumb64Uri: String?
    var thumb200Uri: String?
    var originalUri: String?
    var x: Double?
    var y: Double?
    var width: Double?
    var height: Double?
    var rotation: Int?
    var mediaType: String?
    var lastUpdateTime: String?
    reader.beginObject()
    // Each local starts as null to mean "not seen yet"; nulls are checked only after the loop, so
    // keys may come in any order.
    serverId = null
    artifactId = null
    userCisId = null
    groupId = null
    artifactType = null
    screeningState = null
    processingState = null
    thumb64Uri = null
    thumb200Uri = null
    originalUri = null
    x = null
    y = null
    width = null
    height = null
    rotation = null
    mediaType = null
    lastUpdateTime = null
    // A repeated key overwrites the earlier value; for example, two "x" entries of 1.0 and then
    // 2.0 leave x at 2.0.
    while (reader.hasNext()) {
      // selectName consumes the key and returns its table index when it matches; for an unknown
      // key it returns -1 and leaves the key unread.
      when (reader.selectName(options)) {
        // A JSON null for a required string is rejected at once with an error naming both the
        // property and the JSON key, instead of being left for the missing-property check.
        0 -> serverId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverId",
            "filename", reader)
        1 -> artifactId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artifactId",
            "artifactid", reader)
        2 -> userCisId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCisId",
            "usercisid", reader)
        3 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupid", reader)
        4 -> artifactType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artifactType",
            "artifact_type", reader)
        5 -> screeningState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screeningState",
            "screeningState", reader)
        6 -> processingState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processingState",
            "processingState", reader)
        7 -> thumb64Uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumb64Uri",
            "thumb64Uri", reader)
        8 -> thumb200Uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumb200Uri",
            "thumb200Uri", reader)
        9 -> originalUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalUri",
            "originalUri", reader)
        // Numbers go through primitive adapters, so a null value here also fails instead of being
        // stored.
        10 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        11 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        12 -> width = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        13 -> height = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
            "height", reader)
        14 -> rotation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotation",
            "rotation", reader)
        15 -> mediaType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
            "mediatype", reader)
        16 -> lastUpdateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdateTime",
            "lastUpdateTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is needed because selectName left the unknown key unread; skipValue then
          // drops the value, including any nested object or array, so unrecognized keys are
          // ignored.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before building, which leaves the reader positioned for whatever
    // is read next.
    reader.endObject()
    // Any key that never appeared is reported here through missingProperty; checks run in argument
    // order, so if both "filename" and "x" are absent, the error names serverId.
    return ProfilePortraitDto(
        serverId = serverId ?: throw Util.missingProperty("serverId", "filename", reader),
        artifactId = artifactId ?: throw Util.missingProperty("artifactId", "artifactid", reader),
        userCisId = userCisId ?: throw Util.missingProperty("userCisId", "usercisid", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupid", reader),
        artifactType = artifactType ?: throw Util.missingProperty("artifactType", "artifact_type", reader),
        screeningState = screeningState ?: throw Util.missingProperty("screeningState",
            "screeningState", reader),
        processingState = processingState ?: throw Util.missingProperty("processingState",
            "processingState", reader),
        thumb64Uri = thumb64Uri ?: throw Util.missingProperty("thumb64Uri", "thumb64Uri", reader),
        thumb200Uri = thumb200Uri ?: throw Util.missingProperty("thumb200Uri", "thumb200Uri", reader),
        originalUri = originalUri ?: throw Util.missingProperty("originalUri", "originalUri", reader),
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        rotation = rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
        mediaType = mediaType ?: throw Util.missingProperty("mediaType", "mediatype", reader),
        lastUpdateTime = lastUpdateTime ?: throw Util.missingProperty("lastUpdateTime",
            "lastUpdateTime", reader)
    )
  }

  /**
   * Writes one object with all seventeen keys in a fixed order; since no property is nullable, no
   * key is ever left out.
   */
  override fun toJson(writer: JsonWriter, value_: ProfilePortraitDto?) {
    // Null is refused rather than written as a JSON null; wrapping the adapter with nullSafe
    // handles null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filename")
    stringAdapter.toJson(writer, value_.serverId)
    writer.name("artifactid")
    longAdapter.toJson(writer, value_.artifactId)
    writer.name("usercisid")
    stringAdapter.toJson(writer, value_.userCisId)
    writer.name("groupid")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("artifact_type")
    stringAdapter.toJson(writer, value_.artifactType)
    writer.name("screeningState")
    stringAdapter.toJson(writer, value_.screeningState)
    writer.name("processingState")
    stringAdapter.toJson(writer, value_.processingState)
    writer.name("thumb64Uri")
    stringAdapter.toJson(writer, value_.thumb64Uri)
    writer.name("thumb200Uri")
    stringAdapter.toJson(writer, value_.thumb200Uri)
    writer.name("originalUri")
    stringAdapter.toJson(writer, value_.originalUri)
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
    writer.name("mediatype")
    stringAdapter.toJson(writer, value_.mediaType)
    writer.name("lastUpdateTime")
    stringAdapter.toJson(writer, value_.lastUpdateTime)
    writer.endObject()
  }

  /**
   * The capacity of 40 is exactly the length of "GeneratedJsonAdapter(ProfilePortraitDto)": 21 +
   * 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProfilePortraitDto").append(')')
      }
}
