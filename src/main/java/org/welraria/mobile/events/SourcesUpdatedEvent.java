/*
 * Immutable event naming one person by pid, nothing else.
 */
package org.welraria.mobile.events;

public class SourcesUpdatedEvent {
	
	public final String pid;

	public SourcesUpdatedEvent(String pid) {
		this.pid = pid;
	}
}
