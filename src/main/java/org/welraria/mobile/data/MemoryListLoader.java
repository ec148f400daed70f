/*
 * Background loader that returns either the current user's own memories or every memory attached
 * to one person. For a person, it gathers photos, stories, audio and PDFs from their managers,
 * skips photo, story or audio results that are null or hold no list, and sorts the combined list
 * by Memory's natural order. A blank person id gives an empty list.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.AudioList;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfList;
import org.welraria.mobile.domain.PhotoList;
import org.welraria.mobile.domain.StoryList;
import org.welraria.mobile.manager.AudioManager;
import org.welraria.mobile.manager.MemoriesManager;
import org.welraria.mobile.manager.PdfManager;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.manager.StoriesManager;

public class MemoryListLoader extends CommonLoader<List<Memory>> {
    private final String pid;
    private final boolean myMemories;

    public MemoryListLoader(Context context, String pid, boolean myMemories) {
        super(context);
        this.pid = pid;
        this.myMemories = myMemories;
    }

    @Override
    public List<Memory> loadInBackground() {
        // In own-memories mode the person id is not used at all.
        if (myMemories) {
            return MemoriesManager.getInstance().getMyMemories(false);
        } else {
            // A new list is built on each load, so results from earlier loads never leak in.
            List<Memory> memories = new ArrayList<>();
            if (StringUtils.isNotBlank(pid)) {
                PhotoList photoList = PhotosManager.getInstance().getPhotoListForPerson(pid, true);
                if (photoList != null && photoList.getPhotos() != null) {
                    memories.addAll(photoList.getPhotos());
                }
                StoryList storyList = StoriesManager.getInstance().getStoryListForPerson(pid, true);
                if (storyList != null && storyList.getStories() != null) {
                    memories.addAll(storyList.getStories());
                }
                AudioList audioList = AudioManager.getInstance().getAudioListForPerson(pid, true);
                if (audioList != null && audioList.getAudio() != null) {
                    memories.addAll(audioList.getAudio());
                }
                PdfList pdfList = PdfManager.getInstance().getPdfListForPerson(pid, true);
                // Unlike the three lists above, pdfList itself is not null-checked before its list
                // is read.
                if (pdfList.getPdfInfoList() != null) {
                    memories.addAll(pdfList.getPdfInfoList());
                }
            }
            // Sorting interleaves the four media types into one order instead of grouping them by
            // type.
            Collections.sort(memories);
            return memories;
        }
    }
}
