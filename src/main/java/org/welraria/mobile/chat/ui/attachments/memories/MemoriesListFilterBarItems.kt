/*
 * Adds one icon toggle button to a lazy row for each filter in MemoriesFilter.selectableValues,
 * and is called with the row's LazyListScope. A button is checked when its filter equals
 * selectedFilter. A tap passes the next filter to onSelectFilter, so the caller keeps the
 * selection and hands in the new value.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.shared.R

/** Items within the [LazyRow] of the filter bar. */
private class MemoriesListFilterBarItems(
  private val selectedFilter: MemoriesFilter,
  private val onSelectFilter: (MemoriesFilter) -> Unit,
) : (LazyListScope) -> Unit {

  override operator fun invoke(p1: LazyListScope): Unit = p1.items(
    items = MemoriesFilter.selectableValues,
  ) { filter ->
    val onSurfaceVariant = AppTheme.appColors.onSurfaceVariant
    val surfaceVariant = AppTheme.appColors.surfaceVariant
    val semiTransparentOnSurfaceVariant = onSurfaceVariant.copy(alpha = 0.5f)

    // Any filter other than PHOTO, STORY or DOCUMENT gets the audio icon; keying remember on
    // filter picks the icon again if this slot shows a different filter.
    val icon by remember(filter) {
      derivedStateOf {
        when (filter) {
          MemoriesFilter.PHOTO -> R.drawable.photo_icon_no_tint
          MemoriesFilter.STORY -> R.drawable.story_icon_no_tint
          MemoriesFilter.DOCUMENT -> R.drawable.document_icon_no_tint
          else -> R.drawable.audio_icon_no_tint
        }
      }
    }
    val selected = selectedFilter == filter
    // Tapping the already selected filter resets the selection to ALL
    val onCheckedChange: (Boolean) -> Unit = remember(onSelectFilter, selectedFilter, filter) {
      { onSelectFilter(if (selectedFilter == filter) MemoriesFilter.ALL else filter) }
    }

    // Both states use the same container color, so only the icon tint shows the selection: full
    // onSurfaceVariant when checked, half alpha when not.
    IconToggleButton(
      checked = selected,
      onCheckedChange = onCheckedChange,
      colors = IconButtonDefaults.iconToggleButtonColors(
        containerColor = surfaceVariant,
        contentColor = semiTransparentOnSurfaceVariant,
        checkedContainerColor = surfaceVariant,
        checkedContentColor = onSurfaceVariant,
      ),
    ) {
      Icon(
        painter = painterResource(icon),
        contentDescription = null,
      )
    }
  }
}
