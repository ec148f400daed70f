/*
 * Immutable bundle of five id strings for one child-parents relationship: the child-to-parents and
 * parents-couple relationship ids, plus the pids of the child and both parents.
 */
package org.welraria.mobile.domain;

public class ParentsInfoParts {

    public final String childParentRelationshipId;
    public final String parentsCoupleRelationshipId;
    public final String childPid;
    public final String parent1Pid;
    public final String parent2Pid;

    /**
     * Arguments are stored as given, in parameter order, and nulls are kept unchanged.
     */
    public ParentsInfoParts(String childParentRelationshipIdCode,
                            String parentsCoupleRelationshipIdCode, String childPidCode, String parent1PidCode,
                            String parent2PidCode) {
        childParentRelationshipId = childParentRelationshipIdCode;
        parentsCoupleRelationshipId = parentsCoupleRelationshipIdCode;
        childPid = childPidCode;
        parent1Pid = parent1PidCode;
        parent2Pid = parent2PidCode;
    }

}
