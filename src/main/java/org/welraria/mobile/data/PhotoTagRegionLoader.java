/*
 * Builds the tag regions shown over a photo bitmap from two sources: faces found by on-device face
 * detection and the memory's stored photo tags. Face regions are added first, each titled with a
 * prompt to add a name. Stored tags are then converted from relative to pixel coordinates, and
 * each one marks intersecting regions already in the deque before it is appended, so the order of
 * the two passes matters. A null bitmap returns an empty deque.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.util.concurrent.LinkedBlockingDeque;

import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.MemoryTagList;
import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.tagging.DocumentTagRegion;
import org.welraria.mobile.tagging.TagRegion;
import org.welraria.mobile.ui.activity.LocationPermissionActivity;

public class PhotoTagRegionLoader extends CommonLoaderNullable<LinkedBlockingDeque<TagRegion>> {

    private final Memory memory;
    private Bitmap bitmap;

    public PhotoTagRegionLoader(Context ctx, Bitmap bitmap, Memory memory) {
        super(ctx);
        this.bitmap = bitmap;
        this.memory = memory;
    }
    @Override
    public LinkedBlockingDeque<TagRegion> loadInBackground() {
        LinkedBlockingDeque<TagRegion> regionList = new LinkedBlockingDeque<>();

        if(bitmap == null) {
            return regionList;
        }
        // get minimum radius (used for detected face and photo tag regions)
        Resources res = getContext().getResources();
        // Read once and passed to every region, whether it comes from a detected face or a stored
        // tag.
        float minimumRadius = res.getDimension(R.dimen.tag_region_minimum_radius);

        // detect faces
        SparseArray<Face> faces = null;
        // Detection runs only when Google Play Services is available; otherwise faces stays null
        // and only stored tags are added.
        if(LocationPermissionActivity.Companion.isGooglePlayServicesAvailable(getContext())) {
            FaceDetector fd = new FaceDetector.Builder(getContext())
                    .setTrackingEnabled(false)
                    .setLandmarkType(1)
                    .setMode(1)
                    .build();
            if (fd.isOperational() && bitmap != null) {
                Frame f = new Frame.Builder().setBitmap(bitmap).build();
                faces = fd.detect(f);
            }
            // Released whether or not it was operational, since a new detector is built on each
            // load.
            fd.release();
        }
        if (faces != null) {
            for (int i = 0; i < faces.size(); i++) {
                Face face = faces.valueAt(i);
                if (face != null) {
                    // Face position and size are already in bitmap pixels, so they are passed
                    // straight through; these regions pass true, while stored-tag regions pass
                    // false.
                    TagRegion tag = new DocumentTagRegion(minimumRadius, true, face.getPosition().x, face.getPosition().y, face.getWidth(), face.getHeight());
                    tag.setTitle(getContext().getResources().getString(R.string.photo_tag_add_name));
                    regionList.add(tag);
                }
            }
        }

        // Without a memory, only face regions are returned.
        if(memory != null) {
            // get photo tag data
            MemoryTagList memoryTagList = CachedMemoryTagListClient.getInstance(getContext()).getItem(String.valueOf(memory.getMemoryId()));
            if (memoryTagList != null && memoryTagList.getPhotoTags() != null) {
                int photoWidth = bitmap.getWidth();
                int photoHeight = bitmap.getHeight();

                // add region for each photo tag, skipping tags with status 1
                for (PhotoTag photoTag : memoryTagList.getPhotoTags()) {
                    // Tags with status 1 are skipped; every other tag becomes a region.
                    if (photoTag.getStatus() != 1) {
                        RectF rect = new RectF((float) photoTag.getX(), (float) photoTag.getY(),
                                (float) (photoTag.getX() + photoTag.getWidth()), (float) (photoTag.getY() + photoTag.getHeight()));

                        // map soft tag coordinates
                        if (photoTag.isSoftTag()) {
                            // Soft tags have their rectangle adjusted in place, using the bitmap
                            // size, before the scaling below.
                            FSBaseMemoryClient.mapHardTagRect(rect, photoWidth, photoHeight);
                        }
                        // photo tag coordinates are relative to photo in range from 0 to 1
                        float rectWidth = rect.width();
                        float rectHeight = rect.height();
                        // Example: a tag at x 0.25 with width 0.5 on an 800-pixel-wide bitmap
                        // gives a left edge of 200 and a width of 400 pixels.
                        float pt_x = rect.left * photoWidth;
                        float pt_y = rect.top * photoHeight;

                        TagRegion tagRegion = new DocumentTagRegion(minimumRadius, false,
                                pt_x,
                                pt_y,
                                rectWidth * photoWidth,
                                rectHeight * photoHeight);
                        if (photoTag.getTitle() == null) {
                            // An untitled tag gets a placeholder name before it is attached to its
                            // region.
                            photoTag.setTitle(getContext().getResources().getString(R.string.name_unknown));
                        }
                        tagRegion.setPhotoTag(photoTag);
                        // Runs before the add, so only regions already in the deque (faces and
                        // earlier tags) are checked against this one.
                        TagRegion.markDetectedRegionOnIntersection(regionList, tagRegion.getRect());
                        regionList.add(tagRegion);
                    }
                }
            }
        }
        // don't hold onto the bitmap
        bitmap = null;
        return regionList;
    }
}
