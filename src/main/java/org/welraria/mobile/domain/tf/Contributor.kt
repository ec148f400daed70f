/*
 * A serializable contributor holding only an id, which is empty until set.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

class Contributor : Serializable {
    var id: String = ""
}
