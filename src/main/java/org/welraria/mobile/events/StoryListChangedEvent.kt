/*
 * Signals a story list change, with a memory id that may be null.
 */
package org.welraria.mobile.events

import org.welraria.data.persistence.artifact.ArtifactId

data class StoryListChangedEvent(val memoryId: ArtifactId?)
