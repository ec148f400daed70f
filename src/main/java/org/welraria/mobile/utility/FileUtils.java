package org.welraria.mobile.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.welraria.mobile.shared.R;

/**
 * Static helpers for app-private and public media directories, file copying, text reading, and
 * type checks by extension or MIME type.
 */
public class FileUtils {

    // Types Used to pull images from user device
    public static final String PNG_MIME = "image/png";
    public static final String JPEG_MIME = "image/jpeg";
    public static final String BMP_MIME = "image/bmp";
    public static final String BMP_WINDOWS_MIME = "image/x-windows-bmp";
    public static final String BMP_MS_MIME = "image/x-ms-bmp";
    public static final String TIFF_MIME = "image/tiff";
    public static final String PDF_MIME = "application/pdf";
    public static final String HTML_MIME = "text/html";
    public static final String PLAIN_MIME = "text/plain";
    public static final String ALL_MIME = "*/*";

    public static final String PNG_EXT = ".png";
    public static final String JPEG_EXT = ".jpeg";
    public static final String JPG_EXT = ".jpg";
    public static final String TIFF_EXT = ".tiff";
    public static final String TIF_EXT = ".tif";
    public static final String BMP_EXT = ".bmp";
    public static final String PDF_EXT = ".pdf";
    public static final String FILE_PREFIX = "file://";

    private static final String LOG_TAG = "FS Android - " + FileUtils.class.toString();

    private static final String SCREENS_THUMB_DIR = "fsscreens";
    private static final int MAX_RANDOM_INT = 1000000;
    private static final int COPY_BUFFER_SIZE = 4096;

    /**
     * Accepted by isImageMime; PDF_MIME is absent, although isImage accepts the .pdf extension.
     */
    private static final String[] IMAGE_MIMES = new String[]{
      JPEG_MIME,
      TIFF_MIME,
      PNG_MIME,
      BMP_MIME,
      BMP_WINDOWS_MIME,
      BMP_MS_MIME
    };

    public static File getScreensThumbnailDirectory(Context context) {
        return new File(context.getFilesDir(), SCREENS_THUMB_DIR);
    }

    private static String getScreensThumbnailDirectoryName(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + SCREENS_THUMB_DIR;
    }

    /**
     * The name is the bare screen id with no extension; for example, screen 42 gives "<files
     * dir>/fsscreens/42".
     */
    public static String getScreenThumbnailFileName(Context context, int screenId) {
        return getScreensThumbnailDirectoryName(context) + File.separator + screenId;
    }

    public static boolean doesScreenThumbnailExist(Context context, int screenId) {
        File screenFile = getScreenThumbnailFile(context, screenId);
        return screenFile.exists();
    }

    private static File getScreenThumbnailFile(Context context, int screenId) {
        return new File(getScreensThumbnailDirectoryName(context), String.valueOf(screenId));
    }

