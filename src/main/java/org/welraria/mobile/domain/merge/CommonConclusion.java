/*
 * Pairs the survivor and duplicate Conclusion that CommonConclusionDeserializer reads from one
 * JSON object.
 */
package org.welraria.mobile.domain.merge;

public class CommonConclusion {
    public Conclusion survivorConclusion;
    public Conclusion duplicateConclusion;
}
