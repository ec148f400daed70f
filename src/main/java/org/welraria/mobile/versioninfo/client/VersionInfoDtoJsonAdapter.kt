/*
 * Converts VersionInfoDto to and from JSON objects, using sub-adapters that are fetched from the
 * Moshi instance once, at construction. fromJson matches each name in the object against a fixed
 * option list, stores the value in a local and clears that property's bit in a mask. It then
 * builds the DTO through the primary constructor when every optional key appeared. Otherwise it
 * uses Kotlin's synthetic defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson writes the twelve JSON properties in a fixed order, and the three
 * transient installed-version fields take no part in either direction.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersionInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VersionInfoDto>() {
    /**
     * selectName returns a name's index in this list, so the order here must match the branch
     * numbers in fromJson; a name that is not in the list gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "requestedVersion",
            "appStoreVersion",
            "appStoreId",
            "experiments",
            "baseDomain",
            "baseIdentDomain",
            "basePath",
            "urls",
            "minimumVersions",
            "notice",
            "systemNotice",
            "templeNotice",
        )

    private val nullableVersionDtoAdapter: JsonAdapter<VersionDto?> =
        moshi.adapter(
            VersionDto::class.java,
            emptySet(),
            "requestedVersion",
        )

    /**
     * Has the same type as nullableVersionDtoAdapter but serves the required appStoreVersion;
     * fromJson still guards its result with an unexpectedNull throw.
     */
    private val versionDtoAdapter: JsonAdapter<VersionDto> =
        moshi.adapter(
            VersionDto::class.java,
            emptySet(),
            "appStoreVersion",
        )

    /**
     * Shared by appStoreId, baseDomain, baseIdentDomain and basePath, both when reading and when
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appStoreId")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "experiments",
        )

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "urls",
        )

    private val nullableMapOfStringVersionDtoAdapter: JsonAdapter<Map<String, VersionDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                VersionDto::class.java,
            ),
            emptySet(),
            "minimumVersions",
        )

    /**
     * Shared by notice, systemNotice and templeNotice.
     */
    private val nullableVersionNoticeDtoAdapter: JsonAdapter<VersionNoticeDto?> =
        moshi.adapter(
            VersionNoticeDto::class.java,
            emptySet(),
            "notice",
        )

    @Volatile
    private var constructorRef: Constructor<VersionInfoDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VersionInfoDto)"

    /**
     * Reads one JSON object. An absent key leaves its local null and its mask bit set, an unknown
     * key is skipped, and a missing or null appStoreVersion throws.
     */
    override fun fromJson(reader: JsonReader): VersionInfoDto {
        var requestedVersion: VersionDto? = null
        var appStoreVersion: VersionDto? = null
        var appStoreId: String? = null
        var experiments: List<String>? = null
        var baseDomain: String? = null
        var baseIdentDomain: String? = null
        var basePath: String? = null
        var urls: Map<String, String>? = null
        var minimumVersions: Map<String, VersionDto>? = null
        var notice: VersionNoticeDto? = null
        var systemNotice: VersionNoticeDto? = null
        var templeNotice: VersionNoticeDto? = null
        // Each bit still set tells the defaults constructor to use that parameter's default. Bits
        // follow constructor parameter order: installedVersionApp, installedVersionOs and
        // installedVersionNumber are bits 0 to 2, requestedVersion is bit 3 (0x8), and
        // appStoreVersion is bit 4, which is never cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { requestedVersion = nullableVersionDtoAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                // A JSON null throws here at once, while an absent key is caught later by
                // missingProperty. No mask bit is cleared because appStoreVersion has no default.
                1 -> appStoreVersion = versionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appStoreVersion", "appStoreVersion", reader)
                2 -> { appStoreId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
                3 -> { experiments = nullableListOfStringAdapter.fromJson(reader); mask0 = mask0 and 0x40.inv() }
                4 -> { baseDomain = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x80.inv() }
                5 -> { baseIdentDomain = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x100.inv() }
                6 -> { basePath = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x200.inv() }
                7 -> { urls = nullableMapOfStringStringAdapter.fromJson(reader); mask0 = mask0 and 0x400.inv() }
                8 -> { minimumVersions = nullableMapOfStringVersionDtoAdapter.fromJson(reader); mask0 = mask0 and 0x800.inv() }
                9 -> { notice = nullableVersionNoticeDtoAdapter.fromJson(reader); mask0 = mask0 and 0x1000.inv() }
                10 -> { systemNotice = nullableVersionNoticeDtoAdapter.fromJson(reader); mask0 = mask0 and 0x2000.inv() }
                11 -> { templeNotice = nullableVersionNoticeDtoAdapter.fromJson(reader); mask0 = mask0 and 0x4000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 0xffff8017 is -1 with bits 3 and 5 to 14 cleared, meaning all eleven optional keys
        // appeared, even if their values were null, so no defaults are needed. Example: JSON
        // holding only appStoreVersion and appStoreId gives mask0 = 0xffffffdf, which fails this
        // test and takes the reflective path.
        if (mask0 == 0xffff8017.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return VersionInfoDto(
                requestedVersion = requestedVersion,
                appStoreVersion = appStoreVersion ?: throw Util.missingProperty("appStoreVersion", "appStoreVersion", reader),
                appStoreId = appStoreId,
                experiments = experiments,
                baseDomain = baseDomain,
                baseIdentDomain = baseIdentDomain,
                basePath = basePath,
                urls = urls,
                minimumVersions = minimumVersions,
                notice = notice,
                systemNotice = systemNotice,
                templeNotice = templeNotice,
            )
        }

        // The defaults constructor takes the fifteen constructor parameters, then the int mask,
        // then a marker. This list must stay in step with VersionInfoDto's constructor, or the
        // lookup throws.
        val localConstructor: Constructor<VersionInfoDto> =
            this.constructorRef
                ?: VersionInfoDto::class.java.getDeclaredConstructor(
                    String::class.java,           // installedVersionApp
                    String::class.java,           // installedVersionOs
                    String::class.java,           // installedVersionNumber
                    VersionDto::class.java,       // requestedVersion
                    VersionDto::class.java,       // appStoreVersion
                    String::class.java,           // appStoreId
                    List::class.java,             // experiments
                    String::class.java,           // baseDomain
                    String::class.java,           // baseIdentDomain
                    String::class.java,           // basePath
                    Map::class.java,              // urls
                    Map::class.java,              // minimumVersions
                    VersionNoticeDto::class.java, // notice
                    VersionNoticeDto::class.java, // systemNotice
                    VersionNoticeDto::class.java, // templeNotice
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

        // The three transient fields are passed null with their mask bits still set, so the
        // constructor applies their defaults, and the final null fills the marker slot. Properties
        // whose keys were absent likewise get their declared defaults, which are all null.
        val instance =
            localConstructor.newInstance(
                null,
                null,
                null,
                requestedVersion,
                appStoreVersion ?: throw Util.missingProperty("appStoreVersion", "appStoreVersion", reader),
                appStoreId,
                experiments,
                baseDomain,
                baseIdentDomain,
                basePath,
                urls,
                minimumVersions,
                notice,
                systemNotice,
                templeNotice,
                mask0,
                null,
            )
        return instance
    }

    /**
     * Writes each non-transient property under its JSON name in declaration order. A null DTO
     * throws, so callers writing nullable values must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: VersionInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestedVersion")
        nullableVersionDtoAdapter.toJson(writer, value.requestedVersion)
        writer.name("appStoreVersion")
        versionDtoAdapter.toJson(writer, value.appStoreVersion)
        writer.name("appStoreId")
        nullableStringAdapter.toJson(writer, value.appStoreId)
        writer.name("experiments")
        nullableListOfStringAdapter.toJson(writer, value.experiments)
        writer.name("baseDomain")
        nullableStringAdapter.toJson(writer, value.baseDomain)
        writer.name("baseIdentDomain")
        nullableStringAdapter.toJson(writer, value.baseIdentDomain)
        writer.name("basePath")
        nullableStringAdapter.toJson(writer, value.basePath)
        writer.name("urls")
        nullableMapOfStringStringAdapter.toJson(writer, value.urls)
        writer.name("minimumVersions")
        nullableMapOfStringVersionDtoAdapter.toJson(writer, value.minimumVersions)
        writer.name("notice")
        nullableVersionNoticeDtoAdapter.toJson(writer, value.notice)
        writer.name("systemNotice")
        nullableVersionNoticeDtoAdapter.toJson(writer, value.systemNotice)
        writer.name("templeNotice")
        nullableVersionNoticeDtoAdapter.toJson(writer, value.templeNotice)
        writer.endObject()
    }
}
