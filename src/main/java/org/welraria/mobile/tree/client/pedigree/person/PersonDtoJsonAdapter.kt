/*
 * Converts PersonDto to and from JSON through Moshi. fromJson reads each known key into a nullable
 * local and skips unknown keys. It clears a mask bit for each of the four properties that declare
 * defaults. If all four were seen, it calls the constructor directly; otherwise it calls Kotlin's
 * synthetic defaults constructor, which is looked up by reflection once and kept in
 * constructorRef. toJson writes all fourteen properties in declaration order and hands
 * additionalProperties to Moshi's adapter for AdditionalPropertiesDto.
 */
package org.welraria.mobile.tree.client.pedigree.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PersonDto>() {
  /**
   * Indexes 0 to 13 follow this key order and match the constructor parameter positions, so the
   * mask bit for a key is 1 shl its index.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "displayName", "displayName2", "displayName3", "givenNames",
          "surname", "nameOrder", "nameSeparator", "gender", "lifespan", "living", "visibleToAll",
          "readOnly", "additionalProperties")

  /**
   * Both String adapters come from the same kind of lookup and differ only in their Kotlin type;
   * the non-null rule for id is enforced by the elvis checks in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  /**
   * javaObjectType selects the boxed Boolean type, so a JSON null can yield a null value for
   * living, visibleToAll and readOnly.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "living")

  private val nullableAdditionalPropertiesDtoAdapter: JsonAdapter<AdditionalPropertiesDto?> =
      moshi.adapter(AdditionalPropertiesDto::class.java, emptySet(), "additionalProperties")

  @Volatile
  private var constructorRef: Constructor<PersonDto>? = null

  /**
   * 31 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("PersonDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonDto {
    var id: String? = null
    var displayName: String? = null
    var displayName2: String? = null
    var displayName3: String? = null
    var givenNames: String? = null
    var surname: String? = null
    var nameOrder: String? = null
    var nameSeparator: String? = null
    var gender: String? = null
    var lifespan: String? = null
    var living: Boolean? = null
    var visibleToAll: Boolean? = null
    var readOnly: Boolean? = null
    var additionalProperties: AdditionalPropertiesDto? = null
    // A cleared bit marks a defaulted parameter whose value was read from the JSON
    var mask = -1

    // The bits that can be cleared are 2 (displayName2), 3 (displayName3), 8 (gender) and 13
    // (additionalProperties); every other property has no default and keeps its bit set.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id fails on an explicit null here, and fails on a missing key when the object is
          // built.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }

        1 -> displayName = nullableStringAdapter.fromJson(reader)
        2 -> {
          displayName2 = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000004.inv())
        }

        3 -> {
          displayName3 = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000008.inv())
        }

        4 -> givenNames = nullableStringAdapter.fromJson(reader)
        5 -> surname = nullableStringAdapter.fromJson(reader)
        6 -> nameOrder = nullableStringAdapter.fromJson(reader)
        7 -> nameSeparator = nullableStringAdapter.fromJson(reader)
        8 -> {
          // An explicit JSON null still clears the bit, so gender stays null instead of becoming
          // UNKNOWN.
          gender = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000100.inv())
        }

        9 -> lifespan = nullableStringAdapter.fromJson(reader)
        10 -> living = nullableBooleanAdapter.fromJson(reader)
        11 -> visibleToAll = nullableBooleanAdapter.fromJson(reader)
        12 -> readOnly = nullableBooleanAdapter.fromJson(reader)
        13 -> {
          additionalProperties = nullableAdditionalPropertiesDtoAdapter.fromJson(reader)
          mask = mask and (0x00002000.inv())
        }
      }
    }
    reader.endObject()

    // 0xffffdef3 is -1 with the bits of 0x210C cleared. If gender is missing, bit 8 stays set and
    // the mask is 0xffffdff3, so the defaults constructor supplies UNKNOWN.
    return if (mask == 0xffffdef3.toInt()) {
      PersonDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        displayName = displayName,
        displayName2 = displayName2,
        displayName3 = displayName3,
        givenNames = givenNames,
        surname = surname,
        nameOrder = nameOrder,
        nameSeparator = nameSeparator,
        gender = gender,
        lifespan = lifespan,
        living = living,
        visibleToAll = visibleToAll,
        readOnly = readOnly,
        additionalProperties = additionalProperties
      )
    } else {
      val localConstructor: Constructor<PersonDto> = this.constructorRef ?: run {
        // The array holds fourteen parameter types, then int for the mask, then the
        // DefaultConstructorMarker; nullable Booleans appear as boxed java.lang.Boolean on the
        // JVM.
        val cts = arrayOfNulls<Class<*>?>(16)
        cts[0] = String::class.java
        cts[1] = String::class.java
        cts[2] = String::class.java
        cts[3] = String::class.java
        cts[4] = String::class.java
        cts[5] = String::class.java
        cts[6] = String::class.java
        cts[7] = String::class.java
        cts[8] = String::class.java
        cts[9] = String::class.java
        cts[10] = Boolean::class.javaObjectType
        cts[11] = Boolean::class.javaObjectType
        cts[12] = Boolean::class.javaObjectType
        cts[13] = AdditionalPropertiesDto::class.java
        cts[14] = Integer.TYPE
        cts[15] = Util.DEFAULT_CONSTRUCTOR_MARKER
        PersonDto::class.java.getDeclaredConstructor(*cts).also { this.constructorRef = it }
      }
      // id is checked on this path too, so a missing id fails before the constructor is invoked;
      // defaults apply only where a mask bit remains set.
      localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        displayName,
        displayName2,
        displayName3,
        givenNames,
        surname,
        nameOrder,
        nameSeparator,
        gender,
        lifespan,
        living,
        visibleToAll,
        readOnly,
        additionalProperties,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PersonDto?) {
    // A null PersonDto is rejected; wrapping this adapter with nullSafe() lets null be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("displayName")
    // A null here reaches the writer as a null value, and the writer's serializeNulls setting
    // decides whether the key is emitted.
    nullableStringAdapter.toJson(writer, value.displayName)

    writer.name("displayName2")
    nullableStringAdapter.toJson(writer, value.displayName2)

    writer.name("displayName3")
    nullableStringAdapter.toJson(writer, value.displayName3)

    writer.name("givenNames")
    nullableStringAdapter.toJson(writer, value.givenNames)

    writer.name("surname")
    nullableStringAdapter.toJson(writer, value.surname)

    writer.name("nameOrder")
    nullableStringAdapter.toJson(writer, value.nameOrder)

    writer.name("nameSeparator")
    nullableStringAdapter.toJson(writer, value.nameSeparator)

    writer.name("gender")
    nullableStringAdapter.toJson(writer, value.gender)

    writer.name("lifespan")
    nullableStringAdapter.toJson(writer, value.lifespan)

    writer.name("living")
    nullableBooleanAdapter.toJson(writer, value.living)

    writer.name("visibleToAll")
    nullableBooleanAdapter.toJson(writer, value.visibleToAll)

    writer.name("readOnly")
    nullableBooleanAdapter.toJson(writer, value.readOnly)

    writer.name("additionalProperties")
    nullableAdditionalPropertiesDtoAdapter.toJson(writer, value.additionalProperties)

    writer.endObject()
  }
}
