/*
 * Maps each user-side thread state to a ThreadState carrying its status text.
 */
package org.welraria.mobile.messages

enum class UserThreadState(
    val threadState: ThreadState,
) {
    READ(ThreadState(status = THREAD_STATE_READ)),
    TRASH(ThreadState(status = "TRASH")),
}
