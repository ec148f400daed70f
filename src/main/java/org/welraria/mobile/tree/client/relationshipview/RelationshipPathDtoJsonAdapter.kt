/*
 * Converts RelationshipPathDto to and from JSON. Reading records which defaulted properties
 * appeared by clearing bits in a mask. If all of them appeared, the data class is built directly;
 * otherwise a cached reflective constructor receives the mask and fills in the defaults for the
 * rest. The path must be present and non-null, and responseCode and friend reject an explicit JSON
 * null.
 */
package org.welraria.mobile.tree.client.relationshipview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RelationshipPathDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelationshipPathDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("path", "relationshipDescription",
            "responseCode", "friend")
    
    private val pathAdapter: JsonAdapter<List<RelationshipElementDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RelationshipElementDto::class.java), emptySet(), "path")
    
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "relationshipDescription")
    
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "responseCode")
    
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "friend")
    
    /**
     * Filled by the first read that lacks a defaulted key and reused after that. Volatile makes
     * the stored value visible across threads; threads racing on a null reference each look up the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RelationshipPathDto>? = null
    
    override fun fromJson(reader: JsonReader): RelationshipPathDto {
        // Starting at the default values gives the reflective constructor non-null arguments to
        // unbox when these keys are missing; the mask then tells it to use the defaults.
        var responseCode: Int? = 0
        var friend: Boolean? = false
        reader.beginObject()
        var path: List<RelationshipElementDto>? = null
        var relationshipDescription: String? = null
        // All bits set means every parameter counts as missing. Bit 1 stands for
        // relationshipDescription, bit 2 for responseCode and bit 3 for friend; path has no
        // default, so no bit is cleared for it.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    path = pathAdapter.fromJson(reader)
                    // A present but null path fails here. An absent path fails later, at
                    // construction, with a missing-property error.
                    if (path == null) {
                        throw Util.unexpectedNull("path", "path",
                            reader)
                    }
                }
                1 -> {
                    relationshipDescription = stringAdapter.fromJson(reader)
                    // Clears bit 1; an explicit JSON null still counts as supplied.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    responseCode = intAdapter.fromJson(reader)
                    if (responseCode == null) {
                        throw Util.unexpectedNull("responseCode",
                            "responseCode", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    friend = booleanAdapter.fromJson(reader)
                    if (friend == null) {
                        throw Util.unexpectedNull("friend", "friend",
                            reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1, 2 and 3 cleared (-1 - 2 - 4 - 8), which means all three defaulted
        // keys were read. For example, a body with only path and friend leaves the mask at -9, so
        // bits 1 and 2 stay set and the defaults null and 0 apply.
        return if (mask == -15) {
            // All parameters with defaults are set, invoke the constuctor directly
            // Requires that we've verified the "path" element is not null
            @Suppress("UNCHECKED_CAST")
            RelationshipPathDto(
                path = path ?: throw Util.missingProperty("path", "path", reader),
                relationshipDescription = relationshipDescription,
                responseCode = responseCode!!,
                friend = friend!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RelationshipPathDto> =
                this.constructorRef ?: RelationshipPathDto::class.java.getDeclaredConstructor(
                    List::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared parameter order, then the mask and a null marker;
            // each set bit makes the constructor use the declared default instead of the value
            // passed.
            localConstructor.newInstance(
                path ?: throw Util.missingProperty("path", "path", reader),
                relationshipDescription,
                responseCode,
                friend,
                mask,
                null)
        }
    }
    
    override fun toJson(writer: JsonWriter,
                        value_: RelationshipPathDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("path")
        pathAdapter.toJson(writer, value_.path)
        writer.name("relationshipDescription")
        stringAdapter.toJson(writer, value_.relationshipDescription)
        writer.name("responseCode")
        intAdapter.toJson(writer, value_.responseCode)
        writer.name("friend")
        booleanAdapter.toJson(writer, value_.friend)
        writer.endObject()
    }

    /**
     * The capacity 41 matches the result length: 21 for GeneratedJsonAdapter(, 19 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("RelationshipPathDto")
                .append(')')
        }
}
