/*
 * Converts ScopesDto to and from JSON with two string-list fields that both have empty-list
 * defaults. fromJson reads each field through one list adapter, rejects an explicit null, and
 * clears one mask bit for each field found. When both are found it calls the constructor directly;
 * otherwise a cached reflective defaults constructor supplies emptyList() for whatever is missing.
 * toJson always writes both lists.
 */
package org.welraria.mobile.tree.client.login

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScopesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScopesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("soi", "soiPlus")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "soi")

  /**
   * Holds the synthetic defaults constructor after its first lookup; Volatile makes that store
   * visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<ScopesDto>? = null

  override fun fromJson(reader: JsonReader): ScopesDto {
    var soi: List<String>? = null
    var soiPlus: List<String>? = null
    // Bit 0 stands for soi and bit 1 for soiPlus; a bit still set after parsing means that field
    // takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          soi = listOfStringAdapter.fromJson(reader)
          if (soi == null) {
            throw Util.unexpectedNull("soi", "soi", reader)
          }
          // Cleared only after the null check, so a cleared bit guarantees a non-null list.
          mask = mask and 0x1.inv()
        }
        1 -> {
          soiPlus = listOfStringAdapter.fromJson(reader)
          if (soiPlus == null) {
            throw Util.unexpectedNull("soiPlus", "soiPlus", reader)
          }
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both fields were read. If only soi
    // appears, the mask is 0xFFFFFFFE and the reflective branch runs.
    if (mask == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ScopesDto(soi as List<String>, soiPlus as List<String>)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ScopesDto> = this.constructorRef ?:
      ScopesDto::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Any null list whose mask bit is still set is replaced by emptyList() inside the synthetic
      // constructor.
      return localConstructor.newInstance(soi, soiPlus, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value: ScopesDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("soi")
    listOfStringAdapter.toJson(writer, value.soi)
    writer.name("soiPlus")
    listOfStringAdapter.toJson(writer, value.soiPlus)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("ScopesDto").append(')')
  }
}
