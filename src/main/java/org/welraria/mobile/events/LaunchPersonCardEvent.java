/*
 * Event payload carrying one mutable pid string, set by the constructor.
 */
package org.welraria.mobile.events;

public class LaunchPersonCardEvent {
    public String pid;

    public LaunchPersonCardEvent(String pid) {
        this.pid = pid;
    }
}
