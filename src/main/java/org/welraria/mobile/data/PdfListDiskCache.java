/*
 * Caches PDF lists in SQLite as one pdf_list row per PdfInfo, each linked to a person_vital row
 * and tagged with a list type. Each key maps to a pid and a list type: the uploads key resolves to
 * the signed-in user's pid with MY_UPLOADS, and any other key is itself the pid with PERSON_PDF.
 * Writes replace the old list inside a transaction and store the PdfInfo objects through
 * PdfInfoDao. Reads join on person_vital and rebuild the list in sequence order. Every delete is
 * followed by a request to PdfInfoDao to remove orphaned info rows.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.PdfInfoDao;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PdfList;
import org.welraria.mobile.security.FSUser;

/**
 * Pdf list caching helper.
 */
public class PdfListDiskCache extends ADiskCache<PdfList> {

    private final String LOG_TAG = "FS Android - " + PdfListDiskCache.class.toString();

    public static final String TABLE = "pdf_list";
    public static final String COLUMN_PERSON_ID = "person_vital_id";
    public static final String COLUMN_PDF_INFO_ID = "pdf_info_id";
    public static final String COLUMN_SEQUENCE_NUMBER = "sequence_number";
    public static final String PERSON_PDF_TYPE = "PERSON_PDF";

    public static final String COLUMN_LIST_TYPE = "list_type";

    private static final String MY_UPLOADS_TYPE = "MY_UPLOADS";

    private static WeakReference<PdfListDiskCache> singleton =
            new WeakReference<>(null);

    /**
     * Synchronized lookup that reuses the weakly held instance or builds a fresh one after
     * collection.
     */
    public static synchronized PdfListDiskCache getInstance(Context inContext) {
        PdfListDiskCache retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new PdfListDiskCache(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    private PdfListDiskCache(Context inContext) {
        super(inContext);

        concreteCacheClassName = "PdfListDiskCache";
        concreteDomainObjectClassName = "PdfList";
        tableName = TABLE;
        initTableNames("_id", COLUMN_PERSON_ID);
    }

    /**
     * Removes this PdfInfo from all lists cached.  Does not remove it from the server.
     *
     * @param pdfInfo Pdf to remove from all lists.
     */
    public void removeFromLists(final PdfInfo pdfInfo) {
        // Nothing is deleted for a null PdfInfo or for one whose memory id is zero or negative.
        if (pdfInfo == null || pdfInfo.getMemoryId() <= 0) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        db.delete(TABLE, COLUMN_PDF_INFO_ID + " = ?",
                new String[]{String.valueOf(pdfInfo.getId())});

        // The list rows that referenced the PdfInfo are gone, so the DAO is asked to remove
        // orphaned info rows.
        PdfInfoDao.getInstance(mContext).deleteOrphanedRows();
    }

    @Override
    public PdfList get(String inKey) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        String pid = getPidFromKey(mContext, inKey);
        // A null or blank pid returns a miss without querying the table.
        if (StringUtils.isBlank(pid)) return null;

        // Joins on person_vital so the cache can be looked up by pid, while each list row stores
        // only the local person row id.
        String query = "SELECT a.* FROM pdf_list a "
                               + "INNER JOIN person_vital b ON a.person_vital_id = b._id "
                               + "WHERE b.pid = ? AND a.list_type = ?";
        // Sorting by sequence_number restores the order in which insertRow wrote the list.
        query += "ORDER BY a.sequence_number;";
        Cursor c = db.rawQuery(query, new String[]{pid, getListTypeFromKey(inKey)});
        // The cursor is closed even if populateItem throws.
        try {
            return populateItem(c);
        } finally {
            c.close();
        }
    }

    @Override
    public void remove(String inKey) {
        String[] args = new String[] { getPidFromKey(mContext, inKey),
                                        getListTypeFromKey(inKey) };

        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        // The subquery turns the pid into its person_vital id, so only this person's list of this
        // type is deleted.
        db.delete(TABLE, "(person_vital_id = (SELECT _id FROM person_vital WHERE pid = ?)) AND (list_type = ?)", args);

        PdfInfoDao.getInstance(mContext).deleteOrphanedRows();
    }

    @Override
    protected PdfList insertRow(String inKey, PdfList inValue) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        String pid = getPidFromKey(mContext, inKey);
        String listType = getListTypeFromKey(inKey);

        // Lists reference the person's local row id, which PersonDiskCache supplies for this pid.
        int personVitalId = PersonDiskCache.getInstance(mContext).getId(pid);

        ContentValues vals = new ContentValues();
        boolean success = true;

        PdfInfoDao pdfInfoDao = PdfInfoDao.getInstance(mContext);
        int pdfInfoId = -1;

        // An empty list is written as one placeholder row with no pdf_info_id, so the fetch time
        // and TTL of an empty result are still recorded.
        if (inValue.getPdfInfoList().size() == 0) {
            saveEmptyList(personVitalId, inValue, listType);
            return inValue;
        }

        // The old list is deleted inside the same transaction, so a failed insert rolls back to
        // the previous list instead of leaving it half replaced.
        db.beginTransactionNonExclusive();
        try {
            deleteOldList(db, personVitalId, listType);
            int order = 0;
            for (PdfInfo thisPdfInfo : inValue.getPdfInfoList()) {
                // Each PdfInfo is saved first, and the resulting id is written back onto the
                // caller's object, even when it is -1.
                pdfInfoId = pdfInfoDao.insertRow(thisPdfInfo);
                thisPdfInfo.setId(pdfInfoId);
                // Example: three saved infos produce rows with sequence_number 0, 1 and 2. An info
                // whose save fails gets no row, does not advance order, and marks the whole
                // transaction failed.
                if (pdfInfoId > -1) {
                    vals.put(COLUMN_PERSON_ID, personVitalId);
                    vals.put(COLUMN_PDF_INFO_ID, pdfInfoId);
                    vals.put(COLUMN_SEQUENCE_NUMBER, order);
                    vals.put("fetched_date", inValue.getLastFetchDate().getTime());
                    vals.put("ttl_seconds", inValue.getStaleSeconds());
                    vals.put("lru_access_date", (new java.util.Date()).getTime());
                    vals.put(COLUMN_LIST_TYPE, listType);
                    long id = db.insert(TABLE, null, vals);
                    // vals is reused across iterations, so it is cleared after each insert.
                    vals.clear();

                    if (id < 0) success = false;

                    order++;
                } else {
                    success = false;
                }
            }
        } finally {
            // Ending without setTransactionSuccessful rolls back every delete and insert made in
            // this transaction.
            if (success) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }

        return inValue;
    }

