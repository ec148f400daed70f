/*
 * Converts a comment between JSON and CommentDto in both directions. fromJson walks the object key
 * by key, matches each name against the options table, and hands the value to one of three
 * adapters built once from the shared Moshi instance. toJson writes all five keys back in
 * declaration order. Required fields fail in two ways: a value that is present but null fails at
 * once, and an absent key fails after the object closes.
 */
package org.welraria.mobile.tree.client.artifact.comments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CommentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentDto>() {
  /**
   * The index order here decides the when branches in fromJson: "commentId" is 0 and "createdDate"
   * is 4, so reordering these names without renumbering the branches sends values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("commentId", "text", "userId",
      "contributorContactName", "createdDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contributorContactName")

  /**
   * createdDate is a non-null Long, so a JSON null for it makes parsing fail.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createdDate")

  /**
   * The capacity of 32 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(",
   * 10 for "CommentDto" and 1 for ")".
   */
  override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("CommentDto").append(')')
        }

  /**
   * If a key repeats, the later value overwrites the earlier one, and unknown keys are ignored, so
   * extra fields do not break parsing.
   */
  override fun fromJson(reader: JsonReader): CommentDto {
    var commentId: String? = null
    var text: String? = null
    var userId: String? = null
    var contributorContactName: String? = null
    var createdDate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> commentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentId",
            "commentId", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        // This field has no null check, so a JSON null and a missing key both leave
        // contributorContactName null.
        3 -> contributorContactName = nullableStringAdapter.fromJson(reader)
        4 -> createdDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdDate",
            "createdDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Any required local still null here was never seen in the object, and each one throws
    // missingProperty naming that field.
    reader.endObject()
    return CommentDto(
      commentId = commentId ?: throw Util.missingProperty("commentId", "commentId", reader),
      text = text ?: throw Util.missingProperty("text", "text", reader),
      userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
      contributorContactName = contributorContactName,
      createdDate = createdDate ?: throw Util.missingProperty("createdDate", "createdDate", reader)
    )
  }

  /**
   * A null DTO throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: CommentDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentId")
    stringAdapter.toJson(writer, value.commentId)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("contributorContactName")
    // This goes through the nullable adapter, so a null contributor name is handed to the writer
    // as a null value rather than failing.
    nullableStringAdapter.toJson(writer, value.contributorContactName)
    writer.name("createdDate")
    longAdapter.toJson(writer, value.createdDate)
    writer.endObject()
  }
}
