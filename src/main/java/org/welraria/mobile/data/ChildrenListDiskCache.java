package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.ChildInfo;
import org.welraria.mobile.domain.ChildrenList;
import org.welraria.mobile.domain.PersonVitals;

/*******************************************************************************
  Disk cache tier for children lists.
 *******************************************************************************/

public class ChildrenListDiskCache extends ADiskCache<ChildrenList> {
    final private String        LOG_TAG           = "FS Android - " + ChildrenListDiskCache.class.toString();

    public static final String TABLE                     = "child_list";
    public static final String COLUMN_PERSON_ID_1        = "person_id_1";
    public static final String COLUMN_PERSON_ID_2        = "person_id_2";
    public static final String COLUMN_CHILD_ID           = "child";
    public static final String COLUMN_RELATIONSHIP_ID    = "relationship_id";
    public static final String COLUMN_ECLIPSES           = "eclipses";
    public static final String COLUMN_SORT_KEY           = "sort_key";

    // singleton
    private static WeakReference< ChildrenListDiskCache > singleton = new WeakReference< ChildrenListDiskCache>(null );

    /**
     * Same weak singleton as the other stores: a new instance is made only after the previous one
     * was collected.
     */
    public static synchronized ChildrenListDiskCache getInstance( final Context context ) {
        ChildrenListDiskCache inst = singleton.get();

        if ( inst != null ) {
            return inst;
        }

        inst = new ChildrenListDiskCache( context );

        singleton = new WeakReference< ChildrenListDiskCache >( inst );

        return inst;
    }

