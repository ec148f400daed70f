/*
 * Three visibility states; @Keep stops shrinking from removing or renaming them.
 */
package org.welraria.mobile.tree.domain.enums.memories

import androidx.annotation.Keep

@Keep
enum class VisibilityType {
    PUBLIC, PRIVATE, UNKNOWN
}