    /**
     * The directory result is not checked here. A FileNotFoundException is printed and swallowed,
     * while other IOExceptions, such as one raised on close, reach the caller.
     */
    public static void saveScreenThumbnail(Context context, String fileName, Bitmap screenThumbnail) throws IOException {
        // make sure we can save the bitmap
        ensureScreensThumbDirectoryExists(context);

        try {
            try (FileOutputStream os = new FileOutputStream(fileName)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                screenThumbnail.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when no thumbnail exists and when deletion fails.
     */
    public static boolean deleteScreenThumbnail(Context context, int screenId) {
        File screenThumbFile = getScreenThumbnailFile(context, screenId);
        return screenThumbFile.exists() && screenThumbFile.delete();
    }

    /**
     * Make sure the given file path exists. Create any missing folders in the path if needed.
     * @param context
     * @return True if the thumbnail directory now exists; otherwise, false.
     */
    private static boolean ensureScreensThumbDirectoryExists(Context context) {
        File pictureDataDirFile = getScreensThumbnailDirectory(context);
        // mkdirs returns false when the directory already exists, so isDirectory covers that case.
        boolean dirCreated = pictureDataDirFile.mkdirs() || pictureDataDirFile.isDirectory();
        if (!dirCreated) {
            FSLog.d(LOG_TAG, "WelraRia screen thumbnail directory not created");
        }
        return dirCreated;
    }

    /**
     * Generates a picture filename using the context's file's directory strategically. This
     * name ensures that the filename is found in the same folder as the rest of our app files.
     * Also, the filename it creates is based on creating a UUID from the original filename
     * @param context
     * @param originalFileName An original file name to base the photo file name on
     * @return new filename that can be used to save photos
     */
    public static String generatePhotoFileName(Context context, String originalFileName) {
        // This is a name-based UUID, so the same original name always maps to the same path, and
        // saving twice under one name overwrites the earlier file. A null name throws
        // NullPointerException.
        String photoFileName = UUID.nameUUIDFromBytes(originalFileName.getBytes()).toString();
        return context.getFilesDir().getAbsolutePath() + File.separator + photoFileName + "-photo.png";
    }

    /**
     * Generates a 'pseudo' unique filename based on the original filename and converts the bitmap
     * to a PNG and saves it to app local storage.
     *
     * @param context the activity context
     * @param originalFileName the original filename that is used to create a unique filename
     * @param bitmap the bitmap to save
     * @return the path to the unique file
     */
    public static String saveBitmapToFile(Context context, String originalFileName, Bitmap bitmap) {
        String fileName = FileUtils.generatePhotoFileName(context, originalFileName);

        // Write failures are only reported, and only when Firebase is initialized; the path is
        // returned either way, so it may point to a missing or partial file.
        try {
            try (FileOutputStream outputStream = new FileOutputStream(fileName)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
        } catch (IOException e) {
            if (!FirebaseApp.getApps(context).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(new Error("could not save bitmap to file, error: " + e.getMessage()));
            }
        }

        return fileName;
    }

    public static String getAlbumName(Context context) {
        return context.getResources().getString(R.string.photo_album_name);
    }

    /**
     * Returns null when the directory could neither be created nor found; callers must handle
     * null.
     */
    public static File getAlbumDir(Context context, String dirType) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(dirType), getAlbumName(context));
        if (!storageDir.mkdirs()) {
            if (!storageDir.isDirectory()) {
                FSLog.d(LOG_TAG, "WelraRia " + getAlbumName(context) + " directory not created");
                storageDir = null;
            }
        }

        return storageDir;
    }

    /**
     * Builds the path only; ensurePhotoAlbumDirectoryExists creates the directory.
     */
    public static File getPhotoAlbumDir(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getAlbumName(context));
    }

    /**
     * Make sure the given file path exists. Create any missing folders in the path if needed.
     * @param context
     * @return True if the photo directory exists now; otherwise, false.
     */
    public static boolean ensurePhotoAlbumDirectoryExists(Context context) {
        File pictureDataDirFile = getPhotoAlbumDir(context);
        boolean dirCreated = pictureDataDirFile.mkdirs() || pictureDataDirFile.isDirectory();
        if (!dirCreated) {
            FSLog.d(LOG_TAG, "WelraRia photo directory not created");
        }
        return dirCreated;
    }

    /**
     * Inserts a random number from 0 to 999999 before the last dot until the name is unused. For
     * example, "photo.jpg" becomes "photo4821.jpg" and "a.tar.gz" becomes "a.tar4821.gz"; with no
     * dot, the number is appended.
     */
    public static String getUniqueFileName(File dirPathname, String fileName) {
        // If fileName doesn't exist, then just return; it's unique already.
        if (!new File(dirPathname, fileName).exists()) {
            return fileName;
        }

        String newFileName = null;
        Random r = new Random();

        File file = null;
        do {
            String fileExtension = "";
            int lastDot = fileName.lastIndexOf(".");
            int end = fileName.length();
            if (lastDot >= 0) {
                fileExtension = fileName.substring(lastDot);
                end = lastDot;
            }
            newFileName = fileName.substring(0, end) + r.nextInt(MAX_RANDOM_INT) + fileExtension;
            file = new File(dirPathname, newFileName);
        } while (file.exists());

        return newFileName;
    }

    /**
     * Copy the source file to the destination file.
     * @param srcFile the source file to copy from
     * @param destFile the destination file to copy to
     */
    public static boolean copyFile(File srcFile, File destFile) {
        // Returns true only when every byte was written without an IOException. An existing
        // destFile is overwritten, and an empty source yields an empty copy. Close failures are
        // printed but do not change the result.
        boolean didCopy = false;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        try {
            inStream = new FileInputStream(srcFile);
            outStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[COPY_BUFFER_SIZE];
            int count = 0;
            // read returns -1 at end of file, which ends the loop.
            while ((count = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, count);
            }
            didCopy = true;
        } catch (IOException e) {
            Log.e(LOG_TAG, "copyFile() could not copy file!", e);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return didCopy;
    }

    public static File getAudioAlbumDir(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), getAlbumName(context));
    }

