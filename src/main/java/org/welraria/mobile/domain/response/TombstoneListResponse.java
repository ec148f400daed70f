/*
 * Holds a list of tombstone responses under the field name tombstones.
 */
package org.welraria.mobile.domain.response;

import java.util.List;

public class TombstoneListResponse {
    public List<TombstoneResponse> tombstones;
}
