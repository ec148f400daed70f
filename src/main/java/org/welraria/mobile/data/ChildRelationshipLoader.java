package org.welraria.mobile.data;

import android.content.Context;

import org.welraria.mobile.domain.ChildAndParentsRelationship;

public class ChildRelationshipLoader extends CommonLoader<ChildAndParentsRelationship> {
    private final String relationshipId;

    public ChildRelationshipLoader(Context context, String relationshipId) {
        super(context);
        this.relationshipId = relationshipId;
    }

    /**
     * Runs on the loader's background thread and passes the family client's result through
     * unchanged.
     */
    @Override
    public ChildAndParentsRelationship loadInBackground() {
        FSFamilyClient familyClient = FSFamilyClient.getInstance();
        return familyClient.retrieveChildAndParentsRelationship(relationshipId);
    }
}
