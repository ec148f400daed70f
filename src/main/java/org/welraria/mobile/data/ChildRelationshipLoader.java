/*
 * Loader that fetches, through FSFamilyClient, the child-and-parents relationship whose id was
 * passed to the constructor, and returns whatever the client returns.
 */
package org.welraria.mobile.data;

import android.content.Context;

import org.welraria.mobile.domain.tf.ParentChildRelationship;

public class ChildRelationshipLoader extends CommonLoader<ParentChildRelationship> {
    /**
     * Fixed for the life of the loader; a different relationship needs a new loader.
     */
    private final String relationshipId;

    public ChildRelationshipLoader(Context context, String relationshipId) {
        super(context);
        this.relationshipId = relationshipId;
    }

    @Override
    public ParentChildRelationship loadInBackground() {
        FSFamilyClient familyClient = FSFamilyClient.getInstance(getContext());
        return familyClient.retrieveChildAndParentsRelationship(relationshipId);
    }
}
