/*
 * Parcelable enum of note kinds, so values can travel in Bundles.
 */
package org.welraria.shared.constants.fact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class NoteType : Parcelable {
    COUPLE, PARENT_CHILD, PERSON, ASSOCIATION
}
