/*
 * Maps JSON objects to ContributorDataDto and back with Moshi, reading the JSON name "id" into the
 * cisId parameter and writing it back under the same name. fromJson collects each known field into
 * a local variable through adapters built once per instance. It also clears a mask bit for each of
 * the three boolean flags it reads, then picks a constructor. If all three flags were present it
 * calls the primary constructor. Otherwise it calls the reflective defaults constructor, which is
 * cached in constructorRef after the first lookup. toJson writes every property in a fixed order.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ContributorDataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributorDataDto>() {
  /**
   * selectName returns the position of the matched name in this list, so the order here must match
   * the numbered branches in fromJson; for example "localId" is at index 21.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "cpUserId",
      "contactName",
      "email",
      "alternateEmail",
      "phoneNumber",
      "mailingAddress",
      "preferredLanguage",
      "aliases",
      "givenName",
      "familyName",
      "country",
      "profileName",
      "fullName",
      "portraitUrl",
      "location",
      "optedInToUserRelationship",
      "invitePending",
      "friend",
      "relationshipDescription",
      "patronId",
      "localId")

  /**
   * Non-null String adapter shared by id and cpUserId, which are the only two fields that must be
   * present and non-null.
   */
  private val cisIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cisId")

  /**
   * The same String adapter typed as nullable, so a JSON null in any optional text field is stored
   * as null rather than rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "contactName")

  private val aliasesAdapter: JsonAdapter<List<AliasDataDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AliasDataDto::class.java),
      emptySet(), "aliases")

  private val locationAdapter: JsonAdapter<ContributorLocationDto?> =
      moshi.adapter(ContributorLocationDto::class.java, emptySet(), "location")

  /**
   * Primitive boolean adapter: a JSON null for any of the three flags makes fromJson throw through
   * unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "optedInToUserRelationship")

  /**
   * Boxed Long adapter, so patronId and localId accept JSON null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "patronId")

  /**
   * Reflective constructor cached after the first lookup; concurrent first calls may each look it
   * up and store the result.
   */
  @Volatile
  private var constructorRef: Constructor<ContributorDataDto>? = null

  /**
   * Throws if id or cpUserId is absent (missingProperty) or null (unexpectedNull), with the
   * reader's current path in the message.
   */
  override fun fromJson(reader: JsonReader): ContributorDataDto {
    var cisId: String? = null
    var cpUserId: String? = null
    var contactName: String? = null
    var email: String? = null
    var alternateEmail: String? = null
    var phoneNumber: String? = null
    var mailingAddress: String? = null
    var preferredLanguage: String? = null
    var aliases: List<AliasDataDto>? = null
    var givenName: String? = null
    var familyName: String? = null
    var country: String? = null
    var profileName: String? = null
    var fullName: String? = null
    var portraitUrl: String? = null
    var location: ContributorLocationDto? = null
    // When a flag is absent this false is still passed, but the set mask bit makes the defaults
    // constructor use the class default instead.
    var optedInToUserRelationship: Boolean = false
    var invitePending: Boolean = false
    var friend: Boolean = false
    var relationshipDescription: String? = null
    var patronId: Long? = null
    var localId: Long? = null
    // One bit per parameter; a cleared bit means the value was read rather than defaulted
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice is read twice, and the later value wins.
      when (reader.selectName(options)) {
        0 -> cisId = cisIdAdapter.fromJson(reader) ?: throw unexpectedNull("cisId", "id",
            reader)
        1 -> cpUserId = cisIdAdapter.fromJson(reader) ?: throw unexpectedNull("cpUserId",
            "cpUserId", reader)
        2 -> contactName = stringAdapter.fromJson(reader)
        3 -> email = stringAdapter.fromJson(reader)
        4 -> alternateEmail = stringAdapter.fromJson(reader)
        5 -> phoneNumber = stringAdapter.fromJson(reader)
        6 -> mailingAddress = stringAdapter.fromJson(reader)
        7 -> preferredLanguage = stringAdapter.fromJson(reader)
        8 -> aliases = aliasesAdapter.fromJson(reader)
        9 -> givenName = stringAdapter.fromJson(reader)
        10 -> familyName = stringAdapter.fromJson(reader)
        11 -> country = stringAdapter.fromJson(reader)
        12 -> profileName = stringAdapter.fromJson(reader)
        13 -> fullName = stringAdapter.fromJson(reader)
        14 -> portraitUrl = stringAdapter.fromJson(reader)
        15 -> location = locationAdapter.fromJson(reader)
        16 -> {
          optedInToUserRelationship = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
              "optedInToUserRelationship", "optedInToUserRelationship", reader)
          // Bit 16 is the position of optedInToUserRelationship among the constructor parameters;
          // invitePending and friend clear bits 17 and 18 in the same way.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          invitePending = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("invitePending",
              "invitePending", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          friend = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("friend", "friend",
              reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> relationshipDescription = stringAdapter.fromJson(reader)
        20 -> patronId = longAdapter.fromJson(reader)
        21 -> localId = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 16–18 are ever cleared, so this test holds only when all three flags were read.
    // Example: if "friend" is missing, mask0 ends as 0xfffcffff, which is not equal, and the
    // defaults constructor runs with bit 18 still set.
    if (mask0 == 0xfff8ffff.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be used
      return ContributorDataDto(
          cisId = cisId ?: throw missingProperty("cisId", "id", reader),
          cpUserId = cpUserId ?: throw missingProperty("cpUserId", "cpUserId", reader),
          contactName = contactName,
          email = email,
          alternateEmail = alternateEmail,
          phoneNumber = phoneNumber,
          mailingAddress = mailingAddress,
          preferredLanguage = preferredLanguage,
          aliases = aliases,
          givenName = givenName,
          familyName = familyName,
          country = country,
          profileName = profileName,
          fullName = fullName,
          portraitUrl = portraitUrl,
          location = location,
          optedInToUserRelationship = optedInToUserRelationship,
          invitePending = invitePending,
          friend = friend,
          relationshipDescription = relationshipDescription,
          patronId = patronId,
          localId = localId
      )
    } else {
      // Use the synthetic defaults constructor, passing the mask of missing values
      val localConstructor: Constructor<ContributorDataDto> = this.constructorRef ?:
          ContributorDataDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, ContributorLocationDto::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the parameter types looked up above: the 22 values, then the mask,
      // then null for the marker parameter.
      return localConstructor.newInstance(
          cisId ?: throw missingProperty("cisId", "id", reader),
          cpUserId ?: throw missingProperty("cpUserId", "cpUserId", reader),
          contactName,
          email,
          alternateEmail,
          phoneNumber,
          mailingAddress,
          preferredLanguage,
          aliases,
          givenName,
          familyName,
          country,
          profileName,
          fullName,
          portraitUrl,
          location,
          optedInToUserRelationship,
          invitePending,
          friend,
          relationshipDescription,
          patronId,
          localId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here; callers needing null must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ContributorDataDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Writing cisId under "id" keeps the output readable by fromJson. Whether null properties
    // appear depends on the writer's serializeNulls setting.
    writer.name("id")
    cisIdAdapter.toJson(writer, value.cisId)
    writer.name("cpUserId")
    cisIdAdapter.toJson(writer, value.cpUserId)
    writer.name("contactName")
    stringAdapter.toJson(writer, value.contactName)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("alternateEmail")
    stringAdapter.toJson(writer, value.alternateEmail)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("mailingAddress")
    stringAdapter.toJson(writer, value.mailingAddress)
    writer.name("preferredLanguage")
    stringAdapter.toJson(writer, value.preferredLanguage)
    writer.name("aliases")
    aliasesAdapter.toJson(writer, value.aliases)
    writer.name("givenName")
    stringAdapter.toJson(writer, value.givenName)
    writer.name("familyName")
    stringAdapter.toJson(writer, value.familyName)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("profileName")
    stringAdapter.toJson(writer, value.profileName)
    writer.name("fullName")
    stringAdapter.toJson(writer, value.fullName)
    writer.name("portraitUrl")
    stringAdapter.toJson(writer, value.portraitUrl)
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.name("optedInToUserRelationship")
    booleanAdapter.toJson(writer, value.optedInToUserRelationship)
    writer.name("invitePending")
    booleanAdapter.toJson(writer, value.invitePending)
    writer.name("friend")
    booleanAdapter.toJson(writer, value.friend)
    writer.name("relationshipDescription")
    stringAdapter.toJson(writer, value.relationshipDescription)
    writer.name("patronId")
    longAdapter.toJson(writer, value.patronId)
    writer.name("localId")
    longAdapter.toJson(writer, value.localId)
    writer.endObject()
  }

  /**
   * Capacity 40 is exactly the length of "GeneratedJsonAdapter(ContributorDataDto)", 21 + 18 + 1
   * characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ContributorDataDto").append(')') }
}
