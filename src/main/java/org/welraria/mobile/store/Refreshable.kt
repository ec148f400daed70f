/*
 * Builds a Consumable Boolean, so the refresh flag clears once consumed.
 */
package org.welraria.mobile.store

fun Refreshable(refresh: Boolean) =
    Consumable(refresh)
