/*
 * Binds the activity_pdf_viewer layout, exposing a PDFViewPager, a fragment container and three
 * included sub-layouts as fields. bind finds each child by id in a fixed order. For the spinner,
 * the photo-viewer toolbar and the description container, it passes the found view to that
 * include's own bind method and stores the resulting binding. The instance is built only after all
 * five lookups succeed, and any absent id produces a NullPointerException naming it, so callers
 * never see null fields.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import org.welraria.mobile.shared.R;

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding object built from the included spinner view, not the View itself.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final CommonToolbarPhotoViewerBinding commonToolbarPhotoViewer;

  @NonNull
  public final FrameLayout fragmentPhotoContainer;

  @NonNull
  public final PDFViewPager pdfPager;

  @NonNull
  public final PhotoDescriptionContainerBinding photoDescriptionContainer;

  private ActivityPdfViewerBinding(@NonNull LinearLayout rootView,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull CommonToolbarPhotoViewerBinding commonToolbarPhotoViewer,
      @NonNull FrameLayout fragmentPhotoContainer, @NonNull PDFViewPager pdfPager,
      @NonNull PhotoDescriptionContainerBinding photoDescriptionContainer) {
    this.rootView = rootView;
    this.commonProgressSpinner = commonProgressSpinner;
    this.commonToolbarPhotoViewer = commonToolbarPhotoViewer;
    this.fragmentPhotoContainer = fragmentPhotoContainer;
    this.pdfPager = pdfPager;
    this.photoDescriptionContainer = photoDescriptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the inflated root rather than the parent. When
    // attachment is requested, addView does it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // Wrapping happens before the next lookup, so if CommonSpinnerBinding.bind throws, the later
      // ids are never checked.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.common_toolbar_photo_viewer;
      View commonToolbarPhotoViewer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarPhotoViewer == null) {
        break missingId;
      }
      CommonToolbarPhotoViewerBinding binding_commonToolbarPhotoViewer = CommonToolbarPhotoViewerBinding.bind(commonToolbarPhotoViewer);

      id = R.id.fragment_photo_container;
      FrameLayout fragmentPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoContainer == null) {
        break missingId;
      }

      // The element with id pdf_pager must be a PDFViewPager or a subclass, since the result is
      // assigned straight to that type.
      id = R.id.pdf_pager;
      PDFViewPager pdfPager = ViewBindings.findChildViewById(rootView, id);
      if (pdfPager == null) {
        break missingId;
      }

      id = R.id.photo_description_container;
      View photoDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoDescriptionContainer == null) {
        break missingId;
      }
      PhotoDescriptionContainerBinding binding_photoDescriptionContainer = PhotoDescriptionContainerBinding.bind(photoDescriptionContainer);

      return new ActivityPdfViewerBinding((LinearLayout) rootView, binding_commonProgressSpinner,
          binding_commonToolbarPhotoViewer, fragmentPhotoContainer, pdfPager,
          binding_photoDescriptionContainer);
    }
    // Only breaks reach here. id is the failed lookup, and its resource name becomes the message
    // of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
