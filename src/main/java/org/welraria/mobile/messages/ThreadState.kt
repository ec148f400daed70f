/*
 * Wraps a thread's status as a single string.
 */
package org.welraria.mobile.messages

data class ThreadState(val status: String)
