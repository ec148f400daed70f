/*
 * Holds the content provider authority string as a public, non-final static field.
 */
package org.welraria.mobile.memories.shared;

public class SharedContentProvider2 {
  public static String AUTHORITY = "org.welraria.mobile.memories.provider";
}
