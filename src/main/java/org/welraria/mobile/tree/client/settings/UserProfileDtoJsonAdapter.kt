/*
 * Converts UserProfileDto to and from a JSON object with eleven named keys, delegating each nested
 * value to an adapter obtained from the Moshi instance. fromJson collects values into local
 * variables in any key order, then builds the DTO once the object ends. Only cisId is enforced: a
 * JSON null for it throws while reading, and its absence throws at construction. toJson writes all
 * eleven names in one fixed order.
 */
package org.welraria.mobile.tree.client.settings

import org.welraria.mobile.tree.client.place.CountryAndStateLocationDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserProfileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileDto>() {
  /**
   * Each name's index matches a when branch in fromJson, from 0 for cisId to 10 for searchable.
   * Adding a key means adding it here and adding a branch at the matching index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cisId", "contactId", "name",
      "fullName", "birthDate", "sex", "location", "languages", "contactInfo", "helperPin",
      "searchable")

  /**
   * A non-null String adapter for the one required field.
   */
  private val cisIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cisId")

  /**
   * Despite its name, this single adapter serves all four RedactableStringDto fields: contactId,
   * name, sex and helperPin. Their nested objects therefore follow RedactableStringDto's rules,
   * where a present object must have non-null value and visibility.
   */
  private val contactIdAdapter: JsonAdapter<RedactableStringDto?> =
      moshi.adapter(RedactableStringDto::class.java, emptySet(), "contactId")

  private val fullNameAdapter: JsonAdapter<FullNameDto?> = moshi.adapter(FullNameDto::class.java,
      emptySet(), "fullName")

  /**
   * A nested birthDate object is read by the lenient RedactableDateDto adapter, so its inner
   * strings may be missing or null.
   */
  private val birthDateAdapter: JsonAdapter<RedactableDateDto?> = moshi.adapter(
      RedactableDateDto::class.java, emptySet(), "birthDate")

  private val locationAdapter: JsonAdapter<CountryAndStateLocationDto?> =
      moshi.adapter(CountryAndStateLocationDto::class.java, emptySet(), "location")

  private val languagesAdapter: JsonAdapter<LanguagesDto?> = moshi.adapter(LanguagesDto::class.java,
      emptySet(), "languages")

  private val contactInfoAdapter: JsonAdapter<ContactInfoDto?> =
      moshi.adapter(ContactInfoDto::class.java, emptySet(), "contactInfo")

  private val searchableAdapter: JsonAdapter<ProfileSearchableDto?> =
      moshi.adapter(ProfileSearchableDto::class.java, emptySet(), "searchable")

  public override fun fromJson(reader: JsonReader): UserProfileDto {
    // Every local starts as null, so any key absent from the input leaves its field null. Only
    // cisId is checked for absence afterwards.
    var cisId: String? = null
    var contactId: RedactableStringDto? = null
    var name: RedactableStringDto? = null
    var fullName: FullNameDto? = null
    var birthDate: RedactableDateDto? = null
    var sex: RedactableStringDto? = null
    var location: CountryAndStateLocationDto? = null
    var languages: LanguagesDto? = null
    var contactInfo: ContactInfoDto? = null
    var helperPin: RedactableStringDto? = null
    var searchable: ProfileSearchableDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value keeps the reader aligned at the next name, even when the
          // unknown value is a nested object.
          reader.skipValue()
        }
        0 -> {
          // For example, {"cisId": null} throws here immediately, before any later keys are read.
          cisId = cisIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cisId", "cisId", reader)
        }
        1 -> contactId = contactIdAdapter.fromJson(reader)
        // Keys 2, 5 and 9 share the RedactableStringDto adapter with key 1, so a malformed nested
        // name, sex or helperPin object fails the whole profile read.
        2 -> name = contactIdAdapter.fromJson(reader)
        3 -> fullName = fullNameAdapter.fromJson(reader)
        4 -> birthDate = birthDateAdapter.fromJson(reader)
        5 -> sex = contactIdAdapter.fromJson(reader)
        6 -> location = locationAdapter.fromJson(reader)
        7 -> languages = languagesAdapter.fromJson(reader)
        8 -> contactInfo = contactInfoAdapter.fromJson(reader)
        9 -> helperPin = contactIdAdapter.fromJson(reader)
        10 -> searchable = searchableAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example, input with every key except cisId reads to the end and then throws
    // missingProperty. A repeated key keeps its last value.
    return UserProfileDto(
        cisId = cisId ?: throw Util.missingProperty("cisId", "cisId", reader),
        contactId = contactId,
        name = name,
        fullName = fullName,
        birthDate = birthDate,
        sex = sex,
        location = location,
        languages = languages,
        contactInfo = contactInfo,
        helperPin = helperPin,
        searchable = searchable
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UserProfileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written regardless of value. Null fields pass to their nullable adapters, and
    // the writer's null handling decides what appears.
    writer.beginObject()
    writer.name("cisId")
    cisIdAdapter.toJson(writer, value_.cisId)
    writer.name("contactId")
    contactIdAdapter.toJson(writer, value_.contactId)
    writer.name("name")
    contactIdAdapter.toJson(writer, value_.name)
    writer.name("fullName")
    fullNameAdapter.toJson(writer, value_.fullName)
    writer.name("birthDate")
    birthDateAdapter.toJson(writer, value_.birthDate)
    writer.name("sex")
    contactIdAdapter.toJson(writer, value_.sex)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("languages")
    languagesAdapter.toJson(writer, value_.languages)
    writer.name("contactInfo")
    contactInfoAdapter.toJson(writer, value_.contactInfo)
    writer.name("helperPin")
    contactIdAdapter.toJson(writer, value_.helperPin)
    writer.name("searchable")
    searchableAdapter.toJson(writer, value_.searchable)
    writer.endObject()
  }

  /**
   * 36 = 21 for "GeneratedJsonAdapter(", plus 14 for "UserProfileDto", plus 1 for ")".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserProfileDto").append(')')
  }
}
