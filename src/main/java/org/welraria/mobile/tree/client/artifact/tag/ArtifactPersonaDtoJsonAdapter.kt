/*
 * Converts between JSON and ArtifactPersonaDto, routing fourteen keys by their position in options
 * to four adapters: boxed Boolean, boxed Long, nullable String, and a non-null String used only
 * for name. The optional fields simply take whatever their adapter returns, so afterwards a JSON
 * null and an absent key look the same. name is the one required field: a null value throws inside
 * the loop, and an absent key throws when the DTO is built. toJson emits all fourteen keys in
 * declaration order.
 */
package org.welraria.mobile.tree.client.artifact.tag

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ArtifactPersonaDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArtifactPersonaDto>() {
  /**
   * Positions map to branches: living is 0, mpid is 4, soiPerson is 9, name is 11 and slug is 13,
   * so inserting a name here shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("living", "lifespan", "givenName",
      "pid", "mpid", "thumbSquareUrl", "searchableName", "treeId", "treeName", "soiPerson",
      "surname", "name", "contributorPatronId", "slug")

  /**
   * javaObjectType gives the boxed Boolean adapter, typed nullable, so living and soiPerson can
   * come back null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "living")

  /**
   * This one nullable adapter serves all ten optional String fields, from lifespan through slug.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "lifespan")

  /**
   * The boxed Long adapter lets mpid be null instead of requiring a number.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "mpid")

  /**
   * It reads the same String type as stringAdapter but is typed non-null, and it is used only for
   * name, so its result goes through the null check in fromJson.
   */
  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * 40 = 21 for "GeneratedJsonAdapter(" + 18 for "ArtifactPersonaDto" + 1 for ")".
   */
  override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ArtifactPersonaDto").append(')')
        }

  /**
   * Every local starts null. A repeated key keeps its last value, which includes a later explicit
   * null for an optional field.
   */
  override fun fromJson(reader: JsonReader): ArtifactPersonaDto {
    var living: Boolean? = null
    var lifespan: String? = null
    var givenName: String? = null
    var pid: String? = null
    var mpid: Long? = null
    var thumbSquareUrl: String? = null
    var searchableName: String? = null
    var treeId: String? = null
    var treeName: String? = null
    var soiPerson: Boolean? = null
    var surname: String? = null
    var name: String? = null
    var contributorPatronId: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> living = booleanAdapter.fromJson(reader)
        1 -> lifespan = stringAdapter.fromJson(reader)
        2 -> givenName = stringAdapter.fromJson(reader)
        3 -> pid = stringAdapter.fromJson(reader)
        4 -> mpid = longAdapter.fromJson(reader)
        5 -> thumbSquareUrl = stringAdapter.fromJson(reader)
        6 -> searchableName = stringAdapter.fromJson(reader)
        7 -> treeId = stringAdapter.fromJson(reader)
        8 -> treeName = stringAdapter.fromJson(reader)
        9 -> soiPerson = booleanAdapter.fromJson(reader)
        10 -> surname = stringAdapter.fromJson(reader)
        // A name key whose value is JSON null fails here with unexpectedNull, before the rest of
        // the object is read.
        11 -> name = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        12 -> contributorPatronId = stringAdapter.fromJson(reader)
        13 -> slug = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects and arrays, so unknown keys of any shape are
          // passed over without breaking the loop.
          reader.skipValue()
        }
      }
    }
    // The object is closed first, and only then is a name that is still null reported as missing.
    reader.endObject()
    return ArtifactPersonaDto(
      living = living,
      lifespan = lifespan,
      givenName = givenName,
      pid = pid,
      mpid = mpid,
      thumbSquareUrl = thumbSquareUrl,
      searchableName = searchableName,
      treeId = treeId,
      treeName = treeName,
      soiPerson = soiPerson,
      surname = surname,
      name = name ?: throw Util.missingProperty("name", "name", reader),
      contributorPatronId = contributorPatronId,
      slug = slug
    )
  }

  /**
   * A null DTO throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ArtifactPersonaDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("living")
    booleanAdapter.toJson(writer, value.living)
    writer.name("lifespan")
    stringAdapter.toJson(writer, value.lifespan)
    writer.name("givenName")
    stringAdapter.toJson(writer, value.givenName)
    writer.name("pid")
    stringAdapter.toJson(writer, value.pid)
    writer.name("mpid")
    // mpid and the two Booleans use boxed adapters, so a null value is handed to the writer as
    // null instead of failing.
    longAdapter.toJson(writer, value.mpid)
    writer.name("thumbSquareUrl")
    stringAdapter.toJson(writer, value.thumbSquareUrl)
    writer.name("searchableName")
    stringAdapter.toJson(writer, value.searchableName)
    writer.name("treeId")
    stringAdapter.toJson(writer, value.treeId)
    writer.name("treeName")
    stringAdapter.toJson(writer, value.treeName)
    writer.name("soiPerson")
    booleanAdapter.toJson(writer, value.soiPerson)
    writer.name("surname")
    stringAdapter.toJson(writer, value.surname)
    writer.name("name")
    // Only name goes through the non-null adapter, which matches its non-null property type.
    nonNullStringAdapter.toJson(writer, value.name)
    writer.name("contributorPatronId")
    stringAdapter.toJson(writer, value.contributorPatronId)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }
}
