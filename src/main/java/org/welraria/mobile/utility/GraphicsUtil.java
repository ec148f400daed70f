/*
 * Bitmap helpers for a photo app: decoding images from files, TIFFs and resources at a reduced
 * sample size, building size-limited photo URLs, cropping and scaling bitmaps, and drawing badges,
 * monograms and view snapshots. For file decoding, decodeSampledBitmapFromFile reads only the
 * image bounds, reads the EXIF rotation, asks calculateInSampleSize for a power-of-two divisor,
 * decodes, and then rotates the result. calculateInSampleSize is capped by getMaxTextureSize,
 * which queries EGL once and caches the answer in the static maxTextureSize field. The drawing
 * helpers build new bitmaps on a Canvas and hand them to MenuItems or ImageViews.
 */
package org.welraria.mobile.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;
import org.welraria.mobile.domain.GenderType;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.tagging.TagRegion;

public class GraphicsUtil {

  /**
   * Tag for the Log.e calls made when a deep zoom URL cannot be parsed.
   */
  private final static String LOG_TAG = "FS Android - " + GraphicsUtil.class.toString();

  /**
   * Fraction of the icon's width and height that a badge covers, and the offset used to push it to
   * the right or bottom edge.
   */
  private static final float BADGE_RATIO = 0.55f;
  /**
   * Floor for the cached texture size, so a device that reports no usable EGL configuration still
   * gets a positive limit.
   */
  private static final int IMAGE_MIN_BITMAP_DIMENSION = 64;
  /**
   * Lazily filled by getMaxTextureSize; zero means not yet queried, and any later value is at
   * least IMAGE_MIN_BITMAP_DIMENSION, so the EGL query runs only once.
   */
  private static int maxTextureSize;

  /**
   * Side length in pixels of the square bitmaps made by getCircleCroppedBitmap.
   */
  public static final int PIC_SIZE = 200;


  /**
   * Returns a PIC_SIZE-square copy with only a centered circle of pixels kept, so any aspect ratio
   * is first center-cropped to a square and then scaled.
   */
  public static Bitmap getCircleCroppedBitmap(Bitmap source) {
    source = getCroppedSquaredBitmap(source);

    source = Bitmap.createScaledBitmap(source, PIC_SIZE, PIC_SIZE, true);

    final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

    final Bitmap output =
        Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

    final Canvas canvas = new Canvas(output);

    // The mask's paint color does not matter for the result; under DST_IN only its alpha is used,
    // so pixels inside the drawn circle keep the source and pixels outside become transparent.
    final Bitmap mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas masked = new Canvas(mask);

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.RED);

