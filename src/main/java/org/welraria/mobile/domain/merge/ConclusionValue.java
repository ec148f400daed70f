/*
 * Value of a Conclusion: date, place, text, type, style and user-defined type strings, plus name
 * forms. Date is this package's Date class, not java.util.Date.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.tf.NameForm;
import org.welraria.mobile.domain.tf.Place;

public class ConclusionValue implements Serializable {
    public Date date;
    public Place place;
    public String value;
    public String type;
    public String ctStyle;
    public String userDefinedType;
    public String userDefinedDataType;

    // Name-specific
    public List<NameForm> nameForms;

    public ConclusionValue () {
        // Empty by default so name forms can be looped over even for conclusions that carry none.
        nameForms = new ArrayList<NameForm>();
    }
}
