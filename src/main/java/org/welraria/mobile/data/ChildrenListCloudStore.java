/*
 * Fetches a children list for a pair of parents from the family client, acting as the cache's
 * read-only cloud tier. The key has the form parent1+parent2 and is split at the first plus. A
 * non-empty result is stamped with the current time and a one-week staleness before it is
 * returned, and nothing is stored here. So remove and clear do nothing, and put throws.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.ChildrenList;

/*******************************************************************************
  Cloud store tier for children lists. This class is a singleton.
 *******************************************************************************/

public class ChildrenListCloudStore implements ICachingTier< ChildrenList > {
    /**
     * Held weakly, so the instance can be collected once no caller keeps it; getInstance then
     * builds a fresh one.
     */
    private static WeakReference< ChildrenListCloudStore > singleton
        = new WeakReference< ChildrenListCloudStore >( null );

    final private Context       mContext;

    // singleton
    public static synchronized ChildrenListCloudStore getInstance( final Context context ) {
        ChildrenListCloudStore inst = singleton.get();

        if ( inst != null ) {
            return inst;
        }

        inst = new ChildrenListCloudStore( context );
        singleton = new WeakReference< ChildrenListCloudStore >( inst );

        return inst;
    }

    // singleton
    private ChildrenListCloudStore( final Context context ) {
        // Keeps the application context, so the long-lived instance does not hold on to an
        // activity passed in.
        mContext = context.getApplicationContext();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public ChildrenList get( final String inKey ) {
        final FSFamilyClient client = FSFamilyClient.getInstance( mContext );
        final String pidSeparator = "+";

        if ( inKey == null ) {
            return null;
        }

        final int plusIndex = inKey.indexOf( pidSeparator );

        // A plus at index zero means there is no first parent, so the key is rejected; a key like
        // P1+ yields an empty second parent.
        if ( plusIndex != -1 && plusIndex != 0 && plusIndex < inKey.length() ) {
            final String parent1Pid = inKey.substring( 0, plusIndex );
            final String parent2Pid = inKey.substring( plusIndex + 1 );
            final ChildrenList list = client.retrieveChildrenList( parent1Pid, parent2Pid );

            if ( list != null && list.getChildren() != null && !list.getChildren().isEmpty() ) {
                // do not store the result, return it
                list.setFetchTime( new Date() );
                // 604800 seconds is 7 × 24 × 3600, one week.
                list.setStaleTimeLengthInSeconds( 604800L );    // one week
                return list;
            }
        }

        // Null covers a malformed key as well as a missing or empty list.
        return null;

    }

    @Override
    public void remove( final String inKey ) {
    }


    @Override
    public void clear() {
        // Not implemented.
    }

    @Override
    public ChildrenList put( final String inKey, final ChildrenList inValue ) {
        throw new UnsupportedOperationException( getClass().getName() + ".put() not implemented." );
    }
}
