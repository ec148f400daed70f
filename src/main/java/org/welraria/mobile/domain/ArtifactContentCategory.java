/*
 * Maps category text to enum constants without regard to case, and converts between a list of
 * categories and one comma-separated string. splitContentCategories parses each piece through
 * fromString, and collapseContentCategories joins the constants back together.
 */
package org.welraria.mobile.domain;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum ArtifactContentCategory {
    UNKNOWN("UNKNOWN"),
    ANY("ANY"),
    OBITUARY("OBITUARY"),
    DOCUMENT("DOCUMENT"),
    PHOTO("PHOTO"),
    STORY("STORY");
    private static final String CONTENT_CATEGORY_SEPARATOR = ",";
    private final String value;

    private ArtifactContentCategory(String value) {
        this.value = value;
    }

    /**
     * Walks every constant and returns the first whose value matches ignoring case, so "photo"
     * gives PHOTO; null, empty or unmatched text gives UNKNOWN.
     */
    public static ArtifactContentCategory fromString(String value) {
        if (StringUtils.isNotEmpty(value)) {
            ArtifactContentCategory[] allCategories = values();
            int count = allCategories.length;

            for(int i = 0; i < count; ++i) {
                ArtifactContentCategory cc = allCategories[i];
                if (cc.getValue().compareToIgnoreCase(value) == 0) {
                    return cc;
                }
            }
        }

        return UNKNOWN;
    }

    public String getValue() {
        return this.value;
    }

    public static String collapseContentCategories(List<ArtifactContentCategory> categories) {
        // Joins each constant's enum name, which equals its value for every constant here; a null
        // list gives null rather than an empty string.
        return categories == null ? null : StringUtils.join(categories, ",");
    }

    public static List<ArtifactContentCategory> splitContentCategories(String acc) {
        List<ArtifactContentCategory> categories = new ArrayList();
        if (StringUtils.isNotEmpty(acc)) {
            // Pieces are not trimmed, so "PHOTO, STORY" yields PHOTO and UNKNOWN; an empty or null
            // input gives an empty list.
            String[] split = acc.split(",");
            String[] parts = split;
            int count = split.length;

            for(int i = 0; i < count; ++i) {
                String value = parts[i];
                categories.add(fromString(value));
            }
        }

        return categories;
    }
}
