package org.welraria.mobile.utility

/**
 * Read side of the password column of the fs_user table.
 */
object EncryptUtil {
    /**
     * The stored password is not read back: nothing in the app writes that column, and its
     * encoding is not kept here (no decoder). Always returns null.
     */
    @JvmStatic
    fun decrypt(@Suppress("UNUSED_PARAMETER") encrypted: String?): String? = null
}
