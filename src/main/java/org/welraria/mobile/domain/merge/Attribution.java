/*
 * Holds who changed a record and when: contributor, submitter, a modified string with its
 * normalized dates, and schema and migration strings. Conclusion, SourceReference and
 * RelationshipPersonId each carry one.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.tf.Contributor;
import org.welraria.mobile.domain.tf.NormalizedDate;
import org.welraria.mobile.domain.tf.Submitter;

public class Attribution implements Serializable {
    public String schemaVersion;
    public Contributor contributor;
    public String modified;
    public List<NormalizedDate> modifiedDateNormalized;
    public Submitter submitter;
    public String migratedAttribution;

    public Attribution() {
        // Starts the list empty so callers can iterate it when the JSON omits the key; an explicit
        // JSON null still leaves the field null.
        modifiedDateNormalized = new ArrayList<NormalizedDate>();
    }
}
