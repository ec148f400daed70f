package org.welraria.mobile.domain.merge;

/**
 * Data type values run 0 through 7 with FOOTER last. Adding a type means renumbering FOOTER to
 * keep it last and the values contiguous.
 */
public class MergeDisplayRow {

    //List of data types
    public static final int SWITCH_POSITION = 0;
    public static final int VIEW_LABEL = 1;
    public static final int VIEW_PRIMARY_PERSON = 2;
    public static final int VIEW_CONCLUSION = 3;
    public static final int VIEW_SPOUSE = 4;
    public static final int VIEW_CHILD = 5;
    public static final int VIEW_PARENTS = 6;

    //Footer is the last data type on the list.
    public static final int FOOTER = 7;

    public boolean isMoved;


    //may be null if there is no corresponding item in the other list.
    public MergeDisplayItem survivorItem;
    public MergeDisplayItem duplicateItem;


    public String label;
    public String subheading;

    //used to specify one of the data types above.
    public int dataType;
}
