/*
 * Summary of one person: id, name, gender, lifespan, tombstoned flag, space id, living and
 * read-only flags, counts of discussions, sources and notes, and name forms.
 */
package org.welraria.mobile.domain.merge;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.tf.LifespanPart;
import org.welraria.mobile.domain.tf.NameForm;

public class PersonSummary {

    public String personId;
    public String name;
    public String gender;
    public String lifespan;
    public LifespanPart lifespanBegin;
    public LifespanPart lifespanEnd;
    public boolean tombstoned;

    public String spaceId;
    /**
     * Boxed fields stay null when the JSON omits them, unlike tombstoned, which defaults to false.
     */
    public Boolean living;
    public Boolean readOnly;

    public Integer discussionsCount;
    public Integer sourcesCount;
    public Integer notesCount;

    public List<NameForm> nameForms;

    public PersonSummary() {
        nameForms = new ArrayList<NameForm>();
    }
}