    /**
     * Make sure the given file path exists. Create any missing folders in the path if needed.
     * @param context
     * @return True if the audio directory exists now; otherwise, false.
     */
    public static boolean ensureAudioAlbumDirectoryExists(Context context) {
        File audioDataDirFile = getAudioAlbumDir(context);
        boolean dirCreated = audioDataDirFile.mkdirs() || audioDataDirFile.isDirectory();
        if (!dirCreated) {
            FSLog.d(LOG_TAG, "WelraRia audio directory not created");
        }
        return dirCreated;
    }

    /**
     * Returns the memory cache files directory. The directory is not created here;
     * callers should make sure it exists.
     */
    public static File getMemoryCacheFilesDir(Context context) {
        // The directory is not created here; ensureMemoryCacheFilesDirectoryExists does that,
        // logging a failure but not reporting it.
        return new File(context.getExternalFilesDir(null), getAlbumName(context));
    }

    public static void ensureMemoryCacheFilesDirectoryExists(Context context) {
        File cacheFilesDir = getMemoryCacheFilesDir(context);
        boolean dirCreated = cacheFilesDir.mkdirs() || cacheFilesDir.isDirectory();
        if (!dirCreated) {
            FSLog.d(LOG_TAG, "WelraRia audio cache files directory not created");
        }
    }

    /**
     * Get string from input stream.
     * @param inputStream
     * @return
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset and closes the caller's stream after reading
        // to the end.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        final int BUFFER_LEN = 100;
        char buffer[] = new char[BUFFER_LEN];
        int bytesReadFromStream = 0;
        while ((bytesReadFromStream = bufferedReader.read(buffer, 0, BUFFER_LEN)) > 0) {
            sb.append(buffer, 0, bytesReadFromStream);
        }
        bufferedReader.close();
        return sb.toString();
    }

    public static String getStringFromFilePath(String filePath) throws IOException {

        // FileReader uses the platform default charset; a missing file throws
        // FileNotFoundException.
        BufferedReader bufferedReader = new BufferedReader(new FileReader(filePath));

        StringBuilder sb = new StringBuilder();

        final int BUFFER_LEN = 100;
        char buffer[] = new char[BUFFER_LEN];
        int bytesReadFromStream = 0;
        while ((bytesReadFromStream = bufferedReader.read(buffer, 0, BUFFER_LEN)) > 0) {
            sb.append(buffer, 0, bytesReadFromStream);
        }

        bufferedReader.close();

        return sb.toString();
    }

    public static boolean isPdf(String path) {
        return hasExtension(path, PDF_EXT);
    }

    public static boolean isPng(String path) {
        return hasExtension(path, PNG_EXT);
    }

    public static boolean isJpeg(String path) {
        return hasExtension(path, JPG_EXT, JPEG_EXT);
    }

    public static boolean isTiff(String path) {
        return hasExtension(path, TIF_EXT, TIFF_EXT);
    }

    public static boolean isBmp(String path) {
        return hasExtension(path, BMP_EXT);
    }

    public static boolean isImage(String path) {
        // Counts PDF as an image, unlike isImageMime.
        return hasExtension(path, PDF_EXT, PNG_EXT, JPG_EXT, JPEG_EXT, TIF_EXT, TIFF_EXT, BMP_EXT);
    }

    private static boolean hasExtension(String path, String... extensions) {
        if (path != null) {
            // Locale.US keeps lowercasing independent of device language, so ".JPG" matches
            // ".jpg". Only the suffix counts, so "a.png.txt" is not a PNG, and a null path never
            // matches.
            String lowerPath = path.toLowerCase(Locale.US);
            for (String extension : extensions) {
                if (lowerPath.endsWith(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check to see if the provided mime type is an image (BMP, JPEG, TIFF, PNG)
     * @param mimeType the mime type to check
     * @return true if the mime type is an image; false otherwise
     */
    public static boolean isImageMime(String mimeType) {
        // Exact, case-sensitive match; null, "image/jpg" or a type with parameters returns false.
        for (String mime : IMAGE_MIMES) {
            if (mime.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

}
