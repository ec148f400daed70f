/*
 * Lists the seven sync states: SYNCED, three plain states and their TEMP_ variants.
 */
package org.welraria.shared.constants.persistence

enum class SyncStatus {
    SYNCED,
    DELETE,
    NEW,
    EDIT,
    TEMP_DELETE,
    TEMP_EDIT,
    TEMP_NEW
}
