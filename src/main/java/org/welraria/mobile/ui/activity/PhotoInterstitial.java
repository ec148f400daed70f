/*
 * Shows a picked photo, lets the user crop it, and returns a file URI to the resulting JPEG in the
 * external cache directory. A background loader works out where the image comes from using the
 * request-code extra in the starting Intent, decodes it to fit the crop view, and writes a copy to
 * the shared temp file fs_temp_image_crop.jpg. The crop-save button overwrites that file, and the
 * save button returns its URI. The loader needs the view's measured size, so it starts in a
 * one-shot pre-draw listener. Three flags survive recreation through the saved-state bundle. An
 * out-of-memory error in the loader travels over EventBus to the main thread, which shows a toast
 * and closes the activity.
 */
package org.welraria.mobile.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.data.CommonLoaderNullable;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.ActivityPhotoInterstitialBinding;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.FileUtilsKt;
import org.welraria.mobile.utility.FsFileUtils;
import org.welraria.mobile.utility.GlideApp;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.utility.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoInterstitial extends InteractionActivity implements LoaderManager.LoaderCallbacks<Bitmap> {
    // Constants
    private static final int LOADER_ID = 0;
    private static final String IS_CROPPING_KEY = "IS_CROPPING_KEY";
    private static final String IS_EDITED_KEY = "IS_EDITED_KEY";
    private static final String IS_FIRST_CONFIG_CHANGE_AFTER_EDIT = "IS_FIRST_CONFIG_CHANGE_AFTER_EDIT";
    private static final String LOG_TAG = PhotoInterstitial.class.getSimpleName();

    private ActivityPhotoInterstitialBinding binding;

    // Cropping
    private boolean isCropping = false;
    /**
     * Becomes true once a crop is saved; a loader created afterwards rereads the temp file instead
     * of the original source.
     */
    private boolean isEdited = false;
    /**
     * Set on crop save and cleared by the next pre-draw. It forces restartLoader once, because
     * initLoader after a rotation would hand back the retained loader's pre-crop bitmap.
     */
    private boolean isFirstConfigChangeAfterEdit = false;
    /**
     * When non-null, the activity opens straight into cropping, and crop save/cancel end the whole
     * activity instead of returning to the initial panel.
     */
    private CropImageView.CropMode forceCropMode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.makeActivityImmersiveSticky(this);

        binding = ActivityPhotoInterstitialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The extra holds an enum constant name; valueOf throws IllegalArgumentException for a
        // name that matches no constant.
        String forceModeString = getIntent().getStringExtra("FORCE_CROP_MODE_KEY");

        if (forceModeString != null) {
            this.forceCropMode = CropImageView.CropMode.valueOf(forceModeString);
            this.isCropping = true;
        }

        // initialize all button listeners and the crop view
        initViews();

        // Restored flags replace the isCropping value derived from the forced mode above.
        if (savedInstanceState != null) {
            this.isCropping = savedInstanceState.getBoolean(IS_CROPPING_KEY);
            this.isEdited = savedInstanceState.getBoolean(IS_EDITED_KEY);
            this.isFirstConfigChangeAfterEdit = savedInstanceState.getBoolean(IS_FIRST_CONFIG_CHANGE_AFTER_EDIT);
        } else if (forceCropMode == null) {
            this.binding.cropImageView.setCropEnabled(false);
        }

        // The views are newly inflated on every create, so one toggle brings the crop controls and
        // crop-enabled state in line with isCropping.
        if (this.isCropping) {
            toggleButtonPanels();
        }

        // The loader returns null if width or height is 0, so it has to wait until the view has
        // been laid out. The listener removes itself, so it runs once per create.
        binding.cropImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.cropImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                if (isEdited && isFirstConfigChangeAfterEdit) {
                    LoaderManager.getInstance(PhotoInterstitial.this).restartLoader(LOADER_ID, null, PhotoInterstitial.this);
                    isFirstConfigChangeAfterEdit = false;
                } else {
                    LoaderManager.getInstance(PhotoInterstitial.this).initLoader(LOADER_ID, null, PhotoInterstitial.this);
                }

                // Returning true lets the frame draw as usual.
                return true;
            }
        });

        // Registration is needed for OutOfMemoryEvent, which the loader posts from its background
        // thread; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Initialize all button listeners and the crop view.
     */
    private void initViews() {
        // The loader has already written the decoded image to the temp file, so this URI points to
        // a real file even when no crop was made.
        this.binding.imageSaveButton.setOnClickListener(v -> {
            if (this.isEdited) {
                Analytics.tagObsolete("photo edit", "edit type", "save crop");
            }

            Intent intent = new Intent();
            intent.setData(Uri.parse("file://" + getExternalCacheDir() + File.separator + "fs_temp_image_crop.jpg"));
            setResult(RESULT_OK, intent);
            finish();
        });

        this.binding.imageCropButton.setOnClickListener(v -> {
            isCropping = true;
            toggleButtonPanels();
        });

        this.binding.imageCancelButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        // Clicking the save button through performClick only calls finish(), which does not stop
        // this listener, so the bitmap replacement and file write below still run in forced mode.
        this.binding.cropSaveButton.setOnClickListener(v -> {
            isCropping = false;
            isEdited = true;
            isFirstConfigChangeAfterEdit = true;

            if (forceCropMode != null) {
                binding.imageSaveButton.performClick();
            } else {
                toggleButtonPanels();
            }

            try {
                // Shows the cropped bitmap, then writes it over the temp file so that later edited
                // reloads and the returned URI both use the crop. A crop exception leaves the
                // previous image and file as they were.
                binding.cropImageView.setImageBitmap(binding.cropImageView.getCroppedBitmap());
                saveCroppedBitmap(getApplicationContext(), binding.cropImageView.getImageBitmap());
            } catch (IllegalArgumentException | IllegalStateException e) {
                // nothing to do here.
            }
        });

        // In forced mode, cancelling the crop cancels the whole activity. Otherwise it only
        // returns to the initial panel and keeps the current image.
        this.binding.cropCancelButton.setOnClickListener(v -> {
            if (forceCropMode != null) {
                binding.imageCancelButton.performClick();
            } else {
                isCropping = false;
                toggleButtonPanels();
            }
        });
    }

    /**
     * Static so that the static loader class can call it too. It writes the bitmap as a JPEG at
     * quality 100, replacing any earlier temp file. Open failures are only printed, and the stream
     * is closed in finally.
     */
    private static void saveCroppedBitmap(Context context, Bitmap croppedImage) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(context.getExternalCacheDir() + File.separator + "fs_temp_image_crop.jpg");
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Based on the current state, either show the cropping buttons or the regular buttons.
     */
    private void toggleButtonPanels() {
        // The branch depends on the initial panel's visibility, not on isCropping, so each call
        // flips both panels and the crop-enabled state.
        if (binding.initialButtonPanel.getVisibility() == View.GONE) {
            binding.initialButtonPanel.setVisibility(View.VISIBLE);
            binding.croppingButtonPanel.setVisibility(View.GONE);
            binding.cropImageView.setCropEnabled(false);
        } else {
            binding.initialButtonPanel.setVisibility(View.GONE);
            binding.croppingButtonPanel.setVisibility(View.VISIBLE);
            binding.cropImageView.setCropEnabled(true);

            // The forced mode is applied again each time the crop panel appears.
            if (forceCropMode != null) {
                binding.cropImageView.setCropMode(forceCropMode);
            }
        }
    }

    /**
     * Receives whatever the loader delivered; null empties the view.
     */
    private void setPic(Bitmap croppedImage) {
        binding.cropImageView.setImageBitmap(croppedImage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // forceCropMode is not stored because onCreate reads it again from the Intent.
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_CROPPING_KEY, isCropping);
        outState.putBoolean(IS_EDITED_KEY, isEdited);
        outState.putBoolean(IS_FIRST_CONFIG_CHANGE_AFTER_EDIT, isFirstConfigChangeAfterEdit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /* Photo Loader */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OutOfMemoryEvent e) {
        // MAIN thread mode moves this toast from the loader's worker thread onto the UI thread.
        Toast.makeText(this, R.string.photo_processing_error, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Static nested class, so it keeps no reference to the activity across configuration changes.
     */
    private static class ImageUriLoader extends CommonLoaderNullable<Bitmap> {
        private final Intent intent;
        private final int width;
        private final int height;
        /**
         * Fixed when the loader is created; only restartLoader can bring a changed value into
         * effect.
         */
        final boolean isEdited;

        ImageUriLoader(Context context, Intent intent, int width, int height, boolean isEdited) {
            super(context);
            this.intent = intent;
            this.width = width;
            this.height = height;
            this.isEdited = isEdited;
        }

        @Override
        public Bitmap loadInBackground() {
            // This default path stays in use only for edited reloads; otherwise the switch below
            // replaces it.
            String filepath = getContext().getExternalCacheDir() + File.separator + "fs_temp_image_crop.jpg";

            // If the image has been edited before, reload the previously saved cropped image
            if (!isEdited) {
                // Zero means the view has not been measured yet, so nothing is decoded.
                if (width == 0 || height == 0) {
                    return null;
                }

                if (intent == null || !intent.hasExtra(RequestCodeConstants.REQUEST_CODE_CONSTANT)) {
                    return null;
                }

                int requestCode = intent.getIntExtra(RequestCodeConstants.REQUEST_CODE_CONSTANT, 0);

                switch (requestCode) {
                    case RequestCodeConstants.CROP_CAMERA_PHOTO:
                        filepath = this.intent.getData() != null ? this.intent.getData().getPath() : null;
                        break;
                    case RequestCodeConstants.CROP_GALLERY_PHOTO:
                        // Only the first selected photo is used. submit().get() blocks this
                        // background thread until the image has downloaded, and the bitmap is then
                        // saved to a file named after the server id.
                        List<Memory> selectedPhotos = PhotoChooserActivity.getSelectedPhotos(intent);
                        Memory photo = selectedPhotos.get(0);
                        try {
                            Bitmap bitmap = GlideApp.with(getContext()).asBitmap().load(photo.getUrl()).submit().get();
                            filepath = FileUtilsKt.saveBitmapToExternalFile(getContext(), String.valueOf(photo.getServerId()), bitmap);
                        } catch (ExecutionException | InterruptedException e) {
                            Log.e(LOG_TAG, "Failed to save gallery image and get filepath", e);
                            filepath = null;
                        }
                        break;
                    case RequestCodeConstants.CROP_FILE_PHOTO:
                        // Content URIs are copied into a cache file so they can be decoded from a
                        // plain path.
                        Uri selectedImageUri = this.intent.getData();
                        if (selectedImageUri == null) {
                            return null;
                        }
                        ContentResolver contentResolver = getContext().getContentResolver();
                        filepath = FsFileUtils.copyContentUriToScopedExternalCacheFileJava(getContext(), contentResolver, selectedImageUri, null);
                        break;
                    // An unknown request code leaves no path, so nothing is decoded.
                    default:
                        filepath = null;
                }
            }

            // isNotBlank rejects null, empty and whitespace-only paths, which covers every failed
            // branch above.
            if (StringUtils.isNotBlank(filepath)) {
                try {
                    // note that if this is being called in a cropping context, filepath should be a temp file
                    data = GraphicsUtil.decodeSampledBitmapFromFile(filepath, width, height, false, true);
                    // Only a first load writes the temp file, so the crop flow and the save button
                    // always have a file to start from.
                    if (!this.isEdited && data != null) {
                        saveCroppedBitmap(getContext(), data);
                    }
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is an Error, not an Exception, so it is caught separately
                    // and handed to the activity to finish.
                    EventBus.getDefault().post(new OutOfMemoryEvent());
                }
            }

            // Returns the inherited data field, which this method assigns only when a path was
            // decoded.
            return data;
        }
    }

    /**
     * Class to indicate to EventBus an out of memory error
     */
    public static class OutOfMemoryEvent {
    }

    @NonNull
    @Override
    public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
        // Shown for every new loader and hidden again in onLoadFinished.
        binding.commonProgressSpinner.getRoot().setVisibility(View.VISIBLE);
        // Passes the measured view size and the current isEdited, so a restart after a crop reads
        // the temp file.
        return new ImageUriLoader(this, getIntent(), binding.cropImageView.getWidth(), binding.cropImageView.getHeight(), this.isEdited);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Bitmap> loader, @Nullable Bitmap data) {
        binding.commonProgressSpinner.getRoot().setVisibility(View.GONE);
        setPic(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Bitmap> loader) {
        // Drops the bitmap from the view so it is not kept after the loader releases it.
        binding.cropImageView.setImageBitmap(null);
    }
}
