/*
 * Converts ArtifactDto objects to and from JSON objects with Moshi, using per-type adapters taken
 * from the Moshi instance once, at construction. fromJson matches each name through the options
 * table and keeps the value in a local. For each defaulted property it reads, it clears one bit in
 * mask0 or mask1. After the object ends, the masks decide whether the constructor is called
 * directly or the reflective defaults constructor is called; that constructor is cached in
 * constructorRef. toJson writes the same names in the same fixed order that fromJson reads.
 */
package org.welraria.mobile.tree.client.artifact

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All nested adapters are looked up here, so a Moshi instance with no adapter for one of these
 * types fails when this adapter is built, not partway through parsing.
 */
public class ArtifactDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArtifactDto>() {
  /**
   * The index of each name here is its case number in fromJson's when. Case k clears bit k of
   * mask0 for k 0 to 31, except mimeType at 15, and bit k-32 of mask1 for k 32 to 35. Reordering
   * or inserting a name means renumbering the cases and the mask constants together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "apid", "iconApid",
      "associatedArtifacts", "editableByCaller", "contributorPatronId", "uploadState", "title",
      "deepZoomLiteUrl", "thumbUrl", "thumbIconUrl", "thumbSquareUrl", "category",
      "uploadDatetime", "language", "mimeType", "contentCategory", "contentCategories",
      "description", "screeningState", "url", "contributorContactName", "contributorCisUserId",
      "imageProcessingState", "archived", "tombstoneId", "deletionDate", "visibility",
      "photoTagCount", "commentCount", "originalFilename", "datesPlaces", "height", "width",
      "size", "rotationAngle")

  /**
   * One instance serves every non-null Long property: id, contributorPatronId and tombstoneId.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Serves every nullable String property, not only apid. A JSON null is stored as null and still
   * clears the property's mask bit, so an explicit null replaces the class default instead of
   * falling back to it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "apid")

  /**
   * ArtifactListDto's adapter in turn parses a list of ArtifactDto, so the two types can nest
   * within each other.
   */
  private val artifactListDtoAdapter: JsonAdapter<ArtifactListDto?> =
      moshi.adapter(ArtifactListDto::class.java, emptySet(), "associatedArtifacts")

  /**
   * Used for editableByCaller and archived, both non-null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "editableByCaller")

  /**
   * Boxed Long type, so uploadDatetime and deletionDate can hold JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "uploadDatetime")

  /**
   * Same String type as stringAdapter but declared non-null. It is used only for the required
   * mimeType property, whose null is rejected where it is read.
   */
  private val mimeTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  private val contentCategoriesAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentCategories")

