/*
 * Lets Room store AssignmentType values as their enum constant name and read them back.
 */
package org.welraria.mobile.database

import androidx.room.TypeConverter
import org.welraria.mobile.temple.AssignmentType

class AssignmentTypeConverters {
    @TypeConverter
    fun convertFromAssignmentTypeToString(assignmentType: AssignmentType): String {
        return assignmentType.name
    }

    @TypeConverter
    fun convertFromStringToAssignmentType(name: String?): AssignmentType? {
        // Returns null for a null or unmatched name instead of throwing.
        return AssignmentType::class.java.enumConstants?.find { it.name == name }
    }
}
