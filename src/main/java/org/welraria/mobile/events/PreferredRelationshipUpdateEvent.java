/*
 * Serializable event carrying only a pid, fixed at construction.
 */
package org.welraria.mobile.events;

import java.io.Serializable;

public class PreferredRelationshipUpdateEvent implements Serializable {
	public final String pid;

	public PreferredRelationshipUpdateEvent(String pid) {
		this.pid = pid;
	}
}
