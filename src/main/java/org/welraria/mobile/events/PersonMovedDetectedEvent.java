/*
 * Value holder pairing an original pid with a new pid; the constructor sets both, and the setters
 * can replace either later, so a receiver sees whichever values were set last.
 */
package org.welraria.mobile.events;

public class PersonMovedDetectedEvent {
  private String originalPid;
  private String newPid;

  public PersonMovedDetectedEvent(String originalPid, String newPid) {
    this.originalPid = originalPid;
    this.newPid = newPid;
  }

  public String getOriginalPid() {
    return originalPid;
  }

  public void setOriginalPid(String originalPid) {
    this.originalPid = originalPid;
  }

  public String getNewPid() {
    return newPid;
  }

  public void setNewPid(String newPid) {
    this.newPid = newPid;
  }
}
