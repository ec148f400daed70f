/*
 * Converts ContributorDto to and from JSON, delegating the nested "contributor" object to Moshi's
 * ContributorDataDto adapter. fromJson requires both booleans and the contributor to be present
 * and non-null. userOptedInExpireTime is the only parameter with a default, and mask bit 1 records
 * whether it was read. When it was read, the primary constructor receives its value, even if that
 * value is null. When it is absent, a cached reflective defaults constructor applies the 0L
 * default. toJson writes the four properties in declaration order.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ContributorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributorDto>() {
  /**
   * Indices 0–3 returned by selectName follow this order and must stay aligned with the branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "userOptedInToUserRelationship",
      "userOptedInExpireTime",
      "userInvitePending",
      "contributor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "userOptedInToUserRelationship")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "userOptedInExpireTime")

  /**
   * Non-null adapter for the nested object; a JSON null in "contributor" is rejected in fromJson.
   */
  private val contributorAdapter: JsonAdapter<ContributorDataDto> =
      moshi.adapter(ContributorDataDto::class.java, emptySet(), "contributor")

  @Volatile
  private var constructorRef: Constructor<ContributorDto>? = null

  override fun fromJson(reader: JsonReader): ContributorDto {
    // Boxed locals start as null so that missing required fields can be told apart and reported
    // through missingProperty after the loop.
    var userOptedInToUserRelationship: Boolean? = null
    var userOptedInExpireTime: Long? = null
    var userInvitePending: Boolean? = null
    var contributor: ContributorDataDto? = null
    // One bit per parameter; a cleared bit means the value was read rather than defaulted
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userOptedInToUserRelationship = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "userOptedInToUserRelationship", "userOptedInToUserRelationship", reader)
        1 -> {
          userOptedInExpireTime = longAdapter.fromJson(reader)
          // Bit 1 is cleared even when the JSON value is null, so an explicit null is kept as null
          // and is not replaced by the 0L default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> userInvitePending = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "userInvitePending", "userInvitePending", reader)
        3 -> contributor = contributorAdapter.fromJson(reader) ?: throw unexpectedNull("contributor",
            "contributor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with "userOptedInExpireTime": null, mask0 is 0xfffffffd and the primary constructor
    // gets null. With the key absent, mask0 stays -1 and the default 0L is used.
    if (mask0 == 0xfffffffd.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be used
      return ContributorDto(
          userOptedInToUserRelationship = userOptedInToUserRelationship ?: throw
              missingProperty("userOptedInToUserRelationship", "userOptedInToUserRelationship",
              reader),
          userOptedInExpireTime = userOptedInExpireTime,
          userInvitePending = userInvitePending ?: throw
              missingProperty("userInvitePending", "userInvitePending", reader),
          contributor = contributor ?: throw missingProperty("contributor", "contributor", reader)
      )
    } else {
      // Use the synthetic defaults constructor, passing the mask of missing values
      val localConstructor: Constructor<ContributorDto> = this.constructorRef ?:
          ContributorDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Long::class.javaObjectType, Boolean::class.javaPrimitiveType,
          ContributorDataDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Argument order must match the looked-up signature: the four values, then mask0, then null
      // for the marker parameter.
      return localConstructor.newInstance(
          userOptedInToUserRelationship ?: throw
              missingProperty("userOptedInToUserRelationship", "userOptedInToUserRelationship",
              reader),
          userOptedInExpireTime,
          userInvitePending ?: throw
              missingProperty("userInvitePending", "userInvitePending", reader),
          contributor ?: throw missingProperty("contributor", "contributor", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Throws for a null value; nullSafe() is required to write nullable ContributorDto values.
   */
  override fun toJson(writer: JsonWriter, value: ContributorDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userOptedInToUserRelationship")
    booleanAdapter.toJson(writer, value.userOptedInToUserRelationship)
    writer.name("userOptedInExpireTime")
    longAdapter.toJson(writer, value.userOptedInExpireTime)
    writer.name("userInvitePending")
    booleanAdapter.toJson(writer, value.userInvitePending)
    writer.name("contributor")
    contributorAdapter.toJson(writer, value.contributor)
    writer.endObject()
  }

  /**
   * Capacity 36 equals the length of "GeneratedJsonAdapter(ContributorDto)".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ContributorDto").append(')') }
}
