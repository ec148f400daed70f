/*
 * Reads and writes ArtifactTagListDto as a JSON object with the keys count, photoTag and
 * treePersons. Reading records which keys appeared in a bit mask; when all three appeared the
 * plain constructor is used, otherwise a reflectively found defaults-aware constructor fills the
 * rest.
 */
package org.welraria.mobile.tree.client.artifact.tag

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.welraria.mobile.tree.client.common.person.PersonV2Dto

class ArtifactTagListDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArtifactTagListDto>() {
    /**
     * Caches the reflective constructor after its first lookup; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ArtifactTagListDto>? = null

    /**
     * The index order here is what selectName returns, so branches 0, 1 and 2 in fromJson must
     * match it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "photoTag",
        "treePersons")

    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val photoTagAdapter: JsonAdapter<List<ArtifactTagDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ArtifactTagDto::class.java), emptySet(), "photoTag")

    private val treePersonsAdapter: JsonAdapter<List<PersonV2Dto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        PersonV2Dto::class.java), emptySet(), "treePersons")

    override fun fromJson(reader: JsonReader): ArtifactTagListDto {
        var count = 0
        var photoTag: List<ArtifactTagDto>? = null
        var treePersons: List<PersonV2Dto>? = null
        // A bit stays set for each property missing from the JSON, so its default value applies.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys: selectName gave -1, so the name and its whole value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Count is a non-null Int, so a JSON null fails here instead of falling back
                    // to 0.
                    count = this.countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // An explicit null still clears the bit, counting the property as present.
                    photoTag = this.photoTagAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    treePersons = this.treePersonsAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                else -> {}
            }
        }

        reader.endObject()
        // With all keys present, -1 with bits 1, 2 and 4 cleared is -8; with only count present,
        // mask is -2.
        if (mask == -8) {
            return ArtifactTagListDto(count, photoTag, treePersons)
        }
        // This constructor takes the values, the mask and a marker, using the declared default for
        // each set bit.
        val constructor: Constructor<ArtifactTagListDto> = this.constructorRef
            ?: ArtifactTagListDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return constructor.newInstance(count, photoTag, treePersons, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ArtifactTagListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Each key is always written, in options order.
            writer.beginObject()
            writer.name("count")
            this.countAdapter.toJson(writer, value_.count)
            writer.name("photoTag")
            this.photoTagAdapter.toJson(writer, value_.photoTag)
            writer.name("treePersons")
            this.treePersonsAdapter.toJson(writer, value_.treePersons)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArtifactTagListDto)"
    }
}
