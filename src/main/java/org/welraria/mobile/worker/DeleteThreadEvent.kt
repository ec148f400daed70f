/*
 * Holds a single thread id string as an immutable value with data-class equality.
 */
package org.welraria.mobile.worker

data class DeleteThreadEvent(val threadId: String)
