/*
 * Shows a photo with an editable title and a save button that is visible only while the title
 * field has focus. It extends PhotoViewFragment and reuses that class's description views and
 * saveTitle. createInstance packs the photo, list key and delete-action flag into the fragment
 * arguments. onViewCreated wires the focus, click and IME behaviour after the superclass has set
 * up its views.
 */
package org.welraria.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.FSLog;

/**
 * Photo viewer fragment with a save button for editing the photo title
 */
public class PhotoViewFragment2 extends PhotoViewFragment {
    private static final String LOG_TAG = "FS Android - " + PhotoViewFragment2.class.toString();

    private Button saveButton;

    /**
     * Stores the photo info serialized, with the list key and hide-delete flag, under the literal
     * keys below. Use this factory rather than the constructor so the arguments are present.
     */
    public static PhotoViewFragment2 createInstance(PhotoInfo photoInfo, String photoListKey, boolean hideDeleteAction) {
        PhotoViewFragment2 photoViewFragment = new PhotoViewFragment2();
        Bundle args = new Bundle();
        args.putSerializable("PHOTO_INFO_KEY", photoInfo);
        args.putString("PHOTO_LIST_KEY_KEY", photoListKey);
        args.putBoolean("HIDE_DELETE_ACTION_KEY", hideDeleteAction);
        photoViewFragment.setArguments(args);

        return photoViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the framework would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_view_2, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Set before calling super so the inherited menu preparation reads false.
        useDarkIcon = false;
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs first; the code below attaches listeners to the inherited photoDescriptionText and
        // photoDescriptionEditText fields.
        super.onViewCreated(view, savedInstanceState);

        // Setup custom widgets
        saveButton = (Button) view.findViewById(R.id.photo_viewer_save_photo_title);

        // Add on click listener to text
        photoDescriptionText.setOnClickListener(this);

        // Add listener to focus change
        photoDescriptionEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                FSLog.d(LOG_TAG, "focusChange: " + hasFocus);
                // Focus entering the title field shows the button. Focus leaving removes it from
                // the layout (GONE), not just hiding it.
                if (hasFocus) {
                    FSLog.d(LOG_TAG, "setting " + saveButton + " to visible");
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    saveButton.setVisibility(View.GONE);
                }
            }
        });

        // Add listener to button
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the trimmed title back into the field before saving. For example, "
                // Beach  " becomes "Beach" on screen before saveTitle runs.
                photoDescriptionEditText.setText(photoDescriptionEditText.getText().toString().trim());
                saveTitle();
            }
        });

        // Change the IME actions
        photoDescriptionEditText.setImeActionLabel(getResources()
                .getString(org.welraria.mobile.memories.R.string.save_photo), EditorInfo.IME_ACTION_DONE);
    }
}
