/*
 * Enumerates printing, sharing, reservation and transfer states for ordinances.
 */
package org.welraria.mobile.temple

enum class OrdinanceState {
    PRINTABLE, TEMPLESHAREABLE, FAMILYGROUPSHAREABLE, UNSHAREABLE, RESERVEABLE, UNRESERVEABLE, TRANSFERABLE
}
