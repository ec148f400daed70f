/*
 * Enumerates six ordinance kinds, each carrying two lookup labels, an Android string resource id,
 * a platform type URI and a position index. fromString and fromRequestLabel turn incoming text
 * back into a constant by a case-insensitive linear scan over values(). Both return null when no
 * label matches, so every caller must null-check the result.
 */
package org.welraria.mobile.domain.temple;

import org.welraria.mobile.shared.R;

public enum OrdinanceType {


    BAPTISM("baptism",  "BAPTISM", R.string.baptism,       "http://welraria.org/v1/Baptism",          0),
    CONFIRMATION("confirmation","CONFIRMATION",R.string.confirmation,  "http://welraria.org/v1/Confirmation",     1),
    INITIATORY("initiatory",      "INITIATORY", R.string.initiatory,     "http://welraria.org/v1/Initiatory",        2),
    ENDOWMENT("endowment", "ENDOWMENT", R.string.endowment,    "http://welraria.org/v1/Endowment",         3),
    /**
     * The request label SEALING_TO_PARENTS differs from the constant name SEALING_PARENTS, and
     * likewise for SEALING_SPOUSE, so name() or valueOf cannot stand in for fromRequestLabel.
     */
    SEALING_PARENTS("sealingToParents","SEALING_TO_PARENTS", R.string.sealingToParents, 
    		              "http://welraria.org/v1/SealingChildToParents", 4),
    SEALING_SPOUSE("sealingToSpouse", "SEALING_TO_SPOUSE", R.string.sealingToSpouse,
    					  "http://welraria.org/v1/SealingToSpouse",   5);

    /** The label matched by fromString. **/
    private final String ordinanceLabel;
    
    /** The label matched by fromRequestLabel. **/
    private final String requestLabel;
    
    /**
     * Android R.string resource id used to show this ordinance's localized name.
     */
    private final int stringId;
    private final String platformTypeString;
    /**
     * Runs 0 to 5 and equals ordinal() for every constant as declared; a new or reordered constant
     * needs its index set to match.
     */
    private final int index;

    private OrdinanceType(String ordinanceLabel, String requestLabel, int stringId, String platformTypeString, int index) {
        this.ordinanceLabel = ordinanceLabel;
        this.requestLabel = requestLabel;
        this.stringId = stringId;
        this.platformTypeString = platformTypeString;
        this.index = index;
    }

    public String getRequestLabel() {
        return this.requestLabel;
    }

    public String getOrdinanceLabel(){
    	return this.ordinanceLabel;
    }
    
    public int getStringId() {
        return this.stringId;
    }

    public String getPlatformTypeString() {
        return this.platformTypeString;
    }
    
    public int getIndex(){
    	return this.index;
    }
    
    /** will only return a type if the given string matches the raw or 'ordinanceLabel' string.
     * Searches on @ordinanceLabel
     */
    public static OrdinanceType fromString(String ordinanceLabel) {
        for (OrdinanceType type: values()) {
            // equalsIgnoreCase returns false for a null argument, so null input falls through to
            // null; "Baptism" or "BAPTISM" both match BAPTISM.
            if (type.ordinanceLabel.equalsIgnoreCase(ordinanceLabel)) {
                return type;
            }
        }
        return null;
    }
    
    
    public static OrdinanceType fromRequestLabel(String requestLabel) {
        for (OrdinanceType type: values()) {
            // Matches the upper-case request labels regardless of case, e.g. "sealing_to_spouse"
            // yields SEALING_SPOUSE.
            if (type.requestLabel.equalsIgnoreCase(requestLabel)) {
                return type;
            }
        }
        return null;
    }
	
}
