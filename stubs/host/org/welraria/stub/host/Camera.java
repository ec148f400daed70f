/*
 * Stand-in for the device's camera app, which Robolectric's device lacks: the device gets a camera and an activity of
 * another package that answers MediaStore.ACTION_IMAGE_CAPTURE, so the app's capture request resolves and leaves the
 * app; the start command's step camera:PATH then takes the picture: it writes the file PATH to the request's
 * EXTRA_OUTPUT uri and returns RESULT_OK, as a camera app does.
 */
package org.welraria.stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

final class Camera {
    private static final ComponentName APP =
            new ComponentName("org.welraria.stub.camera", "org.welraria.stub.camera.Capture");

    private Camera() {
    }

    /** Puts a camera and the camera app on the device. */
    static void install(Application app) throws PackageManager.NameNotFoundException {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(APP);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(APP, filter);
    }

    /** Answers the capture request the asker sent with the picture file PATH. */
    static void take(Activity asker, Intent request, String path) throws IOException {
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            throw new IllegalArgumentException("no capture request waits: " + request);
        }
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        if (output == null) {
            throw new IllegalArgumentException("the capture request has no EXTRA_OUTPUT");
        }
        try (OutputStream to = asker.getContentResolver().openOutputStream(output)) {
            // The picture is the host file PATH copied byte for byte, where a camera app would
            // capture and encode a new image.
            Files.copy(Paths.get(path), to);
        }
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, null);
    }
}
