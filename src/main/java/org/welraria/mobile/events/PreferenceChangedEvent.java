/*
 * Event payload holding one int, annotated at the constructor as a string resource id.
 */
package org.welraria.mobile.events;

import androidx.annotation.StringRes;

public class PreferenceChangedEvent {
    public int preferenceKey;

    public PreferenceChangedEvent(@StringRes int preferenceKey) {
        this.preferenceKey = preferenceKey;
    }
}
