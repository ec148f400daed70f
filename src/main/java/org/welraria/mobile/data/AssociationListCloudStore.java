/*
 * Network-backed caching tier that builds an AssociationList from relationships fetched through
 * FSFamilyClient for a key. It stores nothing itself, so remove and clear do nothing and put is
 * unsupported. A single instance is shared through a weak reference.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.AssociationList;
import org.welraria.mobile.domain.Relationship;

public class AssociationListCloudStore implements ICachingTier<AssociationList> {

    private final Context mContext;

    /**
     * Weakly held, so once no caller keeps the instance it may be collected and the next
     * getInstance call builds a new one.
     */
    private static WeakReference<AssociationListCloudStore> singleton =
            new WeakReference<>(null);

    /**
     * Synchronized so two threads cannot both see a cleared reference and create separate
     * instances at once.
     */
    synchronized public static AssociationListCloudStore getInstance(Context inContext) {
        AssociationListCloudStore result = singleton.get();
        if (result != null) return result;
        result = new AssociationListCloudStore(inContext);
        singleton = new WeakReference<>(result);
        return result;
    }

    private AssociationListCloudStore(Context inContext) {
        mContext = inContext.getApplicationContext();
    }

    @Override
    public AssociationList get(String inKey) {
        List<Relationship> relationships = FSFamilyClient.getInstance(mContext).retrieveAssociations(inKey);
        // A null fetch yields null rather than an empty AssociationList.
        if (relationships == null) return null;

        AssociationList associationList = new AssociationList();
        associationList.setRelationships(relationships);
        associationList.setFetchTime(new Date());
        associationList.setStaleTimeLengthInSeconds(604800L /* 7 days in seconds */);
        return associationList;
    }

    @Override
    public void remove(String inKey) {
    }

    @Override
    public void clear() {
    }

    @Override
    public AssociationList put(String inKey, AssociationList inValue) {
        throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

}
