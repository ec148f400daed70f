/*
 * Callback interface through which a chosen RamEvent is handed to a handler.
 */
package org.welraria.mobile.ram

import org.welraria.mobile.domain.RamEvent

interface EventClickListener {
    fun selectEvent(event: RamEvent)
}
