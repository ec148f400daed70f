/*
 * Fixed integer job identifiers, numbered consecutively from 1024 so no two collide.
 */
package org.welraria.mobile.utility;

public class JobServiceCodeConstants {
    public static final int LOAD_PLACE_DATA_JOB_ID = 1024;
    public static final int NEXT_DISCOVERY_NOTIFICATION_JOB_ID = 1025;
    public static final int HINTING_FETCH_PID_LIST_JOB_ID = 1026;
}
