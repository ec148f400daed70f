/*
 * Cacheable holder of tagged persons. It starts with an empty ArrayList, so the getter returns
 * null only after setTaggedPersons(null).
 */
package org.welraria.mobile.domain;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.caching.ACacheItem;

public class TaggedPersonList extends ACacheItem {
    private List<TaggedPerson> taggedPersons;

    public TaggedPersonList() {
        taggedPersons = new ArrayList<TaggedPerson>();
    }
    
    public List<TaggedPerson> getTaggedPersons() {
        return taggedPersons;
    }

    public void setTaggedPersons(List<TaggedPerson> taggedPersons) {
        this.taggedPersons = taggedPersons;
    }
}
