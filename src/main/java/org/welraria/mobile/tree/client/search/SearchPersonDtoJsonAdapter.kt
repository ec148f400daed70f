/*
 * Converts SearchPersonDto to and from a JSON object. fromJson matches each key against a fixed
 * name table and keeps the value in a local variable. It skips unknown keys and builds the DTO
 * only after the object closes, failing if id or fullName is null or absent. toJson writes every
 * property in declaration order. The nested people and the lists go through adapters taken from
 * the Moshi instance at construction, so relatives are handled by whatever adapter that Moshi
 * supplies for SearchPersonRelativeDto.
 */
package org.welraria.mobile.tree.client.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchPersonDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchPersonDto>() {
  /**
   * Positions in this table are the case numbers in fromJson: selectName returns 0 for "id"
   * through 16 for "alertNoteIds", so reordering or inserting a name here shifts every later
   * branch.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "fullName", "genderType", "birth", "christening", "death", "burial",
        "lifespan", "spouses", "children", "parent1", "parent2", "confidence", "mergeConstraint",
        "mergeConstraintMessage", "mergeLimitWarnings", "alertNoteIds")

  /**
   * Used only for id and fullName; if it returns null for a JSON null, fromJson turns that into an
   * error instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Also resolved for String but typed nullable, so a null value passes straight through for the
   * optional text fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "genderType")

  /**
   * Shared by spouses and children because both are lists of SearchPersonRelativeDto;
   * parent1Adapter is likewise shared by parent1 and parent2.
   */
  private val spousesAdapter: JsonAdapter<List<SearchPersonRelativeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchPersonRelativeDto::class.java), emptySet(), "spouses")

  private val parent1Adapter: JsonAdapter<SearchPersonRelativeDto?> =
      moshi.adapter(SearchPersonRelativeDto::class.java, emptySet(), "parent1")

  /**
   * Uses the boxed java.lang.Double type rather than primitive double, so a null confidence can be
   * represented.
   */
  private val confidenceAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "confidence")

  private val alertNoteIdsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "alertNoteIds")

  /**
   * Capacity 37 is exactly the label's length, 20 + 1 + 15 + 1 characters, so the builder never
   * has to grow.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(SearchPersonDto)") }

  /**
   * Every local starts null so an absent key can be told apart at the end; a key repeated in the
   * input overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): SearchPersonDto? {
    var id: String? = null
    var fullName: String? = null
    var genderType: String? = null
    var birth: String? = null
    var christening: String? = null
    var death: String? = null
    var burial: String? = null
    var lifespan: String? = null
    var spouses: List<SearchPersonRelativeDto>? = null
    var children: List<SearchPersonRelativeDto>? = null
    var parent1: SearchPersonRelativeDto? = null
    var parent2: SearchPersonRelativeDto? = null
    var confidence: Double? = null
    var mergeConstraint: String? = null
    var mergeConstraintMessage: String? = null
    var mergeLimitWarnings: String? = null
    var alertNoteIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails at once with unexpectedNull, naming the field and
        // the reader's path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        2 -> genderType = nullableStringAdapter.fromJson(reader)
        3 -> birth = nullableStringAdapter.fromJson(reader)
        4 -> christening = nullableStringAdapter.fromJson(reader)
        5 -> death = nullableStringAdapter.fromJson(reader)
        6 -> burial = nullableStringAdapter.fromJson(reader)
        7 -> lifespan = nullableStringAdapter.fromJson(reader)
        8 -> spouses = spousesAdapter.fromJson(reader)
        9 -> children = spousesAdapter.fromJson(reader)
        10 -> parent1 = parent1Adapter.fromJson(reader)
        11 -> parent2 = parent1Adapter.fromJson(reader)
        12 -> confidence = confidenceAdapter.fromJson(reader)
        13 -> mergeConstraint = nullableStringAdapter.fromJson(reader)
        14 -> mergeConstraintMessage = nullableStringAdapter.fromJson(reader)
        15 -> mergeLimitWarnings = nullableStringAdapter.fromJson(reader)
        16 -> alertNoteIds = alertNoteIdsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName runs first and skipValue
          // then discards the whole value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object has been read: a payload without an
    // "id" key fails with missingProperty, while optional fields left unset become null.
    return SearchPersonDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        genderType = genderType,
        birth = birth,
        christening = christening,
        death = death,
        burial = burial,
        lifespan = lifespan,
        spouses = spouses,
        children = children,
        parent1 = parent1,
        parent2 = parent2,
        confidence = confidence,
        mergeConstraint = mergeConstraint,
        mergeConstraintMessage = mergeConstraintMessage,
        mergeLimitWarnings = mergeLimitWarnings,
        alertNoteIds = alertNoteIds
    )
  }

  /**
   * Every name is written, null values included; whether a name with a null value reaches the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SearchPersonDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("genderType")
    nullableStringAdapter.toJson(writer, value_.genderType)
    writer.name("birth")
    nullableStringAdapter.toJson(writer, value_.birth)
    writer.name("christening")
    nullableStringAdapter.toJson(writer, value_.christening)
    writer.name("death")
    nullableStringAdapter.toJson(writer, value_.death)
    writer.name("burial")
    nullableStringAdapter.toJson(writer, value_.burial)
    writer.name("lifespan")
    nullableStringAdapter.toJson(writer, value_.lifespan)
    writer.name("spouses")
    spousesAdapter.toJson(writer, value_.spouses)
    writer.name("children")
    spousesAdapter.toJson(writer, value_.children)
    writer.name("parent1")
    parent1Adapter.toJson(writer, value_.parent1)
    writer.name("parent2")
    parent1Adapter.toJson(writer, value_.parent2)
    writer.name("confidence")
    confidenceAdapter.toJson(writer, value_.confidence)
    writer.name("mergeConstraint")
    nullableStringAdapter.toJson(writer, value_.mergeConstraint)
    writer.name("mergeConstraintMessage")
    nullableStringAdapter.toJson(writer, value_.mergeConstraintMessage)
    writer.name("mergeLimitWarnings")
    nullableStringAdapter.toJson(writer, value_.mergeLimitWarnings)
    writer.name("alertNoteIds")
    alertNoteIdsAdapter.toJson(writer, value_.alertNoteIds)
    writer.endObject()
  }
}
