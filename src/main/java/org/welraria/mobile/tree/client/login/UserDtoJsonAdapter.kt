/*
 * Reads and writes UserDto as a JSON object through Moshi. fromJson matches each name against the
 * options table and reads its value with one of three child adapters into a local variable. After
 * the object closes, it builds UserDto by a direct call when gender was seen, or else through a
 * constructor that takes an extra Int mask, found by reflection. That constructor is looked up
 * once and kept in constructorRef for later calls. toJson writes all sixteen properties back in a
 * fixed order under the same names.
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserDto>() {
  /**
   * selectName returns a name's position in this list, so the order here must match the numbered
   * branches in fromJson; any name not listed comes back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contactName", "givenName",
      "familyName", "displayName", "country", "preferredLanguage", "email", "helperAccessPin",
      "gender", "birthDate", "phoneNumber", "username", "personId", "treeUserId", "proxyContact")

  /**
   * Non-null String adapter for id; a JSON null read through it ends in unexpectedNull in
   * fromJson.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One nullable String adapter serves all fourteen optional text fields, so JSON null becomes a
   * Kotlin null without an error.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "contactName")

  /**
   * Reads the nested proxyContact object and may return null.
   */
  private val proxyContactAdapter: JsonAdapter<ProxyContactDto?> =
      moshi.adapter(ProxyContactDto::class.java, emptySet(), "proxyContact")

  /**
   * Caches the mask-taking constructor so reflection runs only on the first call that needs it.
   * Volatile makes a stored value visible to other threads; if two threads race, the lookup just
   * runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<UserDto>? = null

  override fun fromJson(reader: JsonReader): UserDto {
    var result0: String? = null
    var result1: String? = null
    var result2: String? = null
    var result3: String? = null
    var result4: String? = null
    var result5: String? = null
    var result6: String? = null
    var result7: String? = null
    var result8: String? = null
    var result9: String? = null
    var result10: String? = null
    var result11: String? = null
    var result12: String? = null
    var result13: String? = null
    var result14: String? = null
    var result15: ProxyContactDto? = null
    // Every bit starts set; bit n stands for constructor parameter n, and a set bit asks that
    // parameter to take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next hasNext/selectName would
          // land on a value instead of a name.
          reader.skipValue()
        }
        0 -> {
          // id
          result0 = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // contactName
          result1 = stringAdapter.fromJson(reader)
        }
        2 -> {
          // givenName
          result2 = stringAdapter.fromJson(reader)
        }
        3 -> {
          // familyName
          result3 = stringAdapter.fromJson(reader)
        }
        4 -> {
          // displayName
          result4 = stringAdapter.fromJson(reader)
        }
        5 -> {
          // country
          result5 = stringAdapter.fromJson(reader)
        }
        6 -> {
          // preferredLanguage
          result6 = stringAdapter.fromJson(reader)
        }
        7 -> {
          // email
          result7 = stringAdapter.fromJson(reader)
        }
        8 -> {
          // helperAccessPin
          result8 = stringAdapter.fromJson(reader)
        }
        9 -> {
          // gender
          result9 = stringAdapter.fromJson(reader)
          // Clears bit 9 (0x200), the bit for gender, the tenth parameter. gender is the only name
          // that clears a bit, so reading it, even as null, marks its value as given.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // birthDate
          result10 = stringAdapter.fromJson(reader)
        }
        11 -> {
          // phoneNumber
          result11 = stringAdapter.fromJson(reader)
        }
        12 -> {
          // username
          result12 = stringAdapter.fromJson(reader)
        }
        13 -> {
          // personId
          result13 = stringAdapter.fromJson(reader)
        }
        14 -> {
          // treeUserId
          result14 = stringAdapter.fromJson(reader)
        }
        15 -> {
          // proxyContact
          result15 = proxyContactAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // This holds only if gender was present. For example {"id":"a","gender":null} gives mask0
    // 0xfffffdff and a direct call with gender null, while {"id":"a"} leaves mask0 at -1 and takes
    // the reflective path, so gender gets its default.
    if (mask0 == 0xfffffdffu.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserDto(
          id = result0 ?: throw Util.missingProperty("id", "id", reader),
          contactName = result1,
          givenName = result2,
          familyName = result3,
          displayName = result4,
          country = result5,
          preferredLanguage = result6,
          email = result7,
          helperAccessPin = result8,
          gender = result9,
          birthDate = result10,
          phoneNumber = result11,
          username = result12,
          personId = result13,
          treeUserId = result14,
          proxyContact = result15
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: UserDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, ProxyContactDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the parameter list given to getDeclaredConstructor: sixteen values,
      // then mask0, then null for the marker slot. The id check is repeated here because this path
      // skips the direct call.
      return localConstructor.newInstance(
          result0 ?: throw Util.missingProperty("id", "id", reader), // 1: id
          result1, // 2: contactName
          result2, // 3: givenName
          result3, // 4: familyName
          result4, // 5: displayName
          result5, // 6: country
          result6, // 7: preferredLanguage
          result7, // 8: email
          result8, // 9: helperAccessPin
          result9, // 10: gender
          result10, // 11: birthDate
          result11, // 12: phoneNumber
          result12, // 13: username
          result13, // 14: personId
          result14, // 15: treeUserId
          result15, // 16: proxyContact
          mask0, // 17: mask0
          null // 18: DefaultConstructorMarker
      )
    }
  }

  /**
   * Unlike fromJson, this writes every property, including fields left null.
   */
  override fun toJson(writer: JsonWriter, value_: UserDto?) {
    // A null UserDto is refused; callers who need null output wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)

    writer.name("contactName")
    stringAdapter.toJson(writer, value_.contactName)

    writer.name("givenName")
    stringAdapter.toJson(writer, value_.givenName)

    writer.name("familyName")
    stringAdapter.toJson(writer, value_.familyName)

    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)

    writer.name("country")
    stringAdapter.toJson(writer, value_.country)

    writer.name("preferredLanguage")
    stringAdapter.toJson(writer, value_.preferredLanguage)

    writer.name("email")
    stringAdapter.toJson(writer, value_.email)

    writer.name("helperAccessPin")
    stringAdapter.toJson(writer, value_.helperAccessPin)

    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)

    writer.name("birthDate")
    stringAdapter.toJson(writer, value_.birthDate)

    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)

    writer.name("username")
    stringAdapter.toJson(writer, value_.username)

    writer.name("personId")
    stringAdapter.toJson(writer, value_.personId)

    writer.name("treeUserId")
    stringAdapter.toJson(writer, value_.treeUserId)

    writer.name("proxyContact")
    proxyContactAdapter.toJson(writer, value_.proxyContact)

    writer.endObject()
  }

  /**
   * The capacity of 29 is the exact length of "GeneratedJsonAdapter(UserDto)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserDto").append(')') }
}
