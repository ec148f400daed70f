/*
 * A date as written, its formal form and its normalized forms. Its name matches java.util.Date, so
 * a file using both must qualify one.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.tf.NormalizedDate;

public class Date implements Serializable {

    //original text date
    public String original;
    //computer readable date
    public String formal;

    public List<NormalizedDate> normalized;

    public Date() {
        normalized = new ArrayList<NormalizedDate>();
    }
}
