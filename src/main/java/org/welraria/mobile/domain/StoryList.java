/*
 * Cacheable holder of story memories whose equals checks the ACacheItem state and then the story
 * list, and whose hashCode looks only at the first story's memory id.
 */
package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class StoryList extends ACacheItem {
    /**
     * Null until setStories is called; the setter keeps the given list itself, so outside edits to
     * that list change this object's equality.
     */
    private List<StoryInfo> mStories;

    public List<StoryInfo> getStories() {
        return mStories;
    }

    public void setStories(List<StoryInfo> mStories) {
        this.mStories = mStories;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }

        if (!(inOtherObject instanceof StoryList)) {
            return false;
        }

        StoryList inOtherStoryList = (StoryList) inOtherObject;

        if (abstractNotEquals(inOtherStoryList)) {
            return false;
        }

        return EqualityHelper.equivalent(new Object[]{mStories}, new Object[]{inOtherStoryList.getStories()});
    }

    @Override
    public int hashCode() {
        // Null and empty lists both hash to the same fixed constant.
        StoryInfo firstStory = null;
        if (null != mStories && mStories.size() > 0) {
            firstStory = mStories.get(0);
        }

        if (null == firstStory) {
            return HashCodeHelper.generate(new Object[]{3.14159});
        } else {
            return HashCodeHelper.generate(new Object[]{firstStory.getMemoryId()});
        }
    }
}
