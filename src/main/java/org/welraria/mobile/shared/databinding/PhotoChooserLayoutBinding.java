/*
 * Binds a photo chooser screen with a LinearLayout root. The root holds an included toolbar, a
 * FrameLayout container, a RecyclerView grid, a no-photos RelativeLayout with its TextView, a
 * ProgressBar, a RelativeLayout spinner and a question TextView. bind resolves the toolbar first
 * and builds its nested CommonToolbarBinding, then checks the remaining seven ids in field order.
 * The first missing one ends the labeled block and is named in the thrown exception. Callers thus
 * get either a binding with every public field set or an exception, whichever entry point they
 * use.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class PhotoChooserLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the included toolbar rather than the included view itself.
   */
  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final FrameLayout photoChooserContainer;

  @NonNull
  public final RecyclerView photoChooserGridRecyclerview;

  @NonNull
  public final RelativeLayout photoChooserNoPhotosContainer;

  @NonNull
  public final TextView photoChooserNoPhotosText;

  @NonNull
  public final ProgressBar photoChooserProgressBar;

  @NonNull
  public final RelativeLayout photoChooserProgressSpinner;

  @NonNull
  public final TextView portraitSelectQuestionTextview;

  private PhotoChooserLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CommonToolbarBinding commonToolbarContainer,
      @NonNull FrameLayout photoChooserContainer,
      @NonNull RecyclerView photoChooserGridRecyclerview,
      @NonNull RelativeLayout photoChooserNoPhotosContainer,
      @NonNull TextView photoChooserNoPhotosText, @NonNull ProgressBar photoChooserProgressBar,
      @NonNull RelativeLayout photoChooserProgressSpinner,
      @NonNull TextView portraitSelectQuestionTextview) {
    this.rootView = rootView;
    this.commonToolbarContainer = commonToolbarContainer;
    this.photoChooserContainer = photoChooserContainer;
    this.photoChooserGridRecyclerview = photoChooserGridRecyclerview;
    this.photoChooserNoPhotosContainer = photoChooserNoPhotosContainer;
    this.photoChooserNoPhotosText = photoChooserNoPhotosText;
    this.photoChooserProgressBar = photoChooserProgressBar;
    this.photoChooserProgressSpinner = photoChooserProgressSpinner;
    this.portraitSelectQuestionTextview = portraitSelectQuestionTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoChooserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoChooserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately so
    // that root stays the inflated layout.
    View root = inflater.inflate(R.layout.photo_chooser_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoChooserLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.common_toolbar_container;
      // The include's root is kept as a plain View because only the nested bind below uses it.
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      // Errors inside the toolbar layout surface from this call with the toolbar's own missing id,
      // before any of the seven ids below are checked.
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      id = R.id.photo_chooser_container;
      FrameLayout photoChooserContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoChooserContainer == null) {
        break missingId;
      }

      id = R.id.photo_chooser_grid_recyclerview;
      RecyclerView photoChooserGridRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoChooserGridRecyclerview == null) {
        break missingId;
      }

      id = R.id.photo_chooser_no_photos_container;
      RelativeLayout photoChooserNoPhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoChooserNoPhotosContainer == null) {
        break missingId;
      }

      id = R.id.photo_chooser_no_photos_text;
      TextView photoChooserNoPhotosText = ViewBindings.findChildViewById(rootView, id);
      if (photoChooserNoPhotosText == null) {
        break missingId;
      }

      id = R.id.photo_chooser_progressBar;
      // Like every typed lookup here, a view with this id of a different class throws
      // ClassCastException on assignment rather than being reported as missing.
      ProgressBar photoChooserProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoChooserProgressBar == null) {
        break missingId;
      }

      id = R.id.photo_chooser_progress_spinner;
      RelativeLayout photoChooserProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (photoChooserProgressSpinner == null) {
        break missingId;
      }

      id = R.id.portrait_select_question_textview;
      TextView portraitSelectQuestionTextview = ViewBindings.findChildViewById(rootView, id);
      if (portraitSelectQuestionTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new PhotoChooserLayoutBinding((LinearLayout) rootView, binding_commonToolbarContainer,
          photoChooserContainer, photoChooserGridRecyclerview, photoChooserNoPhotosContainer,
          photoChooserNoPhotosText, photoChooserProgressBar, photoChooserProgressSpinner,
          portraitSelectQuestionTextview);
    }
    // With the toolbar, container and grid present but photo_chooser_no_photos_container missing,
    // id holds that id here. The message ends in id/photo_chooser_no_photos_container, and the
    // later four ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