    @Override
    public void clear() {
        // After the base clear, all PdfInfo rows are also deleted through PdfInfoDao, which
        // insertRow writes to.
        super.clear();

        PdfInfoDao.getInstance(mContext).deleteAll();
    }

    private void saveEmptyList(int personId, PdfList pdfList, String listType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues vals = new ContentValues();
        // success starts false and flips only when the placeholder insert returns a row id, so a
        // failed insert also undoes the delete of the old list.
        boolean success = false;

        db.beginTransactionNonExclusive();
        try {
            deleteOldList(db, personId, listType);
            vals.put(COLUMN_PERSON_ID, personId);
            vals.put("fetched_date", pdfList.getLastFetchDate().getTime());
            vals.put("ttl_seconds", pdfList.getStaleSeconds());
            vals.put("lru_access_date", (new java.util.Date()).getTime());
            vals.put(COLUMN_LIST_TYPE, listType);
            if (db.insert(TABLE, null, vals) >= 0) {
                success = true;
            }
        } finally {
            if (success) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }

    }

    private void deleteOldList(SQLiteDatabase db, int personId, String listType) {
        db.delete(TABLE, COLUMN_PERSON_ID + " = ? AND " + COLUMN_LIST_TYPE + " = ?", new String[]{String.valueOf(personId), listType});
        // Runs after every list delete so that PdfInfo rows no longer used by any list are cleaned
        // up.
        PdfInfoDao.getInstance(mContext).deleteOrphanedRows();
    }

    private PdfList populateItem(Cursor inCursor) {
        // An empty cursor is a miss and returns null.
        if (!inCursor.moveToFirst()) return null;

        PdfList retVal = new PdfList();
        ArrayList<PdfInfo> pdfInfoList = new ArrayList<>();

        int pdfInfoId;
        PdfInfoDao pdfInfoDao = PdfInfoDao.getInstance(mContext);
        PdfInfo thisPdfInfo;

        // Fetch time and TTL are read from the first row only; insertRow writes the same values on
        // every row of one list.
        retVal.setFetchTime(new Date(inCursor.getLong(inCursor.getColumnIndex("fetched_date"))));
        retVal.setStaleTimeLengthInSeconds(inCursor.getLong(inCursor.getColumnIndex("ttl_seconds")));

        do {
            pdfInfoId = inCursor.getInt(inCursor.getColumnIndex(COLUMN_PDF_INFO_ID));
            // A negative id stops the loop, while an id with no PdfInfo in the DAO is skipped and
            // reading continues.
            if (pdfInfoId < 0) break;

            //noinspection ConstantConditions
            thisPdfInfo = pdfInfoDao.get(pdfInfoId);
            if (thisPdfInfo != null) {
                pdfInfoList.add(thisPdfInfo);
            }
        } while (inCursor.moveToNext());

        retVal.setPdfInfoList(pdfInfoList);

        return retVal;
    }

    @Override
    public boolean expire(String pid) {
        String listType = getListTypeFromKey(pid);
        // The pid is resolved from the key before calling expireHelper, so the uploads key expires
        // the signed-in user's list.
        return expireHelper(COLUMN_PERSON_ID + " = " + "(SELECT _id FROM person_vital WHERE pid"
                                    + " = ? AND " + COLUMN_LIST_TYPE + " = ?)",
                       new String[] { getPidFromKey(mContext, pid), listType } );
    }

    /**
     * The uploads key resolves to the signed-in user's pid; any other key is already a pid.
     */
    private static String getPidFromKey(Context inContext, String inKey) {
        if ("MY_PDF_UPLOADS_KEY".equals(inKey)) {
            return FSUser.getInstance(inContext).getPid();
        } else {
            return inKey;
        }
    }

    /**
     * MY_PDF_UPLOADS_KEY gives MY_UPLOADS, and a pid gives PERSON_PDF, so the same person can have
     * both list types cached at once.
     */
    private static String getListTypeFromKey(String inKey) {
        return ("MY_PDF_UPLOADS_KEY".equals(inKey)) ? MY_UPLOADS_TYPE : PERSON_PDF_TYPE;
    }

}
