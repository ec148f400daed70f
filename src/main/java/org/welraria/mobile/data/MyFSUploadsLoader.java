/*
 * Fetches the current user's uploads through PhotosManager, filtered by a media type chosen from
 * the caller's request code. The query runs only when pid is non-blank; otherwise the result is
 * null. The pid only gates the query and is not passed to it.
 */
package org.welraria.mobile.data;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.PhotoList;
import org.welraria.mobile.manager.PhotosManager;

public class MyFSUploadsLoader extends CommonLoaderNullable<PhotoList> {
    private final int requestCode;
    private final String pid;

    public MyFSUploadsLoader(Context context, int requestCode, String pid) {
        super(context);
        this.requestCode = requestCode;
        this.pid = pid;
    }

    @Override
    public PhotoList loadInBackground() {
        PhotoList uploads = null;
        if(StringUtils.isNotBlank(pid)) {
            // map the request code to the media type filter for the uploads query
            int mediaType;
            // Example: requestCode 4242 falls through to the shared case with 1001 and queries
            // media type 1; 1019 gives 3; any other code, such as 0, gives 0.
            switch (requestCode) {
                case 1001:
                case 4242:
                    mediaType = 1;
                    break;
                case 1019:
                    mediaType = 3;
                    break;
                default:
                    mediaType = 0;
                    break;
            }
            uploads = PhotosManager.getInstance(getContext()).getMyUploads(false, mediaType);
        }
        return uploads;
    }
}
