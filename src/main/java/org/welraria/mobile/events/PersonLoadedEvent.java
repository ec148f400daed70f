package org.welraria.mobile.events;

import org.welraria.mobile.domain.PersonVitals;

/**
 * Broadcast when a person's vitals have been loaded.
 */
public class PersonLoadedEvent {

	 public final PersonVitals person;

	  /**
	   * Holds the same PersonVitals reference the caller passed, not a copy.
	   */
	  public PersonLoadedEvent(final PersonVitals person) {
	    this.person = person;
	  }
}
