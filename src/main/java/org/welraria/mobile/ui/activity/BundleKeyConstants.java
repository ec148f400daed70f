/*
 * Holds the string keys used to put values into and read them out of Bundles and Intent extras, so
 * sender and receiver use one shared constant instead of repeating literals. Almost every value
 * repeats its field name, but several do not, so search by value as well as by name when tracing a
 * key. Changing a value breaks any code that writes or reads the old literal directly. Most keys
 * are public; two are package-private.
 */
package org.welraria.mobile.ui.activity;

/**
 * Constants used for Bundle keys in several different activities.
 */
public class BundleKeyConstants {

    public static final String MEMORY_LIST_KEY = "MEMORY_LIST_KEY";
    public static final String BACK_STACK_KEY = "BACK_STACK_KEY";
    public static final String EDITABLE_MEMORY_KEY = "EDITABLE_MEMORY_KEY";
    public static final String THUMBNAIL_WIDTH_KEY = "THUMBNAIL_WIDTH_KEY";
    public static final String IS_DEEP_LINK = "IS_DEEP_LINK";
    /**
     * These two keys are package-private, so only classes in this package can use them.
     */
    static final String ARCHIVE_KEY = "ARCHIVE_KEY";
    static final String EXCLUDE_ARCHIVE_KEY = "EXCLUDE_ARCHIVE_KEY";
    public static final String MEMORY_LIST_FILTER_KEY = "MEMORY_LIST_FILTER_KEY";
    public static final String FAN_FILTER_KEY = "FAN_FILTER_KEY";
    public static final String HAS_FULL_TREE_KEY = "HAS_FULL_TREE_KEY";
    public static final String ZOOM_KEY = "ZOOM_KEY";
    public static final String LOCATION_KEY = "LOCATION_KEY";

    /**
     * Unlike the surrounding keys, these values are shorter than their field names and have no
     * _KEY suffix.
     */
    public static final String TAG_FRAGMENT_TAG_LIST = "TAG_LIST";
    public static final String TAG_FRAGMENT_TAG_EDIT_LIST = "TAG_EDIT_LIST";
    public static final String PHOTO_INDEX_KEY = "PHOTO_INDEX_KEY";
    public static final String PHOTO_LIST_KEY_KEY = "PHOTO_LIST_KEY_KEY";
    public static final String SEARCH_CRITERIA_KEY = "SEARCH_CRITERIA_KEY";
    public static final String FIND_RESULTS_KEY = "FIND_RESULTS_KEY";
    public static final String PID_KEY = "PID_KEY";
    public static final String GROUP_ID_KEY = "GROUP_ID_KEY";
    public static final String ALBUM_ID_KEY = "ALBUM_ID_KEY";
    public static final String EVENT_ID_KEY = "EVENT_ID_KEY";
    public static final String RELATIONSHIP_ID_KEY = "RELATIONSHIP_ID_KEY";
    public static final String SOURCE_ID_KEY = "SOURCE_ID_KEY";
    public static final String ARTIFACT_ID_KEY = "ARTIFACT_ID_KEY";
    public static final String NOTE_TYPE_KEY = "NOTE_TYPE_KEY";
    public static final String MEMORY_KEY = "MEMORY_KEY";
    public static final String STORY_INFO_KEY = "STORY_INFO_KEY";
    public static final String PHOTO_INFO_KEY = "PHOTO_INFO_KEY";
    public static final String PHOTO_INFO_LIST_KEY = "PHOTO_INFO_LIST_KEY";
    public static final String MEMORY_INFO_KEY = "MEMORY_INFO_KEY";
    public static final String REQUEST_TYPE_KEY = "REQUEST_TYPE_KEY";
    public static final String RESPONSE_TYPE_KEY = "RESPONSE_TYPE_KEY";
    public static final String SOURCE_TYPE_KEY = "SOURCE_TYPE_KEY";
    public static final String SOURCE_DESCRIPTION_ID_KEY = "SOURCE_DESCRIPTION_ID_KEY";
    public static final String FACT_KEY = "FACT_KEY";
    public static final String IS_EVENT_KEY = "IS_EVENT_KEY";
    public static final String IS_DOCUMENT_KEY = "IS_DOCUMENT_KEY";
    /**
     * A trailing space before the semicolon has no effect; the value is exactly the field name.
     */
    public static final String INSTANT_NAMES_GENDER_TYPE = "INSTANT_NAMES_GENDER_TYPE" ;
    public static final String INSTANT_NAMES_INDEX = "INSTANT_NAMES_INDEX" ;
    public static final String HIDE_DELETE_ACTION_KEY = "HIDE_DELETE_ACTION_KEY";
    public static final String EVENT_DETAILS_MODE = "EVENT_DETAILS_MODE";
    public static final String USE_CONNECT_STRING_RESOURCE = "USE_CONNECT_STRING_RESOURCE";
    public static final String SOURCE_PHOTO_INFO_KEY = "SOURCE_PHOTO_INFO_KEY";
    /**
     * The value drops the _KEY suffix that the field name carries.
     */
    public static final String SOURCE_QUEUED_KEY = "SOURCE_QUEUED";

    public static final String FROM_MAPS_KEY = "FROM_MAPS_KEY";

    public static final String INVITE_ID_KEY = "INVITE_ID_KEY";

    public static final String SEARCH_HIT_TITLE = "SEARCH_HIT_TITLE";

    public static final String SEARCH_HIT_RECORD_URL = "SEARCH_HIT_RECORD_URL";
    public static final String COMMENTS_MODE = "COMMENTS_MODE";

    public static final String TOPIC_TAGS_MODE = "TOPIC_TAGS_MODE";

    public static final String DISPLAY_NAME = "DISPLAY_NAME";

    /**
     * The value reorders the words of the field name, so searching for the field name text will
     * not find it.
     */
    public static final String FS_OPTION_SAVE_KEY = "FS_SAVE_OPTION";

    public static final String FULL_SCREEN_KEY = "FULL_SCREEN_KEY";
    /**
     * The value adds a PHOTO word that the field name lacks.
     */
    public static final String RETURN_TO_REQUESTER = "RETURN_PHOTO_TO_REQUESTER";

    public static final String PORTRAIT_PID_KEY = "PORTRAIT_PID_KEY";
    public static final String ALLOW_MULTIPLE_KEY = "ALLOW_MULTIPLE_KEY" ;

    public static final String PORTRAIT_MODE = "PORTRAIT_MODE";
    public static final String FORCE_CROP_MODE_KEY = "FORCE_CROP_MODE_KEY";

    public static final String FACT_ID_KEY = "FACT_ID_KEY";
    public static final String ACTION_BUTTON_KEY = "ACTION_BUTTON_KEY";

    public static final String LOCAL_MEMORY_FILE_PATH = "LOCAL_MEMORY_FILE_PATH";

    /**
     * This is the only key written as a dotted, package-qualified string.
     */
    public static final String ARGUMENT_THREAD_SUMMARY_ID = "org.welraria.mobile.messages.ThreadSummary.id";

    public static final String ONBOARDING_ANCESTOR_SEARCH_RESULT_KEY = "ONBOARDING_ANCESTOR_SEARCH_RESULT_KEY";
    public static final String ONBOARDING_THIS_IS_MY_ANCESTOR_KEY = "ONBOARDING_THIS_IS_MY_ANCESTOR_KEY";
}
