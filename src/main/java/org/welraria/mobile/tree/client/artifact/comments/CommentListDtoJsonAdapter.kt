/*
 * Converts between JSON and CommentListDto. The "comment" array goes to a list adapter, which uses
 * the same Moshi instance to get the adapter for each CommentDto element, and "count" goes to a
 * long adapter. Both keys are required: a null value fails immediately, and an absent key fails
 * once the object is closed. count is read on its own and is never compared with the size of the
 * list.
 */
package org.welraria.mobile.tree.client.artifact.comments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CommentListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "count")

  /**
   * Requested as a List of CommentDto through MutableList's class, so each element is parsed by
   * Moshi's adapter for CommentDto, and an element's errors surface from this adapter.
   */
  private val listAdapter: JsonAdapter<List<CommentDto>> = moshi.adapter(Types.newParameterizedType(
      MutableList::class.java, CommentDto::class.java), emptySet(), "comment")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "count")

  /**
   * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "CommentListDto" + 1 for ")".
   */
  override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CommentListDto").append(')')
        }

  override fun fromJson(reader: JsonReader): CommentListDto {
    var comment: List<CommentDto>? = null
    var count: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> comment = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment",
            reader)
        1 -> count = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CommentListDto(
      comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
      count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  /**
   * A null DTO throws; a non-null one always writes both keys, comment first.
   */
  override fun toJson(writer: JsonWriter, value: CommentListDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    listAdapter.toJson(writer, value.comment)
    writer.name("count")
    longAdapter.toJson(writer, value.count)
    writer.endObject()
  }
}
