/*
 * Immutable event value that carries one photo Memory and nothing else.
 */
package org.welraria.mobile

import org.welraria.mobile.domain.Memory

data class ChangeImageTypeEvent(
    val photoMemory: Memory
)
