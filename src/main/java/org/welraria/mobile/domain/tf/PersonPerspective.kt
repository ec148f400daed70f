/*
 * Holds a person's own ID and the coupled person's ID.
 */
package org.welraria.mobile.domain.tf

class PersonPerspective {
    var selfId: String? = null
    var otherCoupledPersonId: String? = null
}
