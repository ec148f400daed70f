/*
 * One place name's text with its language tag.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;

public class PlaceName implements Serializable {
    public String value;
    public String lang;
}
