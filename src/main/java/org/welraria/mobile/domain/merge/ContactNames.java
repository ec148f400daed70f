/*
 * Map of string keys to string values, filled by ContactNamesDeserializer; it starts empty.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ContactNames implements Serializable{
    public Map<String, String> contacts;

    public ContactNames() {
        contacts = new HashMap<String, String>();
    }
}
