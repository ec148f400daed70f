/*
 * Mutable reference to a relationship person: conclusion metadata and attribution, plus a nested
 * value holding person and space ids.
 */
package org.welraria.mobile.domain.tf

class RelationshipPersonRef {
    var conclusionId: String? = null
    var attribution: TfAttribution? = null
    var commandUuid: String? = null
    var conclusionType: String? = null
    var value: Value? = null
    var valueHash: String? = null
    var schemaVersion: String? = null

    class Value {
        var personId: String? = null
        var spaceId: String? = null
    }
}
