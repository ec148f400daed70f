package org.welraria.mobile.domain;

import java.io.Serializable;

/**
 * object with a data type and location for a Memory contest entry
 */
public class MemoriesContestEntry implements Serializable {

    /**
     * Key for the data type entry
     */
    public static final String DATA_TYPE_KEY = "DATA_TYPE_KEY";

    /**
     * Data type for audio
     */
    public static final String TYPE_AUDIO = "audio";
    /**
     * Data type for photo/image
     */
    public static final String TYPE_PHOTO = "photo";
    /**
     * Data type for Story
     */
    public static final String TYPE_STORY = "story";
    /**
     * Data type for Tag
     */
    public static final String TYPE_TAG = "tag";
    /**
     * Data type for Document
     */
    public static final String TYPE_DOCUMENT = "document";

    /**
     * The current data type, one of the TYPE_ constants
     */
    public final String type;
    /**
     * Latitude of the memory
     */
    public double latitude;
    /**
     * Longitude of the memory
     */
    public double longitude;

    /**
     * The type is not checked against the TYPE_ constants. Latitude and longitude stay 0 until
     * set.
     */
    public MemoriesContestEntry(String type) {
        this.type = type;
    }

}
