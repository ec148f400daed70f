/*
 * Lists three genders, each with a long type string and a one-letter code, and converts between
 * the constants and their type strings, enum names, codes and display words. Every lookup is a
 * case-insensitive linear scan over values() that returns UNKNOWN for null or unmatched input, so
 * callers never get null. fromGenderString cuts a word down to its first letter and reuses the
 * code lookup. toGenderString turns the code back into a capitalized word, which
 * isKnownGenderString and toString both use.
 */
package org.welraria.mobile.domain;

import java.io.Serializable;

public enum GenderType implements Serializable {
    MALE("http://gedcomx.org/Male", "M"),
    FEMALE("http://gedcomx.org/Female", "F"),
    UNKNOWN("http://gedcomx.org/Unknown", "U");

    private final String type;
    private final String code;

    GenderType(final String inType, final String inCode) {
        type = inType;
        code = inCode;
    }

    /**
     * The name part comes from toGenderString, so MALE prints as name='Male' rather than the
     * constant name.
     */
    @Override
    public String toString() {
        return "GenderType{"
                + "name='" + toGenderString() + "'"
                + ", type='" + type + "'"
                + ", code='" + code + '\''
                + '}';
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    /**
     * MALE and FEMALE swap, and UNKNOWN falls to the default branch and maps to itself.
     */
    public GenderType getOpposite() {
        switch (this) {
            case MALE:
                return FEMALE;
            case FEMALE:
                return MALE;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Compares against the long type string, not the code or the constant name.
     */
    public static GenderType fromTypeString(final String inType) {
        if (null != inType) {
            for (GenderType possibleType : GenderType.values()) {
                if (inType.equalsIgnoreCase(possibleType.getType())) {
                    return possibleType;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the constant names, so "female" or "FEMALE" both give FEMALE.
     */
    public static GenderType fromNameString(final String inName) {
        if (null != inName) {
            for (GenderType possibleType : GenderType.values()) {
                if (inName.equalsIgnoreCase(possibleType.name())) {
                    return possibleType;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The code is matched ignoring case, so "m" gives MALE and "X" gives UNKNOWN.
     */
    public static GenderType fromCodeString(final String inCode) {
        if (null != inCode) {
            for (GenderType possibleType : GenderType.values()) {
                if (inCode.equalsIgnoreCase(possibleType.getCode())) {
                    return possibleType;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Method for converting a gender string to a type, using its first letter as the code
     *
     * @param inGenderString gender string to convert
     * @return gender type
     */
    public static GenderType fromGenderString(final String inGenderString) {
        // The length check keeps substring from throwing on an empty string; "female" becomes "f",
        // which fromCodeString maps to FEMALE.
        if (null != inGenderString && inGenderString.length() > 0) {
            return GenderType.fromCodeString(inGenderString.substring(0, 1));
        }
        return UNKNOWN;
    }
    /**
     * Only "Male" or "Female" in any case count; "Unknown" returns false.
     */
    public static boolean isKnownGenderString(final String inGenderString) {
        return MALE.toGenderString().equalsIgnoreCase(inGenderString)
                || FEMALE.toGenderString().equalsIgnoreCase(inGenderString);
    }
    /**
     * The word is chosen from the code, so UNKNOWN's "U" falls through to "Unknown".
     */
    public String toGenderString() {
        return code.equalsIgnoreCase("M") ? "Male" :
                code.equalsIgnoreCase("F") ? "Female" :
                        "Unknown";
    }
}
