/*
 * Pairs an uploaded photo's local and server versions; either may be null.
 */
package org.welraria.mobile.events

import org.welraria.mobile.domain.Memory

data class PhotoUploadedEvent(val localPhoto: Memory?, val serverPhoto: Memory?)