    masked.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, source.getWidth() / 2f,
        paint);

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    // The source must be drawn before the mask, because DST_IN keeps the pixels already on the
    // canvas where the mask is opaque.
    canvas.drawBitmap(source, rect, rect, null);
    canvas.drawBitmap(mask, rect, rect, paint);

    return output;
  }


  /**
   * Center-crops to a square whose side is the shorter dimension; for 300x200 the x offset is
   * (300-200)/2 = 50, giving the 200x200 region starting at x=50. A square source is returned as
   * is, not copied.
   */
  public static Bitmap getCroppedSquaredBitmap(Bitmap source) {
    if (source.getWidth() > source.getHeight()) {
      return Bitmap.createBitmap(source, (source.getWidth() - source.getHeight()) / 2, 0,
          source.getHeight(), source.getHeight());
    } else if (source.getWidth() < source.getHeight()) {
      return Bitmap.createBitmap(source, 0, (source.getHeight() - source.getWidth()) / 2,
          source.getWidth(), source.getWidth());
    }
    return source;
  }


  /**
   * Crops the square portrait region of a tag out of the full photo. The tag rectangle is clamped
   * to the bitmap bounds, then the shorter clamped side, at least 1, becomes the square's edge,
   * anchored at the clamped top-left. For a 100x300 photo and a tag of (-10, 20, 150, 400), the
   * clamp gives (0, 20, 100, 300), the sides are 100 and 280, and the result is the 100x100 square
   * at (0, 20).
   */
  public static Bitmap getLocalPortraitBitmap(Bitmap fullPhotoBitmap, TagRegion photoTagRegion) {
    Rect photoTagRect = photoTagRegion.getRect();

    int bmpWidth = fullPhotoBitmap.getWidth();
    int bmpHeight = fullPhotoBitmap.getHeight();
    int left = Math.max(0, photoTagRect.left);
    int top = Math.max(0, photoTagRect.top);
    int right = Math.min(bmpWidth, photoTagRect.right);
    int bottom = Math.min(bmpHeight, photoTagRect.bottom);
    int edge =
        Math.min(Math.max(1, right - left), Math.max(1, bottom - top));
    return Bitmap.createBitmap(fullPhotoBitmap, left, top, edge, edge);
  }


  /**
   * Returns the memory's full URL unless the photo is larger than the screen in either dimension
   * and a deep zoom URL parses, in which case a resized deep zoom URL is built. Returns null for a
   * null memory.
   */
  public static String getPhotoUrlForDevice(Context context, Memory memory) {
    URL deepZoomLiteURL = null;
    String photoFullURLStr = null;

    if (memory != null) {
      // no matter how we end up, at least we'll be able to load the full image
      photoFullURLStr = memory.getUrl();

      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      if (wm != null) {

        // Get the Deep Zoom image from the network server, but scaled to the device's dimensions
        Display display = wm.getDefaultDisplay();
        Point screenDims = new Point();
        display.getRealSize(screenDims);

        // Use the larger screen dimension for both axes
        if (screenDims.x > screenDims.y)
          screenDims.y = screenDims.x;
        else screenDims.x = screenDims.y;

        if ((memory.getWidth() > screenDims.x) || (memory.getHeight() > screenDims.y)) {
          // we're okay if the requested image is big enough for the display, but only if the photo
          // needs scaled down
          try {
            deepZoomLiteURL = new URL(memory.getDeepZoomLiteUrl());
          } catch (MalformedURLException e) {
            // A malformed deep zoom URL is only logged; deepZoomLiteURL stays null and the full
            // image URL is returned instead.
            Log.e(LOG_TAG, "Malformed URL for requested photo: " + memory.getTitle()
                + " - " + memory.getDeepZoomLiteUrl(), e);
          }
          if (deepZoomLiteURL != null) {
            // Rebuild the URL without its original query, then add the size and context parameters
            StringBuilder deepZoomBuilder = new StringBuilder();
            deepZoomBuilder.append(deepZoomLiteURL.getProtocol());
            deepZoomBuilder.append("://");
            deepZoomBuilder.append(deepZoomLiteURL.getAuthority());
            deepZoomBuilder.append(deepZoomLiteURL.getPath());

            // Constrains the axis that exceeds the screen by more. For a 4000x3000 photo on a 2340
            // square, the width excess is 1660 and the height excess 660, so the query becomes
            // ?width=2340.
            if ((memory.getWidth() - screenDims.x) > (memory.getHeight() - screenDims.y)) {
              deepZoomBuilder.append("?width=");
              deepZoomBuilder.append(screenDims.x);
            } else {
              deepZoomBuilder.append("?height=");
              deepZoomBuilder.append(screenDims.y);
            }

            deepZoomBuilder.append("&ctx=ArtCtxPublic");
            photoFullURLStr = deepZoomBuilder.toString();
          }
        }
      }
    }
    return photoFullURLStr;
  }


  /**
   * Same URL rules as getPhotoUrlForDevice, but uses the given view size as is, with no squaring.
   * For a 1000x1000 photo in a 500x800 view, the width excess 500 beats the height excess 200,
   * giving ?width=500.
   */
  public static String getPhotoUrlForView(Memory memory, int viewWidth,
                                          int viewHeight) {
    URL deepZoomLiteURL = null;
    String photoFullURLStr = null;

    if (memory != null) {
      // no matter how we end up, at least we'll be able to load the full image
      photoFullURLStr = memory.getUrl();

      // Get the Deep Zoom image from the network server, but scaled to the view dimensions
      Point screenDims = new Point();
      screenDims.x = viewWidth;
      screenDims.y = viewHeight;

      if ((memory.getWidth() > screenDims.x) || (memory.getHeight() > screenDims.y)) {
        // we're okay if the requested image is big enough for the display, but only if the photo
        // needs scaled down
        try {
          deepZoomLiteURL = new URL(memory.getDeepZoomLiteUrl());
        } catch (MalformedURLException e) {
          Log.e(LOG_TAG, "Malformed URL for requested photo: " + memory.getTitle()
              + " - " + memory.getDeepZoomLiteUrl(), e);
        }
        if (deepZoomLiteURL != null) {
          // Rebuild the URL without its original query, then add the size and context parameters
          StringBuilder deepZoomBuilder = new StringBuilder();
          deepZoomBuilder.append(deepZoomLiteURL.getProtocol());
          deepZoomBuilder.append("://");
          deepZoomBuilder.append(deepZoomLiteURL.getAuthority());
          deepZoomBuilder.append(deepZoomLiteURL.getPath());

          if ((memory.getWidth() - screenDims.x) > (memory.getHeight() - screenDims.y)) {
            deepZoomBuilder.append("?width=");
            deepZoomBuilder.append(screenDims.x);
          } else {
            deepZoomBuilder.append("?height=");
            deepZoomBuilder.append(screenDims.y);
          }

          deepZoomBuilder.append("&ctx=ArtCtxPublic");
          photoFullURLStr = deepZoomBuilder.toString();
        }
      }

    }
    return photoFullURLStr;
  }


  /**
   * Maps the EXIF orientation tag to clockwise degrees. Only the three plain rotations are
   * recognized; normal, flipped and transposed orientations, a missing tag and any exception while
   * reading the file all give 0.
   */
  static public int getExifRotation(String imgPath) {
    try {
      ExifInterface exif = new ExifInterface(imgPath);
      // We only recognize a subset of orientation tag values
      switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                   ExifInterface.ORIENTATION_NORMAL)) {

        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;

        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;

        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;

        default:
          return 0;
      }

    } catch (Exception e) {
      return 0;
    }
  }


  /**
   * Decodes only the header, so the returned options carry outWidth and outHeight with no pixel
   * memory allocated. Callers reuse the same options object for the real decode after clearing
   * inJustDecodeBounds.
   */
  static public BitmapFactory.Options getImageFileDimensions(String filename) {
    // obtain the bitmap size so we can size it appropriately
    final BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
    bmpOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filename, bmpOptions);

    return bmpOptions;
  }


  /**
   * Bounds-only decode of a resource, used the same way as getImageFileDimensions.
   */
  private static BitmapFactory.Options getImageResourceDimensions(Resources resource,
                                                                  int ResourceId) {
    // obtain the bitmap size so we can size it appropriately
    final BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
    bmpOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resource, ResourceId, bmpOptions);

    return bmpOptions;
  }


  /**
   * Returns a power-of-two divisor for BitmapFactory. The first loop keeps both sampled sides at
   * or below the texture size; the second doubles further while half of each side, divided by the
   * current value, still exceeds the request. With a 2048 limit, a 4000x3000 image and a 1000x1000
   * request, the first loop stops at 2 (2000x1500); then 1500/2 = 750 is not above 1000, so 2 is
   * returned.
   */
  static private int calculateInSampleSize(int imgWidth, int imgHeight, int reqWidth,
                                           int reqHeight) {
    int inSampleSize = 1;

    // we have to consider the OpenGL max of the device. If we go over it, the image won't paint
    while (((imgWidth / inSampleSize) > getMaxTextureSize()) ||
        ((imgHeight / inSampleSize) > maxTextureSize)) {
      inSampleSize *= 2;
    }

    // As long as we're not going over the OpenGL texture max, then fit image to target
    if ((imgHeight > reqHeight) || (imgWidth > reqWidth)) {

      final int halfHeight = imgHeight / 2;
      final int halfWidth = imgWidth / 2;

      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width larger than the requested height and width.
      while (((halfHeight / inSampleSize) > reqHeight)
          && ((halfWidth / inSampleSize) > reqWidth)) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }


  public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight,
                                                   boolean lowColor,
                                                   boolean applyEXIF) {
    // First decode with inJustDecodeBounds=true to check dimensions
    Bitmap croppedBitmap;
    // Any name containing ".tif" (this also matches ".tiff") goes through the TIFF decoder, which
    // uses neither lowColor nor applyEXIF.
    if (filename != null && filename.contains(".tif")) {
      croppedBitmap = getTiffBitmap(filename, reqWidth, reqHeight);
    } else {
      BitmapFactory.Options bmpOptions = getImageFileDimensions(filename);
      int rotation = 0;

      if (applyEXIF) {
        rotation = getExifRotation(filename);
        // Sampling happens before rotation, so for quarter turns the requested width and height
        // are swapped to match the stored, unrotated pixel layout.
        if ((rotation == 90) || (rotation == 270)) {
          // Since we're rotating the image, swap the requested width and height
          bmpOptions.inSampleSize =
              calculateInSampleSize(bmpOptions.outWidth, bmpOptions.outHeight, reqHeight,
                  reqWidth);
        } else {
          bmpOptions.inSampleSize =
              calculateInSampleSize(bmpOptions.outWidth, bmpOptions.outHeight, reqWidth,
                  reqHeight);
        }
      } else {
        bmpOptions.inSampleSize =
            calculateInSampleSize(bmpOptions.outWidth, bmpOptions.outHeight, reqWidth, reqHeight);
      }

      // Must be cleared before the second decode; otherwise decodeFile would again return only
      // bounds and no bitmap.
      bmpOptions.inJustDecodeBounds = false;
      if (lowColor) {
        // RGB_565 halves memory per pixel compared with ARGB_8888 but drops alpha.
        bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      }

      try {
        croppedBitmap = BitmapFactory.decodeFile(filename, bmpOptions);
      } catch (OutOfMemoryError e) {
        FirebaseCrashlytics.getInstance()
            .log("OutOfMemoryError BitmapFactory.decodeFile: " + e.getMessage() + ", " +
                     "options.inSampleSize" + bmpOptions.inSampleSize);
        FirebaseCrashlytics.getInstance().recordException(e);
        croppedBitmap = null;
      }

      if (applyEXIF) {
        // Rotation produces a new bitmap with the matrix applied and filtering on; a null decode
        // or a zero rotation skips this step.
        if (croppedBitmap != null && rotation != 0) {
          Matrix canvasMatrix = new Matrix();
          canvasMatrix.postRotate(rotation);
          croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0,
              croppedBitmap.getWidth(),
              croppedBitmap.getHeight(),
              canvasMatrix, true);
        }
      }
    }
    return croppedBitmap;
  }

  /**
   * Two passes through the TIFF library: first bounds only, to get the size for
   * calculateInSampleSize, then the real decode with that sample size and an available-memory
   * setting of 20,000,000.
   */
  private static Bitmap getTiffBitmap(String filename, int reqWidth, int reqHeight) {
    TiffBitmapFactory.Options bOptions = new TiffBitmapFactory.Options();
    bOptions.inJustDecodeBounds = true;
    TiffBitmapFactory.decodeFile(new File(filename), bOptions);
    bOptions.inJustDecodeBounds = false;
    bOptions.inSampleSize =
        calculateInSampleSize(bOptions.outWidth, bOptions.outHeight, reqWidth, reqHeight);
    bOptions.inAvailableMemory = 20000000L;
    File inputFile = new File(filename);
    return TiffBitmapFactory.decodeFile(inputFile, bOptions);
  }

  /**
   * Decodes a drawable resource sampled to the device's real screen size, in RGB_565. Returns null
   * for a resource id of zero or less, or when no WindowManager is available.
   */
  public static Bitmap getFullSampledResourceBitmap(Context context, int resourceId) {
    if (resourceId > 0) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      if (wm != null) {
        // Sample the resource down to the device's screen dimensions
        Display display = wm.getDefaultDisplay();
        Point screenDims = new Point();
        display.getRealSize(screenDims);

        return decodeSampledBitmapFromResource(context.getResources(), resourceId,
            screenDims.x, screenDims.y, true);
      }
    }
    return null;
  }


  /**
   * Same two-pass scheme as the file decoder; isPortrait only selects the RGB_565 pixel format.
   */
  private static Bitmap decodeSampledBitmapFromResource(Resources res, int ResourceId,
                                                        int reqWidth, int reqHeight,
                                                        boolean isPortrait) {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = getImageResourceDimensions(res, ResourceId);

    // Calculate inSampleSize
    options.inSampleSize =
        calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;

    if (isPortrait) {
      options.inPreferredConfig = Bitmap.Config.RGB_565;
    }
    return BitmapFactory.decodeResource(res, ResourceId, options);
  }


  /**
   * Glide target that wraps each loaded bitmap in a RoundedBitmapDrawable with the given corner
   * radius, in pixels, before showing it in the view.
   */
  public static BitmapImageViewTarget getRoundedImageTarget(final ImageView imageView,
                                                            final float imageRadius) {
    return new BitmapImageViewTarget(imageView) {
      @Override
      protected void setResource(final Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
            RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
        circularBitmapDrawable.setCornerRadius(imageRadius);
        imageView.setImageDrawable(circularBitmapDrawable);
      }
    };
  }


  /**
   * Draws the icon onto a new bitmap of the same size and config, then a rounded badge covering
   * BADGE_RATIO of each side, then the count, and sets the result as the item's icon when item is
   * not null. Position 2 puts the badge at top left, 3 at bottom left, 4 and above at bottom
   * right, and any other value at top right.
   */
  public static void addBadge(Context context, MenuItem item, Bitmap icon, int count,
                              int backgroundColorResourceId, int textColorResourceId,
                              int position) {

    int iconWidth = icon.getWidth();
    int iconHeight = icon.getHeight();
    Bitmap result = Bitmap.createBitmap(iconWidth, iconHeight, icon.getConfig());
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setColor(ContextCompat.getColor(context, backgroundColorResourceId));
    paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    canvas.drawBitmap(icon, 0, 0, paint);

    // Get the left and top, position makes this the right or bottom
    float leftOffset = 0f;
    float topOffset = 0f;
    // For a 100x100 icon at position 1, leftOffset is 0.45 and topOffset 0, so the badge rectangle
    // is (45, 0, 100, 55).
    if (position != 2 && position != 3) leftOffset = 1f - BADGE_RATIO;
    if (position > 2) topOffset = 1f - BADGE_RATIO;

    float left = leftOffset * (float)iconWidth;
    float top = topOffset * (float)iconHeight;

    RectF badgeRect = new RectF(left, top, left + (BADGE_RATIO * (float) iconWidth),
                                top + (BADGE_RATIO * (float) iconHeight));
    canvas.drawRoundRect(badgeRect, 15f, 15f, paint);

    // Badge drawn, now text
    // Draw count, capped at "9+"
    paint.setColor(ContextCompat.getColor(context, textColorResourceId));
    String number = (count > 9) ? "9+" : Integer.toString(count);
    float centerX = badgeRect.left + ((badgeRect.right - badgeRect.left) / 2);
    paint.setTextAlign(Paint.Align.CENTER);
    // Text size is 90% of the badge width; for a 55-pixel badge that is 49.5.
    paint.setTextSize((float) (badgeRect.width() * 0.9));
    Rect textBounds = new Rect();
    paint.getTextBounds(number, 0, number.length(), textBounds);
    // drawText takes a baseline, so the top is offset by half the free vertical space and then by
    // the text height, which vertically centers the measured glyph bounds in the badge.
    float centerY =
        badgeRect.top + ((badgeRect.height() - textBounds.height()) / 2) + textBounds.height();
    canvas.drawText(number, centerX, centerY, paint);

    if (item != null) {
      item.setIcon(new BitmapDrawable(context.getResources(), result));
    }
  }

  /**
   * Badges at position 1 (top right), using the theme's secondary color for the badge and its
   * background color for the text.
   */
  public static void addBadge(Context context, MenuItem item, Drawable icon, int count) {
    int secondaryColor =
        ScreenUtil.lookupThemeColorResource(context, R.attr.colorSecondary);
    int textColor = ScreenUtil.lookupThemeColorResource(context, R.attr.fsBackground);
    addBadge(context, item, getBitmap(icon), count, secondaryColor, textColor, 1);
  }

  /**
   * A BitmapDrawable yields its own backing bitmap; any other drawable is rendered into a new
   * ARGB_8888 bitmap at its intrinsic size.
   */
  public static Bitmap getBitmap(Drawable dr) {
    if (dr instanceof BitmapDrawable) {
      return ((BitmapDrawable) dr).getBitmap();
    }
    Bitmap bitmap = Bitmap.createBitmap(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(),
                                        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    dr.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    dr.draw(canvas);
    return bitmap;
  }

  /**
   * Shows a monogram of the name's first character in the view; a null context in getNameMonogram
   * leads to a drawable built from a null bitmap.
   */
  public static void foregroundNameMonogram(ImageView imageBackground, String name) {
    imageBackground.setImageDrawable(
        new BitmapDrawable(imageBackground.getResources(),
                           getNameMonogram(imageBackground.getContext(), name)));
  }

  /**
   * Builds a filled circle with the name's first character centered on it. The circlegray resource
   * is decoded only to get the bitmap size; inScaled is false so its size is not density-scaled.
   * An empty name yields the circle without text, and a null context returns null.
   */
  public static Bitmap getNameMonogram(Context context, String name) {
    if (context == null) return null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    options.inDensity = (int) context.getResources().getDisplayMetrics().density;
    Bitmap circle = BitmapFactory.decodeResource(context.getResources(),
                                                 R.drawable.circlegray, options);
    int width = circle.getWidth(), height = circle.getHeight();
    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    RectF badgeRect = new RectF(0, 0, width, height);
    paint.setColor(ScreenUtil.lookupThemeColor(context, R.attr.fsGray4));
    // Corner radii of half the width and height turn the rounded rectangle into a circle for a
    // square bitmap, or an ellipse otherwise.
    canvas.drawRoundRect(0, 0, width, height, width / 2f, height / 2f, paint);

    // circle drawn, now text
    paint.setColor(ScreenUtil.lookupThemeColor(context, R.attr.fsLabelPrimary));
    float centerX = badgeRect.left + ((badgeRect.right - badgeRect.left) / 2);
    paint.setTextAlign(Paint.Align.CENTER);
    // The letter is drawn at 60% of the bitmap width and centered with the same baseline
    // arithmetic as the badge text.
    float size = (float) (badgeRect.width() * 0.6);
    paint.setTextSize(size);
    Rect textBounds = new Rect();
    if (name.length() > 0) {
      String initial = name.substring(0, 1);
      paint.getTextBounds(initial, 0, 1, textBounds);
      float centerY =
          badgeRect.top + ((badgeRect.height() - textBounds.height()) / 2) + textBounds.height();
      canvas.drawText(initial, centerX, centerY, paint);
    }
    return result;
  }

  public static Bitmap getBitmap(Context context, int drawableResId) {
    return getBitmap(ResourcesCompat.getDrawable(context.getResources(), drawableResId,
                                                 context.getTheme()));
  }

  /**
   * Flattens a drawable onto a white background, so transparent areas become white and the result
   * has only opaque pixels.
   */
  private static Bitmap getBitmapNoAlpha(Context context, int drawableResId) {
    Drawable myDrawable =
        ResourcesCompat.getDrawable(context.getResources(), drawableResId, context.getTheme());
    Bitmap myLogo = getBitmap(myDrawable);
    Bitmap newBitmap =
        Bitmap.createBitmap(myLogo.getWidth(), myLogo.getHeight(), myLogo.getConfig());
    newBitmap.eraseColor(Color.WHITE);
    Canvas canvas = new Canvas(newBitmap);
    canvas.drawBitmap(myLogo, 0f, 0f, null);
    return newBitmap;
  }

  public static Bitmap getGenderSilhouetteBitmapNoAlpha(Context context, GenderType gender) {
    return getBitmapNoAlpha(context, getGenderSilhouetteResourceId(gender));
  }

  /**
   * Female and male map to their own portraits; null or any other value maps to the unknown
   * portrait.
   */
  public static int getGenderSilhouetteResourceId(GenderType gender) {
    int resource = R.drawable.unknown_empty_portrait;
    if (gender != null) {
      switch (gender) {
        case FEMALE:
          resource = R.drawable.female_empty_portrait;
          break;
        case MALE:
          resource = R.drawable.male_empty_portrait;
          break;
        default:
          resource = R.drawable.unknown_empty_portrait;
      }
    }
    return resource;
  }

  /**
   * Gives the same mapping as getGenderSilhouetteResourceId, checked with equals so null falls
   * through to the unknown portrait.
   */
  public static int getGenderSilhouetteGrayResourceId(GenderType gender) {
    int drawableResId = R.drawable.unknown_empty_portrait;
    if (GenderType.MALE.equals(gender)) {
      drawableResId = R.drawable.male_empty_portrait;
    } else if (GenderType.FEMALE.equals(gender)) {
      drawableResId = R.drawable.female_empty_portrait;
    }
    return drawableResId;
  }

  /**
   * Initializes the default EGL display, takes the largest EGL_MAX_PBUFFER_WIDTH over all its
   * configs, and terminates the display again. The result, floored at IMAGE_MIN_BITMAP_DIMENSION,
   * is cached in maxTextureSize.
   */
  public static int getMaxTextureSize() {
    if (maxTextureSize == 0) {
      // Weird hoops to get to texture size from EGL
      EGL10 egl = (EGL10) EGLContext.getEGL();
      EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
      int[] version = new int[2];
      egl.eglInitialize(display, version);
      int[] totalConfigurations = new int[1];
      // The first call with a null array only fills in the number of configs, which sizes the
      // array for the second call.
      egl.eglGetConfigs(display, null, 0, totalConfigurations);
      EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
      egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
      int[] textureSize = new int[1];
      int maximumTextureSize = 0;
      for (int i = 0; i < totalConfigurations[0]; i++) {
        egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH,
                               textureSize);
        if (maximumTextureSize < textureSize[0]) {
          maximumTextureSize = textureSize[0];
        }
      }
      egl.eglTerminate(display);
      maxTextureSize = Math.max(maximumTextureSize, IMAGE_MIN_BITMAP_DIMENSION);
    }
    return maxTextureSize;
  }


  /**
   * Scales by the larger of the two ratios so the image covers the target, then center-crops to
   * the target size. A 400x200 image at a 100x100 target has ratios 0.25 and 0.5, so it is scaled
   * to 200x100 and cropped at x = (200-100)/2 = 50.
   */
  public static Bitmap scaleCropToFit(Bitmap original, int targetWidth, int targetHeight) {
    Bitmap background;
    int width = original.getWidth();
    int height = original.getHeight();

    float widthRatio = targetWidth/(float) width;
    float heightRatio = targetHeight/(float) height;
    float scaledWidth = targetWidth;
    float scaledHeight = targetHeight;
    int xTranslation = 0, yTranslation = 0;

    if (widthRatio > heightRatio) {
      scaledHeight = height * widthRatio;
      yTranslation = (int) ((scaledHeight - targetHeight)/2);
    } else {
      scaledWidth = width * heightRatio;
      xTranslation = (int) ((scaledWidth - targetWidth)/2);
    }
    background = Bitmap.createScaledBitmap(original, (int) scaledWidth,
                                           (int) scaledHeight, true);
    // With a non-positive target or a negative offset, the scaled bitmap is returned uncropped.
    if (xTranslation < 0 || yTranslation < 0 || targetWidth <= 0 || targetHeight <= 0) {
      return background;
    } else {
        return Bitmap.createBitmap(background, xTranslation, yTranslation,
                                   targetWidth, targetHeight);    }
  }

  /**
   * Applies the same cover scaling as scaleCropToFit without the crop, so one side matches the
   * target and the other is at least as large; 400x200 at 100x100 gives 200x100.
   */
  public static Bitmap scaleToFit(Bitmap original, int targetWidth, int targetHeight) {
    Bitmap background;
    int width = original.getWidth();
    int height = original.getHeight();

    float widthRatio = targetWidth/(float) width;
    float heightRatio = targetHeight/(float) height;
    float scaledWidth = targetWidth;
    float scaledHeight = targetHeight;

    if (widthRatio > heightRatio) {
      scaledHeight = height * widthRatio;
    } else {
      scaledWidth = width * heightRatio;
    }
    background = Bitmap.createScaledBitmap(original, (int) scaledWidth,
      (int) scaledHeight, true);
    return background;
  }

  /**
   * RGB_565 has no alpha, so a background is painted first: the view's own background drawable, or
   * the theme's background color when there is none. The view must already have a positive size
   * for createBitmap to succeed.
   */
  public static Bitmap loadBitmapFromView(View v) {
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
    Canvas c = new Canvas(b);
    Drawable drawable = v.getBackground();
    if (drawable != null) {
      drawable.draw(c);
    } else {
      int backgroundColor =
          ScreenUtil.lookupThemeColor(v.getContext(), R.attr.fsBackground);
      c.drawColor(backgroundColor);
    }
    v.draw(c);
    return b;
  }

  /**
   * Returns null unless the view has been laid out with a positive size. While the snapshot is
   * taken, the background is set to the theme's secondary background color.
   */
  public static Bitmap loadBitmapFromView(View v, Resources res) {
    int width = v.getWidth();
    int height = v.getHeight();
    Bitmap result = null;
    if (width > 0 && height > 0) {
      Drawable originalBackground = v.getBackground();
      boolean hadBackground = false;
      int originalColor = 0;
      // The original color is recorded only when the background is a ColorDrawable, and only then
      // is it set back after the snapshot.
      if (originalBackground instanceof ColorDrawable) {
        originalColor = ((ColorDrawable) originalBackground).getColor();
        hadBackground = true;
      }
      // Set a dialog color background while getting the bitmaps
      int dialogColor =
          ScreenUtil.lookupThemeColor(v.getContext(), R.attr.fsBackgroundSecondary);
      v.setBackgroundColor(dialogColor);

      result = GraphicsUtil.loadBitmapFromView(v);

      // Set the color back
      if (hadBackground) {
        v.setBackgroundColor(originalColor);
      }
    }
    return result;
  }
}
