/*
 * Holds a PersonReservations list under data.rows, and either level may be null.
 */
package org.welraria.mobile.sfg

import org.welraria.mobile.domain.temple.PersonReservations

class XtPersonReservationsWrapper {
    var data: Data? = null

    class Data {
        var rows: List<PersonReservations>? = null
    }
}
