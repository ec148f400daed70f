/*
 * Source-only annotation that groups the int codes 0, 1 and 2 for portrait kinds.
 */
package org.welraria.mobile.portrait.client;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type of the portrait
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PortraitType {
    int ORIGINAL = 0;
    int ICON = 1;
    int SQUARE = 2;
}
