/*
 * Builds the circles drawn over a photo from two sources: faces found by on-device face detection,
 * and tags saved for the memory. Detection runs only when Google Play services is available; each
 * detected face becomes an untitled-name circle centered on its bounding box. Stored tags come
 * from the cached tag list and are converted from fractions of the image into pixels using the
 * bitmap size. Each tag is checked against the entries already in the deque through
 * markDetectedFaceOnIntersection before it is added. The bitmap is cleared at the end, so the
 * loader does not keep the image.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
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
import org.welraria.mobile.ui.activity.LocationPermissionActivity;
import org.welraria.mobile.utility.PhotoTagFace;

public class PhotoTagFaceLoader extends CommonLoaderNullable<LinkedBlockingDeque<PhotoTagFace>> {
    /**
     * Not final because it is set to null after loading to release the image.
     */
    private Bitmap bitmap;
    private final Memory memory;

    public PhotoTagFaceLoader(Context context, Bitmap bitmap, Memory memory) {
        super(context);
        this.bitmap = bitmap;
        this.memory = memory;
    }

    @Override
    public LinkedBlockingDeque<PhotoTagFace> loadInBackground() {
        // Create a list of all the physical faces we find on the photo.
        LinkedBlockingDeque<PhotoTagFace> photoTagFaceList = new LinkedBlockingDeque<>();
        // With no image there is nothing to detect, so an empty deque is returned rather than
        // null.
        if (bitmap == null) {
            return photoTagFaceList;
        }
        SparseArray<Face> detectedFaces = null;

        if (LocationPermissionActivity.Companion.isGooglePlayServicesAvailable(getContext())) {
            // Face detector without tracking, finding all landmarks in accurate mode.
            FaceDetector detector = new FaceDetector.Builder(getContext())
                    .setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .setMode(FaceDetector.ACCURATE_MODE)
                    .build();

            // Detect the faces
            if (detector.isOperational() && bitmap != null) {
                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                detectedFaces = detector.detect(frame);
            }
            // The detector is released whether or not detection ran, freeing its resources.
            detector.release();
        }

        // Create a list of all the physical faces we find on the photo.
        if (detectedFaces != null) {
            // The SparseArray is read by position with valueAt, not by key.
            for (int ii = 0; ii < detectedFaces.size(); ii++) {
                Face xx = detectedFaces.valueAt(ii);
                if (xx != null) {
                    // The center is the top-left corner plus half the size; for example, position
                    // (100, 40) with a 80x120 box gives (140, 100).
                    PointF midpt = new PointF(xx.getPosition().x + xx.getWidth() / 2,
                            xx.getPosition().y + xx.getHeight() / 2);
                    float radius;
                    // The radius is half the larger side, so the circle spans the box's longer
                    // dimension; an 80x120 box gives 60.
                    if (xx.getWidth() > xx.getHeight()) {
                        radius = xx.getWidth() / 2;
                    } else {
                        radius = xx.getHeight() / 2;
                    }
                    // Create a Face Tag based on the detected face
                    PhotoTagFace facePoint = new PhotoTagFace(true, midpt.x, midpt.y, radius);
                    facePoint.setTitle(getContext().getResources().getString(R.string.photo_tag_add_name));
                    photoTagFaceList.add(facePoint);
                }
            }
        }

        // Add the tags stored for this memory
        if (memory != null) {
            // Tags are looked up by the memory id as a string.
            MemoryTagList memoryTags = CachedMemoryTagListClient.getInstance()
                    .getItem(String.valueOf(memory.getMemoryId()));
            // Create the face from each tag they tagged, so that we have the 'title' to display from that list.
            if (memoryTags != null && memoryTags.getPhotoTags() != null) {
                PhotoTagFace facePoint;
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                for (PhotoTag photoTag : memoryTags.getPhotoTags()) {
                    // Tags with status 1 are left out; every other status is drawn.
                    if (photoTag.getStatus() != 1) {
                        // Converts x, y, width and height into left, top, right and bottom.
                        RectF tagRect = new RectF((float) photoTag.getX(), (float) photoTag.getY(), (float) (photoTag.getX() + photoTag.getWidth()), (float) (photoTag.getY() + photoTag.getHeight()));
                        if (photoTag.isSoftTag()) {
                            // Soft tags are remapped in place with the bitmap size before the
                            // scaling below.
                            FSBaseMemoryClient.mapHardTagRect(tagRect, bitmapWidth, bitmapHeight);
                        }
                        // For example, on a 1000x800 bitmap a tag at left 0.2 and top 0.25, sized
                        // 0.1 by 0.2, spans 100 by 160 pixels, giving radius 80 and center (250,
                        // 280).
                        float widthDiff = bitmapWidth * tagRect.width();
                        float heightDiff = bitmapHeight * tagRect.height();
                        float radius = widthDiff / 2;
                        // On a tie the height is used, which gives the same radius.
                        if (!(widthDiff > heightDiff)) {
                            radius = heightDiff / 2;
                        }

                        float xpos = bitmapWidth * tagRect.left + widthDiff / 2;
                        float ypos = bitmapHeight * tagRect.top + heightDiff / 2;

                        facePoint = new PhotoTagFace(false, xpos, ypos, radius);
                        if (photoTag.getTitle() == null) {
                            // The fallback title is set on the PhotoTag object itself, not only on
                            // the circle.
                            photoTag.setTitle(getContext().getResources().getString(R.string.name_unknown));
                        }
                        facePoint.setPhotoTag(photoTag);
                        // Runs before the add, so the tag's own circle is not part of the deque it
                        // is compared against.
                        PhotoTagFace.markDetectedFaceOnIntersection(photoTagFaceList, facePoint.getRect());
                        photoTagFaceList.add(facePoint);
                    }
                }
            }
        }
        // Drops the bitmap reference once all positions have been computed from it.
        bitmap = null;
        return photoTagFaceList;
    }
}
