/*
 * Static null-tolerant helpers: equality that also deep-compares arrays, and case-insensitive
 * string ordering with null first.
 */
package org.welraria.mobile.utility

class EqualityHelper {
    companion object {
        @JvmStatic
        @JvmName("equivalent")
        fun equivalent(o1: Any?, o2: Any?): Boolean {
            if (o1 == o2) {
                return true
            }
            // Values that failed == and are not both arrays count as unequal.
            if (o1 == null || o2 == null || !(o1 is Array<*> && o2 is Array<*>)) {
                return false
            }
            return o1.contentDeepEquals(o2)
        }

        @JvmStatic
        @JvmName("safeStringCompareToIgnoreCase")
        fun safeStringCompareToIgnoreCase(s1: String?, s2: String?): Int {
            // 0 stays when both are null.
            var toReturn = 0
            // null sorts before any non-null string
            if ((s1 == null) xor (s2 == null)) {
                toReturn = if (s1 == null) -1 else 1
            } else if (s1 != null) {
                // Both are non-null here, so !! cannot throw.
                toReturn = s1.compareTo(s2!!, true)
            }
            return toReturn
        }
    }
}
