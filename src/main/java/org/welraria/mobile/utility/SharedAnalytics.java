/*
 * Declares only public static final constants: strings grouped by prefix and heading into
 * top-level tags, tags, events, values and attributes, plus one int array. There are no methods
 * and no state that changes, so nothing here depends on call order. The shown code does not tie
 * one group to another, so which value goes with which attribute or event is decided wherever
 * these names are used. String.equals is case-sensitive, so two constants with the same text
 * cannot be told apart. Two that differ only in case, spacing or punctuation never compare equal.
 */
package org.welraria.mobile.utility;

/**
 * With no constructor declared, Java adds a public no-argument one, so the class can be
 * instantiated even though every member is static and reached through the class name. Java copies
 * each String constant initialised from a literal into the classes that read it when they are
 * compiled, so an edited value takes effect only in classes that are rebuilt.
 */
public class SharedAnalytics {


    /* Top Level Tags */
    public static final String TAG_HELPER = "helper";
    public static final String TAG_FIND_FHC = "FHCenter";
    /**
     * Top-level tag text mixes forms: "Other Apps" has a capital and a space, while "helper" and
     * "download" are lower case. String.equals treats "Other Apps" and "other apps" as different
     * keys.
     */
    public static final String TAG_OTHER_APPS = "Other Apps";
    public static final String TAG_DOWNLOAD = "download";
    /**
     * Holds the same text as VALUE_EMAIL, so once either is passed around as a plain String
     * nothing tells this tag apart from that value.
     */
    public static final String TAG_EMAIL = "email";

    /* Tags */
    public static final String TAG_TOOLTIP_TIME = "Helpful Hint Time";
    /**
     * Tag text comes in two shapes: plain phrases such as "audio delete", and "area: action" pairs
     * joined by a colon and one space, as here. The separator is part of the string, so "helper
     * resources:add" would be a different key.
     */
    public static final String TAG_HELPER_RESOURCES_ADD = "helper resources: add";
    public static final String TAG_PERSON_DOWNLOAD_MEMORIES = "person download memories";
    public static final String TAG_TAB_MEMORIES = "person memories";
    public static final String TAG_AUDIO_DELETE = "audio delete";
    public static final String TAG_AUDIO_PLAYBACK = "audio playback";
    public static final String TAG_AUDIO_ADD_SELECT = "audio add select";
    public static final String TAG_AUDIO_LENGTH = "audio length";
    public static final String TAG_AUDIO_REPORT_ABUSE = "audio report abuse submit";
    public static final String TAG_STORY_SHARE = "story share";
    public static final String TAG_VIEW_PHOTO = "view photo";
    /**
     * These two tags start with capital letters while most tags are lower case; the case is part
     * of the value.
     */
    public static final String TAG_MEMORY_DETAILS_VIEW = "Memories: View Details";
    public static final String TAG_MEMORY_DETAILS_SAVE = "Memories: Save Details";
    public static final String TAG_LOGIN_SUCCESSFUL = "login successful";
    public static final String TAG_LOGIN_FAILED = "login failed";
    public static final String TAG_LOGIN_RECOVERY = "login recovery";
    public static final String TAG_MEMORIES_DELETED = "memories: deleted";
    public static final String TAG_MEMORIES_TREE = "memories: tree";
    public static final String TAG_MEMORIES_ARCHIVE = "memories: archive";
    /**
     * Holds the same text as EVENT_MESSAGE_SEND_NEW, so a tag and an event built from these two
     * constants carry identical strings.
     */
    public static final String TAG_SEND_MESSAGE = "message: send new";
    public static final String TAG_MESSAGE_ATTACH_MEMORY = "message: attach memory";
    public static final String TAG_MESSAGE_SHARE_ORDINANCE = "message: share ordinance";
    public static final String TAG_VIEW_MY_LIVING_OPT_IN = "view my living opt in";
    public static final String TAG_VIEW_MY_LIVING_RELATIONSHIP = "view my living relationship";
    public static final String TAG_VIEW_MY_LIVING_MESSAGE = "view my living: send message";
    public static final String TAG_ADD_SOURCE = "add source";
    public static final String TAG_SOURCE_CREATED = "source created";
    public static final String TAG_VIEW_PDF = "pdf: view";
    public static final String TAG_EDIT_PDF_TITLE = "pdf: edit title";
    public static final String TAG_DELETE_PDF = "pdf: delete";
    public static final String TAG_SHARE_PDF = "pdf: share";
    public static final String TAG_COMMENTS_DELETE = "comments: delete";
    public static final String TAG_TOPIC_TAGS_DELETE = "topic tags: delete";
    public static final String TAG_PORTRAIT_TAPPED = "portrait: tapped";
    public static final String TAG_SET_PORTRAIT = "portrait: source";
    public static final String TAG_SAVE_PORTRAIT = "portrait: save";
    public static final String TAG_LOGIN_VIEW = "login screen";
    public static final String TAG_LOGIN = "login";
    public static final String TAG_PDF_UPLOADED = "PDF uploaded";
    public static final String TAG_PHOTO_UPLOADED = "photo uploaded";
    public static final String TAG_SOURCE_EDIT_PHOTO = "source edit photo";
    public static final String TAG_ROTATE_PHOTO = "photo: rotate";
    public static final String TAG_PHOTO_EDIT = "photo edit";
    public static final String TAG_PHOTO_TAG = "photo tag";
    public static final String TAG_ARTIFACT_TAG_DELETED = "artifact tag deleted";
    public static final String TAG_ARTIFACT_TAGGED = "artifact tagged";
    public static final String TAG_COPY_VALUES = "copy values";
    public static final String TAG_DISCOVERY_SETTINGS = "discovery: setting changed";
    public static final String TAG_DISCOVERY_NOTIFICATION_SELECTED = "discovery: notification selected";
    public static final String TAG_DISCOVERY_NOTIFICATION_SHOWN = "discovery: notification shown";
    /**
     * Differs from EVENT_STORY_ADD ("story: add") only by the colon, so the two strings are not
     * equal and cannot stand in for each other.
     */
    public static final String TAG_STORY_ADD = "story add";
    public static final String TAG_ADD_MULTIPLE_PHOTO = "photo: multiple select";
    public static final String TAG_PHOTO_ADD_BUTTON = "photo: add button";
    public static final String TAG_STORY_PHOTO_COUNT = "story: multiple photos";
    public static final String TAG_STORY_DELETE = "story: delete";
    public static final String TAG_TOPIC_TAGS_VIEW = "topic tags: view";

