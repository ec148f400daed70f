/*
 * One typed piece of a name: its type and its text value.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;

public class NamePart implements Serializable {
    public String type;
    public String value;
}
