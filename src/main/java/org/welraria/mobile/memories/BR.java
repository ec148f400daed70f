/*
 * Numeric ids for the data-binding variable names; DataBinderMapperImpl's InnerBrLookup maps each
 * id back to its name.
 */
package org.welraria.mobile.memories;

public class BR {
    public static final int _all = 0;

    public static final int data = 1;

    public static final int handler = 2;

    public static final int newTopicTag = 3;

    public static final int searchTopicTag = 4;

    public static final int viewModel = 5;
}