    /* Events */
    public static final String EVENT_NEW_SESSION = "new session";
    /**
     * Event strings mostly follow the "area: action" shape, but some are plain phrases, such as
     * this one and the forgot-username and forgot-password events.
     */
    public static final String EVENT_IN_FOREGROUND = "in foreground";
    public static final String EVENT_STORY_VIEW = "story: view";
    public static final String EVENT_PHOTO_VIEW = "photo: view";
    public static final String EVENT_COMMENTS_VIEW = "memories: comment view";
    public static final String EVENT_STORY_ADD = "story: add";
    public static final String EVENT_STORY_EDIT = "story: edit";
    public static final String EVENT_STORY_ADD_PHOTO = "story: add photo";
    public static final String EVENT_PHOTO_UPLOAD = "photo: upload";
    public static final String EVENT_PHOTO_SHARE = "photo: share";
    public static final String EVENT_AUDIO_LISTEN = "audio: listen";
    public static final String EVENT_AUDIO_ADD = "audio: add";
    public static final String EVENT_ADD_PHOTO = "photo: add";
    public static final String EVENT_ADD_DOCUMENT = "document: add";
    public static final String EVENT_CONTACT_ADD = "contact: add";
    public static final String EVENT_CONTACT_REMOVE = "contact: remove";
    public static final String EVENT_CONTACT_OPEN_LIST = "contact: open list";
    public static final String EVENT_MESSAGE_SEND_NEW = "message: send new";
    public static final String EVENT_MEMORIES_ADD_TOPIC_TAG = "memories: add topic tag";
    public static final String EVENT_SIGN_IN_WITH = "sign in with";
    public static final String EVENT_COMMENTS_ADD = "memories: comment add";
    public static final String EVENT_HELPER_START = "helper: start";
    public static final String EVENT_AUDIO_SHARE = "audio: share";
    public static final String EVENT_AUDIO_ATTACH_TO_PHOTO = "audio: attach to photo";
    /**
     * The chat events join lower-case words with a colon and spaces, while the VALUE_CHAT_
     * constants further down join words with underscores.
     */
    public static final String EVENT_CHAT_USER = "chat: user action";
    public static final String EVENT_CHAT_CHANNEL = "chat: channel action";
    public static final String EVENT_CHAT_MESSAGE = "chat: message action";
    public static final String EVENT_CHAT_ATTACHMENT = "chat: attachment";
    public static final String EVENT_CHAT_OPEN = "chat: open";
    public static final String EVENT_SOURCE_ADD = "source: add";
    public static final String EVENT_SOURCE_EDIT = "source: edit";
    public static final String EVENT_FORGOT_USERNAME = "forgot username";
    public static final String EVENT_FORGOT_PASSWORD = "forgot password";
    public static final String EVENT_MEMORIES_ALBUM = "memories: album";
    public static final String EVENT_SIGN_UP_WITH = "sign up with";
    public static final String EVENT_CREATE_FREE_ACCOUNT = "create free account";
    public static final String EVENT_LANGUAGE = "language";
    public static final String EVENT_A11Y_SCREEN_READER = "a11y: screen reader";
    public static final String EVENT_MEMORIES_ADD_TO_ALBUM = "memories: add to album";
    public static final String EVENT_MEMORIES_FIND = "memories: find";

