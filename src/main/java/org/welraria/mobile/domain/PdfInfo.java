/*
 * Document memory built either from a search result, where it is tagged DOCUMENT and given an
 * empty associated artifact list, or from a message artifact handled by Memory.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Arrays;

import org.welraria.mobile.memories.find.FindArtifactData;
import org.welraria.mobile.messages.MessageArtifact;
import org.welraria.shared.constants.memories.ArtifactContentCategory;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PdfInfo extends Memory {
    public PdfInfo() {
        super();
    }

   public PdfInfo(FindArtifactData childData) {
        memoryId = childData.getId();
        title = childData.getTitle();
        thumbUrl = childData.getThumbUrl();
        category = childData.getArtifactCategory();
        // Replaces any content categories with the single DOCUMENT category in a fixed-size list.
        setContentCategories(Arrays.asList(ArtifactContentCategory.DOCUMENT));
        mimeType = childData.getMimeType();
        setAssociatedArtifacts(new ArtifactList(new ArrayList<>(), 0, 0));
    }

    public PdfInfo(MessageArtifact messageArtifact) {
       super(messageArtifact);
   }
}
