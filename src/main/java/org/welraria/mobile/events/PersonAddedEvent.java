/*
 * Serializable, immutable record of an added person: its pid, an int relationship code, a focus
 * pid, two further pids and a task id. The constructor takes focusPid before pid1 and pid2, unlike
 * the field order.
 */
package org.welraria.mobile.events;

import java.io.Serializable;

public class PersonAddedEvent implements Serializable {

	public final String pid;
	public final int relationship;
	public final String pid1;
	public final String pid2;
	public final String focusPid;
	public final int taskId;
	
	public PersonAddedEvent(String pid, int relationship, String focusPid,
			String pid1, String pid2, int taskId) {
		this.pid = pid;
		this.relationship = relationship;
		this.focusPid = focusPid;
		this.pid1 = pid1;
		this.pid2 = pid2;
		this.taskId = taskId;
	}
	
	
}
