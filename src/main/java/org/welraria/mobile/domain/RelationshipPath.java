/*
 * Bundles the chain of relationship elements with its description, a friend flag and a response
 * code.
 */
package org.welraria.mobile.domain;

import java.io.Serializable;

public class RelationshipPath implements Serializable {

    public RelationshipElement[] path;
    public String relationshipDescription;
    public boolean friend;
    public int responseCode;
}
