package org.welraria.mobile.memories.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.ui.activity.PdfViewerActivity;
import org.welraria.mobile.utility.ScreenUtil;

/**
 * PDF viewer activity for the Memories module; opens TagListActivity2 for tagging.
 */
public class PdfViewerActivity2 extends PdfViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the views and fields hidden and padded below are only available after
        // the base onCreate.
        super.onCreate(savedInstanceState);
        ScreenUtil.blockLandscapeIfNecessary(this);

        // hide contributor note views
        ScreenUtil.hideViews(findViewById(R.id.photo_contributor_label),
                photoContributorDate, photoContributorText);

        // add padding on all sides of the photo description
        int padding = getResources().getDimensionPixelSize(R.dimen.list_item_padding);
        // The same list_item_padding is applied on all four sides of the description.
        photoDescriptionText.setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void startTagListActivity() {
        Intent scanIntent = new Intent(this, TagListActivity2.class);
        // The PDF memory is passed under the same "MEMORY_KEY" extra that the audio viewer uses.
        scanIntent.putExtra("MEMORY_KEY", pdfInfo);
        startActivity(scanIntent);
    }
}
