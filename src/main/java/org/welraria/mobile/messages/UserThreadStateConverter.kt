/*
 * Lets Room store UserThreadState as text.
 */
package org.welraria.mobile.messages

import androidx.room.TypeConverter

class UserThreadStateConverter {
    @TypeConverter
    fun enumToStoredString(value: UserThreadState): String = value.threadState.status

    /**
     * Matches by enum name, so stored text round-trips only because each status equals its name,
     * e.g. "TRASH" gives TRASH; unknown text gives null.
     */
    @TypeConverter
    fun storedStringToEnum(value: String): UserThreadState? = UserThreadState::class.java.enumConstants?.find { it.name == value }
}
