/*
 * Stores the filter bar's measured height in pixels for the scroll logic to read.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class MemoriesListFilterBarHeight(
    private val filterBarHeight: MutableState<Int>
): (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        filterBarHeight.value = size.height
    }
}
