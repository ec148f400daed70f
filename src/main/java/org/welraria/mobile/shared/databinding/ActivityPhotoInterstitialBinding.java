/*
 * Binds the activity_photo_interstitial layout: a ConstraintLayout holding a CropImageView, a
 * spinner include, a button panel container, two LinearLayout button panels and five TextView
 * buttons. bind resolves all ten children by id in alphabetical order of their ids, wraps the
 * spinner include in CommonSpinnerBinding, and builds the instance only once every lookup has
 * returned a view. The first absent id in that order stops the process with a NullPointerException
 * carrying its resource name. The inflate overloads create the tree and feed its root to bind.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.activity.CropImageView;

public final class ActivityPhotoInterstitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonPanelContainer;

  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  /**
   * The layout elements with the crop_cancel_button and crop_save_button ids must be TextView or a
   * subclass, or the assignments in bind fail.
   */
  @NonNull
  public final TextView cropCancelButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView cropSaveButton;

  /**
   * bind requires croppingButtonPanel and initialButtonPanel to both exist in the layout, so
   * neither panel is optional.
   */
  @NonNull
  public final LinearLayout croppingButtonPanel;

  @NonNull
  public final TextView imageCancelButton;

  @NonNull
  public final TextView imageCropButton;

  @NonNull
  public final TextView imageSaveButton;

  @NonNull
  public final LinearLayout initialButtonPanel;

  private ActivityPhotoInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonPanelContainer,
      @NonNull CommonSpinnerBinding commonProgressSpinner, @NonNull TextView cropCancelButton,
      @NonNull CropImageView cropImageView, @NonNull TextView cropSaveButton,
      @NonNull LinearLayout croppingButtonPanel, @NonNull TextView imageCancelButton,
      @NonNull TextView imageCropButton, @NonNull TextView imageSaveButton,
      @NonNull LinearLayout initialButtonPanel) {
    this.rootView = rootView;
    this.buttonPanelContainer = buttonPanelContainer;
    this.commonProgressSpinner = commonProgressSpinner;
    this.cropCancelButton = cropCancelButton;
    this.cropImageView = cropImageView;
    this.cropSaveButton = cropSaveButton;
    this.croppingButtonPanel = croppingButtonPanel;
    this.imageCancelButton = imageCancelButton;
    this.imageCropButton = imageCropButton;
    this.imageSaveButton = imageSaveButton;
    this.initialButtonPanel = initialButtonPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching, so the returned root is the layout's own
    // ConstraintLayout. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_photo_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoInterstitialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_panel_container;
      FrameLayout buttonPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelContainer == null) {
        break missingId;
      }

      // The include's view is checked for null before CommonSpinnerBinding.bind sees it, so that
      // call always receives a real view.
      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.crop_cancel_button;
      TextView cropCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cropCancelButton == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      // CropImageView is the app's own class from org.welraria.mobile.ui.activity. The element
      // with id crop_image_view must be that type or a subclass, else this assignment throws
      // ClassCastException.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.crop_save_button;
      TextView cropSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (cropSaveButton == null) {
        break missingId;
      }

      id = R.id.cropping_button_panel;
      LinearLayout croppingButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (croppingButtonPanel == null) {
        break missingId;
      }

      // The image_* buttons are checked after all crop-related views. So a layout missing both
      // crop_save_button and image_save_button reports crop_save_button.
      id = R.id.image_cancel_button;
      TextView imageCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCancelButton == null) {
        break missingId;
      }

      id = R.id.image_crop_button;
      TextView imageCropButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCropButton == null) {
        break missingId;
      }

      id = R.id.image_save_button;
      TextView imageSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (imageSaveButton == null) {
        break missingId;
      }

      id = R.id.initial_button_panel;
      LinearLayout initialButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (initialButtonPanel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every lookup, so a wrong root type
      // surfaces as ClassCastException only when all children were found.
      return new ActivityPhotoInterstitialBinding((ConstraintLayout) rootView, buttonPanelContainer,
          binding_commonProgressSpinner, cropCancelButton, cropImageView, cropSaveButton,
          croppingButtonPanel, imageCancelButton, imageCropButton, imageSaveButton,
          initialButtonPanel);
    }
    // id holds the lookup that broke out. For instance, a missing image_crop_button yields a
    // message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
