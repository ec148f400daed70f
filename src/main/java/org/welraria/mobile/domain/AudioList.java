/*
 * Cacheable wrapper around a list of audio memories: equals checks the base cache state and then
 * the list contents, and pid is ignored by both equals and hashCode.
 */
package org.welraria.mobile.domain;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class AudioList extends ACacheItem {
    private List<AudioInfo> audio;
    private String pid;

    public AudioList(List<AudioInfo> data) {
        this.audio = data;
    }

    public AudioList() {
        audio = new ArrayList<>();
    }

    public List<AudioInfo> getAudio() {
        return audio;
    }

    public void setAudio(List<AudioInfo> audio) {
        this.audio = audio;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }

        if (!(inOtherObject instanceof AudioList)) {
            return false;
        }

        AudioList inOtherAudio = (AudioList) inOtherObject;

        // Returns false as soon as the base-class check reports a difference, before the lists are
        // compared.
        if (abstractNotEquals(inOtherAudio)) {
            return false;
        }

        return EqualityHelper.equivalent(new Object[]{audio}, new Object[]{inOtherAudio.getAudio()});
    }

    @Override
    public int hashCode() {
        // Hashes only the first item's memory id, so lists that share a first id collide; a null
        // or empty list hashes a fixed constant.
        AudioInfo firstAudio = null;
        if (null != audio && audio.size() > 0) {
            firstAudio = audio.get(0);
        }

        if (null == firstAudio) {
            return HashCodeHelper.generate(new Object[]{3.14159});
        } else {
            return HashCodeHelper.generate(new Object[]{firstAudio.getMemoryId()});
        }
    }
}
