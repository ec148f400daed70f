/*
 * Audio memory that treats its width as whole seconds and keeps a matching "MM:SS" duration
 * string; each constructor that takes data sends width through setWidth, so duration is filled the
 * same way as when Jackson reads JSON.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.welraria.mobile.memories.find.FindArtifactData;
import org.welraria.mobile.messages.MessageArtifact;
import org.welraria.shared.constants.memories.ArtifactContentCategory;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudioInfo extends Memory {
    /**
     * Duration formatted as "MM:SS".
     */
    @JsonIgnore
    private String duration;

    /**
     * Integer division splits the milliseconds: 125000 gives 2 minutes and 5 seconds, formatted as
     * "02:05". Leftover milliseconds are dropped, and minutes above 99 print with three digits.
     */
    public void setDuration(int millis) {
        int minutes = millis / 60000;
        int seconds = (millis % 60000) / 1000;
        duration = String.format(Locale.US, "%1$02d:%2$02d", minutes, seconds);
    }

    public void setDuration(String timeString) {
        this.duration = timeString;
    }

    public String getDuration() {
        return duration;
    }


    /**
     * Jackson routes the "width" property here, so 125.7 becomes width 125 and duration "02:05",
     * while zero or a negative value leaves duration as it was.
     */
    @JsonProperty("width")
    public void setWidth(float width) {
        this.width = (int) width;
        if (width > 0) {
            setDuration((int) width * 1000);
        }
    }

    public int width;

    public AudioInfo() {
        super();
    }

    public AudioInfo(FindArtifactData childData) {
        memoryId = childData.getId();
        title = childData.getTitle();
        thumbUrl = childData.getThumbUrl();
        setWidth(childData.getWidth());
        category = childData.getArtifactCategory();
        setContentCategories(Arrays.asList(ArtifactContentCategory.UNKNOWN));
        mimeType = childData.getMimeType();
        setAssociatedArtifacts(new ArtifactList(new ArrayList<>(), 0, 0));
    }

    public AudioInfo(MessageArtifact messageArtifact) {
        super(messageArtifact);
        setWidth(messageArtifact.getWidth());
    }
}
