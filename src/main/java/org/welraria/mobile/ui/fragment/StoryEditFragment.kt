package org.welraria.mobile.ui.fragment

import org.welraria.mobile.domain.Memory
import org.welraria.mobile.ui.fragment.StoryEditViewModel.EditableStory
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.MimeType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.constants.persistence.SyncStatus

/**
 * A missing visibility becomes PUBLIC, so the editor always starts with a value.
 */
private fun Memory.toEditableStory(): EditableStory =
    EditableStory(
        body,
        title,
        iconApid,
        associatedArtifacts
        , visibility ?: VisibilityType.PUBLIC
    )

/**
 * Builds a new story with SyncStatus.NEW. Arguments are positional, so their order must match
 * Memory's constructor. The count comes from the list, so 3 associated photos give 3.
 */
private fun EditableStory.toMemory(associatedArtifacts: List<Memory>) =
    Memory(
        null, null, null, iconApid, ArtifactType.STORY, null, null, null, null,
        null, null, null, "", title, MimeType.PLAIN, true, 0L, ArtifactCategory.STORY,
        ArtifactContentCategory.STORY, listOf(ArtifactContentCategory.STORY), null, null, false,
        null, null, associatedArtifacts.size, 0L, null, visibility, null, null, null,
        null, null, 0, 0, 0, null, associatedArtifacts, null, body, SyncStatus.NEW
    )
