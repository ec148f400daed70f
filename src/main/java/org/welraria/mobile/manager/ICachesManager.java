/*
 * Declares four cache operations: expire all, clear tree data, clear pedigree data and delete
 * helper caches.
 */
package org.welraria.mobile.manager;

import android.content.Context;

public interface ICachesManager {
    void expireAllCaches();
    void clearTreeDataCaches();
    void clearPedigreeDataCaches();
    void deleteHelperCaches(Context context);
}
