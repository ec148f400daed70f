/*
 * Four-value enum labelling the kind of operation a worker carries out.
 */
package org.welraria.mobile.worker

enum class WorkerAction {
    ADD, DELETE, EDIT, FETCH
}
