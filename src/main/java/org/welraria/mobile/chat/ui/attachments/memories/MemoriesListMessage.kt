/*
 * Maps each memories-list message to the string resource that displays it.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.annotation.StringRes
import org.welraria.mobile.shared.R

enum class MemoriesListMessage(@StringRes val stringRes: Int) {
    MAX_SELECTION_REACHED(R.string.memories_max_selections)
}
