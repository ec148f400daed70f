/*
 * Converts TopicTagDto to and from JSON. fromJson requires id and name, and clears one mask bit
 * for each of useCount, type and languageCode that it reads. It then calls the primary constructor
 * when all three appeared; otherwise it calls the reflective defaults constructor, cached in
 * constructorRef, which fills in the missing ones. toJson writes all five fields in declared order
 * and rejects a null value.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@SuppressWarnings("all")
internal class TopicTagDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TopicTagDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "useCount", "type", "languageCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "useCount")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; the reflective
     * lookup runs only while this is still null.
     */
    @Volatile
    private var constructorRef: Constructor<TopicTagDto>? = null

    override fun fromJson(reader: JsonReader): TopicTagDto {
        var id: String? = null
        var name: String? = null
        // Starts at 0 only so that it is non-null; when the key is absent, the mask decides what
        // the constructor uses.
        var useCount: Int? = 0
        var type: String? = null
        var languageCode: String? = null
        // All bits are set: a set bit n means constructor parameter n should take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> {
                    useCount = intAdapter.fromJson(reader)
                    if (useCount == null) {
                        throw Util.unexpectedNull("useCount", "useCount", reader)
                    }
                    // Clears bit 2, the position of useCount among the constructor parameters.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    languageCode = stringAdapter.fromJson(reader)
                    if (languageCode == null) {
                        throw Util.unexpectedNull("languageCode", "languageCode", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared, so it matches only when all three
        // optional keys were read. JSON with only id, name and useCount leaves 0xfffffffb and goes
        // to the else branch.
        if (mask == 0xffffffe3.toInt()) {
            return TopicTagDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                useCount = useCount!!,
                type = type as String,
                languageCode = languageCode as String
            )
        } else {
            // The parameters mirror the five fields, followed by the Int mask and the marker type
            // that the defaults constructor takes.
            val localConstructor: Constructor<TopicTagDto> = constructorRef ?: TopicTagDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // A null type or languageCode can be passed here because its mask bit is still set, so
            // the constructor substitutes the declared default; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                useCount,
                type,
                languageCode,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TopicTagDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("useCount")
        intAdapter.toJson(writer, value.useCount)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("languageCode")
        stringAdapter.toJson(writer, value.languageCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TopicTagDto").append(')')
    }
}
