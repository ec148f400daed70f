/*
 * Converts ProxyContactDto to and from a JSON object with four nullable string fields, all through
 * one shared string adapter. fromJson gathers matched fields into locals, skips unknown names,
 * then fills a default-constructed DTO through its mutable properties. toJson passes every
 * property, null or not, to the string adapter in a fixed order.
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProxyContactDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProxyContactDto>() {
  /**
   * The order of these names sets the indices 0 to 3 handled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contactName", "personId",
      "treeUserId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): ProxyContactDto {
    reader.beginObject()
    var id: String? = null
    var contactName: String? = null
    var personId: String? = null
    var treeUserId: String? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and that name and its value are then
      // skipped.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> contactName = stringAdapter.fromJson(reader)
        2 -> personId = stringAdapter.fromJson(reader)
        3 -> treeUserId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every constructor parameter defaults to null, so the no-argument constructor works and
    // absent fields stay null.
    return ProxyContactDto().also {
      it.id = id
      it.contactName = contactName
      it.personId = personId
      it.treeUserId = treeUserId
    }
  }

  override fun toJson(writer: JsonWriter,
    value: ProxyContactDto?) {
    // The top-level value must be non-null here; nulls inside the object are handled by the string
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("contactName")
    stringAdapter.toJson(writer, value.contactName)
    writer.name("personId")
    stringAdapter.toJson(writer, value.personId)
    writer.name("treeUserId")
    stringAdapter.toJson(writer, value.treeUserId)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ProxyContactDto").append(')')
  }
}
