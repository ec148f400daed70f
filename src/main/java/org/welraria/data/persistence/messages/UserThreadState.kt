/*
 * Per-user thread states a ThreadSummaryEntity can hold, or null.
 */
package org.welraria.data.persistence.messages

enum class UserThreadState {
    READ,
    TRASH
}