    private ChildrenListDiskCache( final Context context ) {
        super( context );

        concreteCacheClassName         = "ChildrenListDiskCache";
        concreteDomainObjectClassName  = "ChildrenList";
        tableName                      = TABLE;

        initTableNames( "_id", null );
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public ChildrenList get( final String inKey ) {
        // The key must contain "+", or the substring in buildWhereClause throws
        // StringIndexOutOfBoundsException; a null key throws NullPointerException.
        final QueryParameters parameters = buildWhereClause( inKey );

        // execute SQL query
        final SQLiteDatabase readDb = dbHelper.getReadableDatabase( mContext );
        final Cursor c = readDb.rawQuery( "SELECT * FROM " + TABLE + " WHERE " + parameters.whereClause, parameters.queryArgs );
        try {
            // The cursor is closed even if populateItem throws.
            return populateItem( c, parameters.pid1, parameters.pid2 );
        }
        finally {
            c.close();
        }
    }

    @Override
    public boolean expire( final String inKey ) {
        final QueryParameters parameters = buildWhereClause( inKey );
        return expireHelper( parameters.whereClause, parameters.queryArgs );
    }

    @Override
    protected ChildrenList insertRow( final String inKey, final ChildrenList inValue  ) {
        final String pidSeparator     = "+";

        // The key is split at the first "+"; "P1+" gives an empty parent2Pid, which means there is
        // no second parent.
        final int plusIndex           = inKey.indexOf( pidSeparator );

        final String parent1Pid       = inKey.substring( 0, plusIndex );
        final String parent2Pid       = inKey.substring( inKey.indexOf( pidSeparator ) + 1 ); // read to end of string
        final List< ChildInfo > infos = inValue.getChildren();
        final SQLiteDatabase writeDb  = dbHelper.getWritableDatabase( mContext );

        // if there is no list or list size is < 1, just save an empty list.
        if ( infos == null || infos.size() < 1 ) {
            // An empty result is cached too, as one child-less row, so it is not fetched again
            // until it expires.
            saveEmptyList( parent1Pid, parent2Pid, inValue );
            return inValue;
        }

        // else there is a list, save each child to the db

        boolean success = true;
        final ContentValues values = new ContentValues();
        final PersonDiskCache personCache = PersonDiskCache.getInstance( mContext );

        // All deletes and inserts below form one transaction. It is committed only if success is
        // still true when the loop ends; otherwise endTransaction rolls it back and the rows
        // already stored stay as they were.
        writeDb.beginTransactionNonExclusive();

        try {                                                           // begin exception handling block
            /*
               Get parent1. If not present, retrieve from the API, populate cache.
             */
            int parent1Id = personCache.getId( parent1Pid );

            // A negative id means the person is not cached. Its vitals are fetched from the
            // network and inserted, then the id is read again.
            if ( parent1Id < 0 ) {
                personCache.insertRow( parent1Pid, FSPersonClient.getInstance( mContext ).retrievePersonVitals( parent1Pid ));
                parent1Id = personCache.getId( parent1Pid );

                if ( parent1Id < 0 ) {
                    // Returning inside the try still runs finally, but the transaction was never
                    // marked successful, so it is rolled back. The caller still gets inValue.
                    return inValue;                                      // skip to finally
                }
            }

            /*
               Get parent2. If not present, populate cache with it.
             */
            int parent2Id = -1;                                              // default if parent2 is not present

            if ( !parent2Pid.isEmpty() ) {
                parent2Id = personCache.getId( parent2Pid );

                if ( parent2Id < 0 ) {
                    personCache.insertRow( parent2Pid, FSPersonClient.getInstance( mContext ).retrievePersonVitals( parent2Pid ));
                    parent2Id = personCache.getId( parent2Pid );

                    if ( parent2Id < 0 ) {
                        // The rest of the work still runs, but with success false the transaction
                        // is rolled back at the end.
                        success = false;
                    }
                }
            }

            // Now do the insert

            deleteOldList( writeDb, parent1Id, parent2Id );

            // One row is written per child. values is reused, so each row overwrites the keys from
            // the one before it. The person_id_2 key is either set on every row or on none,
            // because parent2Id does not change in the loop.
            for ( final ChildInfo ci : infos ) {
                /*
                   Get child. If not present, populate cache with it.
                 */
                final PersonVitals child   = ci.child;
                int      childId = personCache.getId( child.getPid() );

                // if child isn't yet in the cache, populate cache with it but make it sparse
                // since we don't have enough data to create the full object.
                if ( childId < 0 ) {
                    // Flagged sparse before it is inserted, so the cache knows this person is only
                    // partly filled.
                    child.setSparse( true );
                    personCache.insertRow( child.getPid(), child );
                    childId = personCache.getId( child.getPid() );

                    if ( childId < 0 ) {
                        success = false;
                        // Breaking with success false rolls back every row of this list, not only
                        // the failed one.
                        break;
                    }
                }

                // Save parent-child relationship

                values.put( COLUMN_PERSON_ID_1, parent1Id );            // foreign key

                // person_id_2 stays NULL when there is no second parent, which is what the "IS
                // NULL" lookups in deleteOldList and buildWhereClause expect.
                if ( parent2Id > 0 ) {                                  // foreign key only used if parent2 is present
                    values.put( COLUMN_PERSON_ID_2, parent2Id );
                }

                values.put( COLUMN_CHILD_ID,          childId );        // foreign key

                // put parent-child relationship data into cache db
                values.put( COLUMN_RELATIONSHIP_ID,   ci.relationshipId );
                values.put( COLUMN_ECLIPSES,          ci.eclipses );
                values.put( COLUMN_SORT_KEY,          ci.sortKey );

                // Every row carries the list's fetch time and TTL; populateItem reads these from
                // the first row only.
                values.put( "fetched_date",           inValue.getLastFetchDate().getTime() );
                values.put( "ttl_seconds",            inValue.getStaleSeconds()            );
                values.put( "lru_access_date",        new Date().getTime() );

                // insert returns -1 on error.
                if ( writeDb.insert( TABLE, null, values ) < 0 ) {
                    success = false;
                    break;
                }
            }                                                           // end loop thru children

            if ( success ) {
                writeDb.setTransactionSuccessful();
            }
        }                                                               // end exception handling block
        finally {
            writeDb.endTransaction();
        }

        return inValue;
    }

    /*
       Stores a single row for the parents without any child.
     */
    private void saveEmptyList( final String inParent1Pid,
                                final String inParent2Pid,
                                final ChildrenList inValue ) {
        final SQLiteDatabase writeDb  = dbHelper.getWritableDatabase( mContext );
        final ContentValues values = new ContentValues();
        final PersonDiskCache personCache = PersonDiskCache.getInstance( mContext );
        boolean success = true;

        writeDb.beginTransactionNonExclusive();
        try {
            /*
            Get parent1. If not present, populate cache with it.
             */
            int parent1Id = personCache.getId( inParent1Pid );

            // Unlike insertRow, a parent1 that cannot be resolved does not return early. It clears
            // success, so the transaction is rolled back.
            if ( parent1Id < 0 ) {
                personCache.insertRow( inParent1Pid, FSPersonClient.getInstance( mContext ).retrievePersonVitals( inParent1Pid ) );
                parent1Id = personCache.getId( inParent1Pid );

                if ( parent1Id < 0 ) {
                    success = false;
                }
            }

            /*
            Get parent2. If not present, populate cache with it.
             */
            int parent2Id = -1;                                            // default if parent2 is not present

            if ( !inParent2Pid.isEmpty() ) {
                parent2Id = personCache.getId( inParent2Pid );

                if ( parent2Id < 0 ) {
                    personCache.insertRow( inParent2Pid, FSPersonClient.getInstance( mContext ).retrievePersonVitals( inParent2Pid ));
                    parent2Id = personCache.getId( inParent2Pid );

                    if ( parent2Id < 0 ) {
                        success = false;
                    }
                }
            }

            // Old rows for these parents, with or without children, are removed first, so a list
            // is stored at most once.
            deleteOldList( writeDb, parent1Id, parent2Id );

            values.put( COLUMN_PERSON_ID_1,           parent1Id );         // foreign key

            if ( parent2Id > 0 ) {                                         // foreign key only used if parent2 is present
                values.put( COLUMN_PERSON_ID_2,       parent2Id );
            }
            // COLUMN_CHILD_ID not inserted because we don't use it in this case
            // COLUMN_RELATIONSHIP_ID not inserted because we don't use it in this case
            // COLUMN_ECLIPSES is not inserted because we don't use it in this case
            // COLUMN_SORT_KEY is not inserted because we don't use it in this case

            values.put( "fetched_date",                inValue.getLastFetchDate().getTime() );
            values.put( "ttl_seconds",                 inValue.getStaleSeconds()            );
            values.put( "lru_access_date",             new Date().getTime() );

            // insert returns -1 on error.
            if ( writeDb.insert( TABLE, null, values ) < 0 ) {
                success = false;
            }

            if ( success ) {
                writeDb.setTransactionSuccessful();
            }
        }
        finally {
            writeDb.endTransaction();
        }
    }

    /* Deletes the stored child list for the given parent ids. A parent2 id that is not positive
       means only parent1 is given.
     */
    private void deleteOldList( final SQLiteDatabase writeDb, final int inParent1Id, final int inParent2Id ) {

        // A parent2 id of zero or below counts as absent; callers pass -1 when there is no second
        // parent.
        if ( inParent2Id > 0 ) {
            // two parents specified
            writeDb.delete( TABLE, "person_id_1 = ? AND person_id_2 = ?", new String[]{ String.valueOf( inParent1Id ), String.valueOf( inParent2Id ) } );
        }
        else {
            // one parent specified
            writeDb.delete( TABLE, "person_id_1 = ? AND person_id_2 IS NULL", new String[]{ String.valueOf( inParent1Id ) } );
        }
    }

    private ChildrenList populateItem( final Cursor c, final String inParent1Pid, final String inParent2Pid ) {
        // No rows means a cache miss. The child-less row written by saveEmptyList does count, so a
        // stored empty list comes back as a ChildrenList, not null.
        if ( !c.moveToFirst() ) {
            return null;
        }

        final ChildrenList              cl = new ChildrenList();
        final List< ChildInfo >         children = new ArrayList<>();
        final PersonDiskCache           personCache = PersonDiskCache.getInstance( mContext );

        // Fetch time and TTL come from the first row; all rows of one list are written with the
        // same values.
        cl.setFetchTime( new Date( c.getLong( c.getColumnIndex( "fetched_date" ))));
        cl.setStaleTimeLengthInSeconds( c.getLong( c.getColumnIndex( "ttl_seconds" )));
        cl.setParent1Pid( inParent1Pid );
        cl.setParent2Pid( inParent2Pid );

        // get a list of children and add each one to a new ChildrenList

        while ( true ) {
            final ChildInfo     ci = new ChildInfo();         // holds data that applies to entire parent-child relationship
            // Sparse entries are accepted, because children are cached sparse in insertRow.
            final PersonVitals  child = personCache.getSparseOk( c.getInt( c.getColumnIndex( COLUMN_CHILD_ID ) ) );

            // A row whose child is not found is left out. ci is added before its fields are set
            // below, but it is the same object, so the list sees those values.
            if ( child != null ) {
                ci.child = child;                               // put child attributes into ChildInfo object
                children.add( ci );
            }

            ci.relationshipId   = c.getString( c.getColumnIndex( COLUMN_RELATIONSHIP_ID ));
            ci.eclipses         = c.getString( c.getColumnIndex( COLUMN_ECLIPSES        ));
            ci.sortKey          = c.getInt(    c.getColumnIndex( COLUMN_SORT_KEY        ));

            if ( !c.moveToNext() ) {
                break;
            }
        }

        // Sorted by ChildInfo's own ordering, so row order in the table does not matter.
        Collections.sort( children );
        cl.setChildren( children );

        return cl;
    }

    /**
     * The WHERE clause, its arguments and the two pids parsed from one cache key.
     */
    private class QueryParameters {
        String whereClause;
        String[] queryArgs;
        String pid1;
        String pid2;
    }

    /**
     * "P1+P2" gives pid1 "P1" and pid2 "P2"; "P1+" gives pid2 "", which matches only rows where
     * person_id_2 is NULL.
     */
    private QueryParameters buildWhereClause( final String inKey ) {
        final String pidSeparator = "+";
        final String pid1 = inKey.substring( 0, inKey.indexOf( pidSeparator ));
        final String pid2 = inKey.substring( inKey.indexOf( pidSeparator ) + 1 ); // read to end of string
        String whereClause;
        String [] queryArgs;

        if ( pid2.isEmpty() ) {
            queryArgs = new String[]{ pid1 };

            // The pids are turned into person_vital row ids by subselects and bound as ?
            // arguments, not concatenated into the SQL.
            whereClause = ( COLUMN_PERSON_ID_1 + " = "
                          + "(SELECT _id FROM person_vital WHERE pid = ?"
                          + " ) AND "
                          + COLUMN_PERSON_ID_2 + " IS NULL;" );
        }
        else {
            queryArgs = new String[]{ pid1, pid2 };

            whereClause = ( COLUMN_PERSON_ID_1 + " = "
                          + "(SELECT _id FROM person_vital WHERE pid = ?"
                          + " ) AND "
                          + COLUMN_PERSON_ID_2 + " = "
                          + "(SELECT _id FROM person_vital WHERE pid = ?"
                          + " );" );
        }

        final QueryParameters parameters = new QueryParameters();

        parameters.whereClause = whereClause;
        parameters.queryArgs   = queryArgs;
        parameters.pid1        = pid1;
        parameters.pid2        = pid2;

        return parameters;
    }
}
