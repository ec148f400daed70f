/*
 * Gathers the integer request codes used to start activities for a result and to ask for
 * permissions, plus the small onboarding result codes. REQUEST_CODE_CONSTANT names the Intent
 * extra that carries a request code; the photo crop loader reads it to choose between the camera,
 * gallery and file branches. The IntDef annotations keep source retention, so they only let lint
 * check annotated int parameters and leave nothing in the built classes. Codes that arrive at the
 * same result handler must stay distinct.
 */
package org.welraria.mobile.ui.activity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants for request codes used when starting activities for a result and when requesting permissions.
 */
public class RequestCodeConstants {
    /**
     * used in Intents when getting results back from other Activities
     */
    public static final String REQUEST_CODE_CONSTANT = "REQUEST_CODE_CONSTANT";

    // Permission request codes
    public static final int PERMISSION_REQUEST_MICROPHONE = 5001;
    /**
     * Permission codes sit in the 5000 range and are not in name order (camera 5000, microphone
     * 5001). TEMPORARY_EVENT_ACTIVITY_REQUEST_CODE takes 5009 in the same range.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 5000;
    public static final int PERMISSION_REQUEST_EXTERNAL_STORAGE = 5002;
    public static final int PERMISSION_REQUEST_NOTIFICATIONS = 5003;
    public static final int PERMISSION_REQUEST_FINE_LOCATION_RELATED = 5008;

    // Photo, audio, document and portrait request codes
    public static final int ADD_PHOTO_AS_PHOTO = 1001;
    public static final int ADD_PHOTO_AFTER_AGREEMENT = 1002;
    public static final int CROP_CAMERA_PHOTO = 1004;
    public static final int CROP_FILE_PHOTO = 1006;
    public static final int CROP_GALLERY_PHOTO = 1007;
    public static final int ADD_AUDIO_FROM_MICROPHONE = 1014;
    public static final int ADD_AUDIO_AFTER_AGREEMENT = 1015;
    public static final int ADD_STORY_AFTER_AGREEMENT = 1016;
    public static final int ADD_PORTRAIT_AFTER_AGREEMENT = 1017;
    public static final int ADD_DOCUMENT_AFTER_AGREEMENT = 1018;
    public static final int ADD_PHOTO_AS_DOCUMENT = 1019;
    public static final int PICK_DOCUMENT_FROM_FILE = 1020;
    public static final int CROP_PORTRAIT_CAMERA_PHOTO = 1021;
    public static final int CROP_PORTRAIT_FILE_PHOTO = 1022;
    public static final int PICK_MULTIPLE_PHOTOS = 1023;
    public static final int SET_PORTRAIT = 1024;

    /**
     * These lie outside the 10xx sequence; new codes must avoid every value already used.
     */
    public static final int PICK_PHOTO_FROM_FILE = 1221;
    public static final int PICK_PHOTO_FROM_CAMERA = 2112;
    public static final int PICK_DEFAULT_PHOTO = 4242;
    public static final int PICK_PHOTOS_FROM_FS_UPLOADS = 1122;

    // Photo viewer request codes
    public static final int PHOTO_VIEW_ACTIVITY_FOR_PHOTO = 6723;
    public static final int PHOTO_VIEW_ACTIVITY_FOR_SOURCE = 6724;
    public static final int PHOTO_VIEW_ACTIVITY_FOR_STORY = 6725;

    // Source request codes
    public static final int EDIT_SOURCE_WITH_PHOTO = 1011;
    public static final int EDIT_SOURCE_WITH_WEB_PAGE = 1012;
    public static final int ADD_SOURCE_WITH_PHOTO = 1009;
    public static final int ADD_SOURCE_WITH_WEB_PAGE = 1010;
    public static final int EDIT_SOURCE_ATTACH_REASON = 1013;

    /**
     * Follows 1122 (PICK_PHOTOS_FROM_FS_UPLOADS) in the 112x group.
     */
    public static final int USE_PHOTO_FROM_SHARED_APP = 1123;
    public static final int USE_DOCUMENT_FROM_SHARED_APP = 1124;

    public static final int ONBOARDING = 1100;

    // Onboarding result codes
    @IntDef({ONBOARDING_RESULT_ALL_RESULTS,
            ONBOARDING_RESULT_SEARCH_RESULT,
            ONBOARDING_RESULT_ARTIFACT_SELECTION,
            ONBOARDING_RESULT_SEARCH_HIT_SELECTION,
            ONBOARDING_RESULT_THIS_IS_MY_ANCESTOR,
            ONBOARDING_RESULT_ADD_ANCESTORS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnboardingResultCodes {
    }

    /**
     * Result codes, not request codes, so these small values may repeat numbers used elsewhere
     * without clashing. The OnboardingResultCodes set covers 1 through 6.
     */
    public static final int ONBOARDING_RESULT_ALL_RESULTS = 1;
    public static final int ONBOARDING_RESULT_SEARCH_RESULT = 2;
    public static final int ONBOARDING_RESULT_ARTIFACT_SELECTION = 3;
    public static final int ONBOARDING_RESULT_SEARCH_HIT_SELECTION = 4;
    public static final int ONBOARDING_RESULT_THIS_IS_MY_ANCESTOR = 5;
    public static final int ONBOARDING_RESULT_ADD_ANCESTORS = 6;
    public static final int ONBOARDING_CREATE_ACCOUNT = 7;

    // Photo viewer request codes
    @IntDef({
            // The set reuses the 6723–6725 viewer codes. The annotation type below has no public
            // modifier, so only this package can apply it.
            PHOTO_VIEW_ACTIVITY_FOR_PHOTO,
            PHOTO_VIEW_ACTIVITY_FOR_SOURCE,
            PHOTO_VIEW_ACTIVITY_FOR_STORY
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface PhotoViewerCodes {
    }

    // Request code for adding a temporary event
    public static final int TEMPORARY_EVENT_ACTIVITY_REQUEST_CODE = 5009;
}
