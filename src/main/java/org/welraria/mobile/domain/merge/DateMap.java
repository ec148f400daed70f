/*
 * Map from string keys to nullable Long values, filled by DateMapDeserializer.
 */
package org.welraria.mobile.domain.merge;

import java.util.HashMap;
import java.util.Map;

public class DateMap {
    public Map<String, Long> dateMap;

    public DateMap() {
        dateMap = new HashMap<String, Long>();
    }
}