  /**
   * Shared by photoTagCount, commentCount, size and rotationAngle.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "photoTagCount")

  /**
   * Built from a parameterized List<DatePlaceDto> type, so each element is parsed by Moshi's
   * adapter for DatePlaceDto.
   */
  private val datesPlacesAdapter: JsonAdapter<List<DatePlaceDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DatePlaceDto::class.java),
      emptySet(), "datesPlaces")

  /**
   * Shared by height and width.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "height")

  @Volatile
  private var constructorRef: Constructor<ArtifactDto>? = null

  /**
   * Reads one JSON object. Unknown names are skipped, and a repeated name overwrites the earlier
   * value. A JSON null for any non-null property, or a missing mimeType, throws the exception
   * built by Util, which names the property.
   */
  public override fun fromJson(reader: JsonReader): ArtifactDto {
    // Primitive locals start at placeholder values that reach the object only if their mask bit
    // was cleared. Otherwise the set bit makes the defaults constructor use the class default
    // instead.
    var id: Long? = 0L
    var apid: String? = null
    var iconApid: String? = null
    var associatedArtifacts: ArtifactListDto? = null
    var editableByCaller: Boolean? = false
    var contributorPatronId: Long? = 0L
    var uploadState: String? = null
    var title: String? = null
    var deepZoomLiteUrl: String? = null
    var thumbUrl: String? = null
    var thumbIconUrl: String? = null
    var thumbSquareUrl: String? = null
    var category: String? = null
    var uploadDatetime: Long? = null
    var language: String? = null
    var mimeType: String? = null
    var contentCategory: String? = null
    var contentCategories: List<String>? = null
    var description: String? = null
    var screeningState: String? = null
    var url: String? = null
    var contributorContactName: String? = null
    var contributorCisUserId: String? = null
    var imageProcessingState: String? = null
    var archived: Boolean? = false
    var tombstoneId: Long? = 0L
    var deletionDate: Long? = null
    var visibility: String? = null
    var photoTagCount: Int? = 0
    var commentCount: Int? = 0
    var originalFilename: String? = null
    var datesPlaces: List<DatePlaceDto>? = null
    var height: Float? = 0f
    var width: Float? = 0f
    var size: Int? = 0
    var rotationAngle: Int? = 0
    // A set bit marks a parameter that was not read, so its default value is used.
    var mask0 = -1
    var mask1 = -1
    // beginObject and endObject throw unless the next token is an object start or end, so a JSON
    // array or primitive is rejected before any property is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          apid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          iconApid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          associatedArtifacts = artifactListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          editableByCaller = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "editableByCaller", "editableByCaller", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          contributorPatronId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "contributorPatronId", "contributorPatronId", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          uploadState = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          deepZoomLiteUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          thumbUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          thumbIconUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          thumbSquareUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          category = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          uploadDatetime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          language = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        // No mask bit is cleared here. mimeType has no default, so its presence is checked after
        // the loop and bit 15 of mask0 stays set.
        15 -> mimeType = mimeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
            "mimeType", reader)
        16 -> {
          contentCategory = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          contentCategories = contentCategoriesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          description = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          screeningState = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          contributorContactName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          contributorCisUserId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          imageProcessingState = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          archived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("archived",
              "archived", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          tombstoneId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tombstoneId",
              "tombstoneId", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          deletionDate = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          visibility = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          photoTagCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "photoTagCount", "photoTagCount", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          commentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentCount",
              "commentCount", reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          originalFilename = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          datesPlaces = datesPlacesAdapter.fromJson(reader)
          // Bit 31 is the sign bit; 0x7fffffff already fits in an Int, so no toInt is needed.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          // Parameters past the 32nd continue in mask1, starting again at bit 0.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          rotationAngle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "rotationAngle", "rotationAngle", reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x00008000 is mask0 with only bit 15 left set, the mimeType bit that is never cleared, so
    // every other of the first 32 properties was read. 0xfffffff0 means mask1 bits 0 to 3, for
    // height, width, size and rotationAngle, were cleared. For example, JSON without archived
    // leaves bit 24 set, so mask0 is 0x01008000 and the reflective path runs. Casts in the direct
    // call cannot fail, because those locals are never assigned null.
    if (mask0 == 0x00008000 && mask1 == 0xfffffff0.toInt()) {
      // Every parameter with a default was read, so the constructor is called directly.
      return ArtifactDto(
          id = id as Long,
          apid = apid,
          iconApid = iconApid,
          associatedArtifacts = associatedArtifacts,
          editableByCaller = editableByCaller as Boolean,
          contributorPatronId = contributorPatronId as Long,
          uploadState = uploadState,
          title = title,
          deepZoomLiteUrl = deepZoomLiteUrl,
          thumbUrl = thumbUrl,
          thumbIconUrl = thumbIconUrl,
          thumbSquareUrl = thumbSquareUrl,
          category = category,
          uploadDatetime = uploadDatetime,
          language = language,
          mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
          contentCategory = contentCategory,
          contentCategories = contentCategories,
          description = description,
          screeningState = screeningState,
          url = url,
          contributorContactName = contributorContactName,
          contributorCisUserId = contributorCisUserId,
          imageProcessingState = imageProcessingState,
          archived = archived as Boolean,
          tombstoneId = tombstoneId as Long,
          deletionDate = deletionDate,
          visibility = visibility,
          photoTagCount = photoTagCount as Int,
          commentCount = commentCount as Int,
          originalFilename = originalFilename,
          datesPlaces = datesPlaces,
          height = height as Float,
          width = width as Float,
          size = size as Int,
          rotationAngle = rotationAngle as Int
      )
    } else {
      // Otherwise the defaults constructor fills in the parameters marked in the masks.
      val localConstructor: Constructor<ArtifactDto> = this.constructorRef
          ?: ArtifactDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, ArtifactListDto::class.java,
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, List::class.java,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the types given to getDeclaredConstructor: the 36 JSON properties come
      // first. Next is null for one further String parameter; its mask1 bit 4 is never cleared, so
      // its class default applies. Then come both masks, and null for the marker. Exceptions
      // thrown inside the constructor arrive wrapped in InvocationTargetException, as with any
      // reflective newInstance.
      return localConstructor.newInstance(
          id,
          apid,
          iconApid,
          associatedArtifacts,
          editableByCaller,
          contributorPatronId,
          uploadState,
          title,
          deepZoomLiteUrl,
          thumbUrl,
          thumbIconUrl,
          thumbSquareUrl,
          category,
          uploadDatetime,
          language,
          mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
          contentCategory,
          contentCategories,
          description,
          screeningState,
          url,
          contributorContactName,
          contributorCisUserId,
          imageProcessingState,
          archived,
          tombstoneId,
          deletionDate,
          visibility,
          photoTagCount,
          commentCount,
          originalFilename,
          datesPlaces,
          height,
          width,
          size,
          rotationAngle,
          null,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes every mapped property in options order and passes nulls through to the nullable
   * adapters. Whether a null pair appears in the output depends on the writer's serializeNulls
   * setting. The constructor parameter without a JSON name is not written.
   */
  public override fun toJson(writer: JsonWriter, value_: ArtifactDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("apid")
    stringAdapter.toJson(writer, value_.apid)
    writer.name("iconApid")
    stringAdapter.toJson(writer, value_.iconApid)
    writer.name("associatedArtifacts")
    artifactListDtoAdapter.toJson(writer, value_.associatedArtifacts)
    writer.name("editableByCaller")
    booleanAdapter.toJson(writer, value_.editableByCaller)
    writer.name("contributorPatronId")
    longAdapter.toJson(writer, value_.contributorPatronId)
    writer.name("uploadState")
    stringAdapter.toJson(writer, value_.uploadState)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("deepZoomLiteUrl")
    stringAdapter.toJson(writer, value_.deepZoomLiteUrl)
    writer.name("thumbUrl")
    stringAdapter.toJson(writer, value_.thumbUrl)
    writer.name("thumbIconUrl")
    stringAdapter.toJson(writer, value_.thumbIconUrl)
    writer.name("thumbSquareUrl")
    stringAdapter.toJson(writer, value_.thumbSquareUrl)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("uploadDatetime")
    nullableLongAdapter.toJson(writer, value_.uploadDatetime)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("mimeType")
    mimeTypeAdapter.toJson(writer, value_.mimeType)
    writer.name("contentCategory")
    stringAdapter.toJson(writer, value_.contentCategory)
    writer.name("contentCategories")
    contentCategoriesAdapter.toJson(writer, value_.contentCategories)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("screeningState")
    stringAdapter.toJson(writer, value_.screeningState)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("contributorContactName")
    stringAdapter.toJson(writer, value_.contributorContactName)
    writer.name("contributorCisUserId")
    stringAdapter.toJson(writer, value_.contributorCisUserId)
    writer.name("imageProcessingState")
    stringAdapter.toJson(writer, value_.imageProcessingState)
    writer.name("archived")
    booleanAdapter.toJson(writer, value_.archived)
    writer.name("tombstoneId")
    longAdapter.toJson(writer, value_.tombstoneId)
    writer.name("deletionDate")
    nullableLongAdapter.toJson(writer, value_.deletionDate)
    writer.name("visibility")
    stringAdapter.toJson(writer, value_.visibility)
    writer.name("photoTagCount")
    intAdapter.toJson(writer, value_.photoTagCount)
    writer.name("commentCount")
    intAdapter.toJson(writer, value_.commentCount)
    writer.name("originalFilename")
    stringAdapter.toJson(writer, value_.originalFilename)
    writer.name("datesPlaces")
    datesPlacesAdapter.toJson(writer, value_.datesPlaces)
    writer.name("height")
    floatAdapter.toJson(writer, value_.height)
    writer.name("width")
    floatAdapter.toJson(writer, value_.width)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.name("rotationAngle")
    intAdapter.toJson(writer, value_.rotationAngle)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 11
   * for ArtifactDto and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ArtifactDto").append(')') }
}
