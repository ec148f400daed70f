/*
 * Lists the sync states; SyncStatusConverter stores each one by its ordinal, so their order
 * matters.
 */
package org.welraria.mobile.worker

enum class SyncStatus {
    SYNCED,
    DELETE,
    NEW,
    EDIT,
    TEMP_DELETE,
    TEMP_EDIT,
    TEMP_NEW
}
