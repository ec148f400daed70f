/*
 * Callback that turns a session ID into a request URL; an implementation may ignore the ID.
 */
package org.welraria.mobile.data;

import androidx.annotation.NonNull;

public interface IURLFactory {
    String buildURL(@NonNull final String inSessionID);
}
