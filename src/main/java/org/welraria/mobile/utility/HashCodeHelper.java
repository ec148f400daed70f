package org.welraria.mobile.utility;

/**
 * Generates hash code for array of Objects
 */
public class HashCodeHelper {

    /**
     * Method to generate a hashcode from an array of objects
     *
     * @param objects The objects to generate a hashcode from
     * @return The generated hashcode
     */
    public static int generate(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            if (object != null) {
                builder.append(object.toString());
            }
        }

        // This equals the String hashCode of the joined text: "ab" gives 31*97+98 = 3105. Nulls
        // are skipped and no separator is added, so {"ab",null,"c"} hashes like {"a","bc"}. An
        // empty array gives 0.
        int hash = 0;
        for (int i = 0, length = builder.length() ; i < length ; i++) {
            hash = 31 * hash + builder.charAt(i);
        }

        return hash;
    }

}
