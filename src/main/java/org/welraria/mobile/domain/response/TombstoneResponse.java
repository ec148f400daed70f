/*
 * One tombstone record: its artifacts, a deletion date as a long, and an int id.
 */
package org.welraria.mobile.domain.response;

import java.util.List;

import org.welraria.mobile.artifact.ArtifactDto;

public class TombstoneResponse {
    public List<ArtifactDto> artifactList;
    public long deletionDate;
    public int id;
}
