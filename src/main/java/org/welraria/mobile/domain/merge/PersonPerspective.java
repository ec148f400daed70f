package org.welraria.mobile.domain.merge;

/**
 * Viewpoint of one partner in a couple relationship; swapping the two ids gives the other
 * partner's view.
 */
public class PersonPerspective {
    public String selfId;      //id of the person who this relationship modifies. can be husband or wife.
    public String otherCoupledPersonId; // id of the other person in the relationship.

}
