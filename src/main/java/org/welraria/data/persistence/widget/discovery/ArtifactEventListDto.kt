/*
 * Holds a list of artifact event DTOs under activityList.
 */
package org.welraria.data.persistence.widget.discovery

data class ArtifactEventListDto(val activityList: List<ArtifactEventDto>)
