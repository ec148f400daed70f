/*
 * Room converters that store a Gender as its type code string and rebuild it from that code.
 */
package org.welraria.mobile.data

import androidx.room.TypeConverter
import org.welraria.mobile.domain.Gender
import org.welraria.mobile.domain.GenderType

class HistoryTypeConverters {
    @TypeConverter
    fun genderToCode(gender: Gender):String {
        return gender.type.code
    }

    @TypeConverter
    fun codeToGender(genderCode: String): Gender {
        return Gender.createInstanceForType(GenderType.fromCodeString(genderCode))
    }
}