    /**
     * Holds 1, 2, 3 and 4 in ascending order; nothing here gives their unit. The final modifier
     * fixes which array the field refers to but does not make the four elements read-only. An
     * array is not a compile-time constant, so every class reads this one shared instance at run
     * time.
     */
    public static final int[] VALUE_TOOLTIP_TIME_BUCKETS = {1,2,3,4};

    /* Values */
    public static final String VALUE_ACCOUNT_STATUS_MEMBER = "Member";
    public static final String VALUE_ACCOUNT_STATUS_PUBLIC = "Public";
    /**
     * Holds the same text as VALUE_DISABLED, so the string alone cannot tell this account state
     * apart from that setting value.
     */
    public static final String VALUE_ACCOUNT_LOCKED = "disabled";
    public static final String VALUE_ACCOUNT_UNACTIVATED = "not validated";
    public static final String VALUE_ACCOUNT_DISABLED_BY_ADMIN = "disabled by admin";
    public static final String VALUE_TREE_LOGIN_BLOCKED = "tree login blocked";
    public static final String VALUE_COUNTRY_IP_BLOCKED = "country IP blocked";
    public static final String VALUE_BAD_PROFILE_CONTACT = "profile missing contact name";
    public static final String VALUE_BAD_PROFILE_GENDER = "profile missing gender";
    /**
     * A separate string, not built from the two values above it; joining VALUE_BAD_PROFILE_CONTACT
     * and VALUE_BAD_PROFILE_GENDER would not produce it.
     */
    public static final String VALUE_BAD_PROFILE_CONTACT_GENDER = "profile missing contact and gender";
    public static final String VALUE_BAD_CREDENTIALS = "bad credentials";
    public static final String VALUE_JAPAN_IP_BLOCKED = "Japan IP blocked";
    public static final String VALUE_NO_NETWORK = "no network";
    public static final String VALUE_MULTIPLE = "multiple";
    /**
     * Holds the same text as ATTRIBUTE_VALUE_USERNAME, just as VALUE_EMAIL matches TAG_EMAIL.
     */
    public static final String VALUE_USERNAME = "username";
    public static final String VALUE_PASSWORD = "password";
    public static final String VALUE_EMAIL = "email";
    public static final String VALUE_ATTACHED_PHOTOS = "attached photos";
    public static final String VALUE_MODIFIED = "modified";
    public static final String VALUE_ADDED = "added";
    public static final String VALUE_VIEW_ONLY = "view only";
    public static final String VALUE_SEARCH_LOCATION =  "search location";
    public static final String VALUE_MEMBER =  "member";
    public static final String VALUE_NONMEMBER = "nonmember";
    public static final String VALUE_TEXT =  "text";
    public static final String VALUE_PHOTO =  "photo";
    public static final String VALUE_DOCUMENT =  "document";
    public static final String VALUE_LINK =  "link";
    public static final String VALUE_ARCHIVE =  "archive";
    public static final String VALUE_UNARCHIVE =  "unarchive";
    public static final String VALUE_CONTACT_CARD =  "contact card";
    public static final String VALUE_OPEN_DETAILS = "open details";
    public static final String VALUE_CREATE_ACCOUNT = "create account";
    public static final String VALUE_SAVE_ROTATE = "save rotate";
    public static final String VALUE_SAVE_CROP =  "save crop";
    public static final String VALUE_USER_MESSAGE = "fs user message";
    public static final String VALUE_MESSAGE_PHONE =  "phone";
    public static final String VALUE_MESSAGE_EMAIL = "device email";
    public static final String VALUE_REMOVE_PORTRAIT = "remove";
    public static final String VALUE_VIEW_PORTRAIT = "view";
    public static final String VALUE_ADD_PORTRAIT = "add";
    public static final String VALUE_ENABLED = "enabled";
    public static final String VALUE_DISABLED = "disabled";
    public static final String VALUE_ON = "on";
    public static final String VALUE_OFF = "off";
    /**
     * A String.format pattern rather than finished text: String.format(VALUE_QUESTION, 3) gives
     * "question 3". The %d needs an integer argument; a missing one throws
     * MissingFormatArgumentException and a non-integer one throws
     * IllegalFormatConversionException.
     */
    public static final String VALUE_QUESTION = "question %d";
    public static final String VALUE_ONE = "one";
    public static final String VALUE_OPEN = "open";
    /**
     * Holds the same text as VALUE_CHAT_CREATE; VALUE_EDIT and VALUE_EDIT_PORTRAIT likewise share
     * "edit".
     */
    public static final String VALUE_CREATE = "create";
    public static final String VALUE_SETTINGS = "settings";
    public static final String VALUE_SETTING_CONTACT_SUPPORT = "Contact Support";
    public static final String VALUE_SETTING_GIVE_FEEDBACK = "Give Feedback";
    public static final String VALUE_EDIT = "edit";
    public static final String VALUE_DELETE = "delete";
    public static final String VALUE_RESTORE = "restore";
    public static final String VALUE_APPLE_ACCOUNT = "Apple";
    public static final String VALUE_GOOGLE_ACCOUNT = "Google";
    public static final String VALUE_FACEBOOK_ACCOUNT = "Facebook";
    public static final String VALUE_CHURCH_ACCOUNT = "Church Account";
    public static final String VALUE_FROM_INBOX = "from inbox";
    public static final String VALUE_PID = "PID";
    public static final String VALUE_NO = "no";
    public static final String VALUE_YES = "yes";
    public static final String VALUE_BEGIN_RECORDING_BUTTON = "begin recording button";
    /**
     * The five audio length labels share their end points in text. 3 appears in both "1 to 3" and
     * "3 to 8", and 15 in both "8 to 15" and "over 15". So a label alone does not say which bucket
     * a length of exactly 3 or 15 minutes belongs to; that choice is made wherever a label is
     * picked.
     */
    public static final String VALUE_AUDIO_0_1 = "0 to 1 minutes";
    public static final String VALUE_AUDIO_1_3 = "1 to 3 minutes";
    public static final String VALUE_AUDIO_3_8 = "3 to 8 minutes";
    public static final String VALUE_AUDIO_8_15 = "8 to 15 minutes";
    public static final String VALUE_AUDIO_15_UP = "over 15 minutes";
    public static final String VALUE_UNKNOWN = "unknown";
    public static final String VALUE_CHANGE_PORTRAIT = "change";
    public static final String VALUE_EDIT_PORTRAIT = "edit";
    public static final String VALUE_REPLACE_PORTRAIT = "replace";
    /**
     * Capitalised, so "Photo" here does not equal VALUE_PHOTO or VALUE_DISCOVERY_TYPE_PHOTO
     * ("photo").
     */
    public static final String VALUE_SOURCE_CREATED_TYPE_PHOTO = "Photo";
    public static final String VALUE_SOURCE_CREATED_TYPE_URL = "URL";
    /**
     * Written in camel case, unlike the space-separated words of most values.
     */
    public static final String VALUE_FROM_BUTTON =  "fromButton";
    /**
     * These match the text that Boolean.toString and String.valueOf give for a boolean, so either
     * route yields the same string.
     */
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";
    public static final String VALUE_HELPER_NUMBER = "helper number";
    public static final String VALUE_FOR_NUMBER = "FOR number";
    public static final String VALUE_DELETED = "deleted";
    /**
     * The document and photo discovery types repeat VALUE_DOCUMENT and VALUE_PHOTO exactly, and
     * the unknown type repeats VALUE_UNKNOWN; only audio and story are new text here.
     */
    public static final String VALUE_DISCOVERY_TYPE_DOCUMENT =  "document";
    public static final String VALUE_DISCOVERY_TYPE_PHOTO =  "photo";
    public static final String VALUE_DISCOVERY_TYPE_AUDIO =  "audio";
    public static final String VALUE_DISCOVERY_TYPE_STORY =  "story";
    public static final String VALUE_DISCOVERY_TYPE_UNKNOWN = "unknown";
    /**
     * These are the only three interval words declared; the class has no constant for any other
     * interval.
     */
    public static final String VALUE_DISCOVERY_INTERVAL_NEVER = "never";
    public static final String VALUE_DISCOVERY_INTERVAL_DAILY = "daily";
    public static final String VALUE_DISCOVERY_INTERVAL_WEEKLY = "weekly";
    public static final String VALUE_GALLERY = "gallery";
    public static final String VALUE_CAMERA = "camera";
    public static final String VALUE_TOPIC_TAG = "topic tag";
    public static final String VALUE_FAMILY_SEARCH = "WelraRia";
    /**
     * Chat values join words with underscores, as in "create_thread" and "report_abuse". Several
     * come in opposite pairs: block and unblock, hide and unhide, mute and unmute.
     */
    public static final String VALUE_CHAT_ATTACHMENT_ABOUT = "about";
    public static final String VALUE_CHAT_ATTACHMENT_AUDIO_MEMORY = "audio_memory";
    public static final String VALUE_CHAT_ATTACHMENT_DOCUMENT_MEMORY = "document_memory";
    public static final String VALUE_CHAT_ATTACHMENT_IMAGE = "image";
    public static final String VALUE_CHAT_ATTACHMENT_IMAGE_MEMORY = "image_memory";
    public static final String VALUE_CHAT_ATTACHMENT_STORY_MEMORY = "story_memory";
    public static final String VALUE_CHAT_BLOCK = "block";
    public static final String VALUE_CHAT_CREATE = "create";
    public static final String VALUE_CHAT_CREATE_THREAD = "create_thread";
    public static final String VALUE_CHAT_HIDE = "hide";
    public static final String VALUE_CHAT_LEAVE = "leave";
    public static final String VALUE_CHAT_MUTE = "mute";
    public static final String VALUE_CHAT_REACT = "react";
    public static final String VALUE_CHAT_REPORT_ABUSE = "report_abuse";
    public static final String VALUE_CHAT_SEND = "send";
    public static final String VALUE_CHAT_SEND_THREAD_REPLY = "send_thread_reply";
    public static final String VALUE_CHAT_UNBLOCK = "unblock";
    public static final String VALUE_CHAT_UNHIDE = "unhide";
    public static final String VALUE_CHAT_UNMUTE = "unmute";


    /* Attributes */
    public static final String ATTRIBUTE_ITEM = "item";
    public static final String ATTRIBUTE_CONTENT_CATEGORY = "content category";
    public static final String ATTRIBUTE_APPS = "app";
    public static final String ATTRIBUTE_DEVICE_LANG_CODE = "device lang code";
    public static final String ATTRIBUTE_DEVICE_LANG_VARIANT = "device lang variant";
    public static final String ATTRIBUTE_APP_LANG_CODE = "app lang code";
    public static final String ATTRIBUTE_APP_LANG_VARIANT = "app lang variant";
    public static final String ATTRIBUTE_VISIBILITY = "visibility";
    public static final String ATTRIBUTE_LENGTH = "length";
    public static final String ATTRIBUTE_REASON = "reason";
    /**
     * The text is just "count"; nothing of stories or photos from the constant's name appears in
     * the string itself.
     */
    public static final String ATTRIBUTE_STORY_PHOTO_COUNT = "count";
    public static final String ATTRIBUTE_HELPER_TAB = "tab";
    public static final String ATTRIBUTE_PROVIDER = "provider";
    public static final String ATTRIBUTE_LOGIN_SCREEN = "used login screen";
    public static final String ATTRIBUTE_VISIBILITY_CHANGED = "visibility changed";
    public static final String ATTRIBUTE_DATE_CHANGED = "date changed";
    public static final String ATTRIBUTE_IMAGE_TYPE_CHANGED = "image type changed";
    public static final String ATTRIBUTE_PLACE_CHANGED = "place changed";
    public static final String ATTRIBUTE_TITLE_CHANGED = "title changed";
    public static final String ATTRIBUTE_DESCRIPTION_CHANGED = "description changed";
    public static final String ATTRIBUTE_STYLE = "style";
    public static final String ATTRIBUTE_CIS_ID = "CIS ID";
    public static final String ATTRIBUTE_STATE = "state";
    public static final String ATTRIBUTE_DISCOVERY_SETTINGS_INTERVAL = "interval";
    /**
     * Capitalised "Time", whereas TAG_TOOLTIP_TIME holds "Helpful Hint Time"; the two are
     * different strings.
     */
    public static final String ATTRIBUTE_TOOLTIP_TIME = "Time";
    public static final String ATTRIBUTE_OPTION = "option";
    public static final String ATTRIBUTE_EDIT_TYPE = "edit type";
    public static final String ATTRIBUTE_MEMBERSHIP = "membership";
    /**
     * These two carry an ATTRIBUTE_VALUE_ prefix yet sit under the attributes heading like the
     * rest; their text is plain "username" and "fullname".
     */
    public static final String ATTRIBUTE_VALUE_USERNAME = "username";
    public static final String ATTRIBUTE_VALUE_FULLNAME = "fullname";
    public static final String ATTRIBUTE_TAGGED_TYPE = "tagged type";


}
