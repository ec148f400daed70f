/*
 * Binds the story screen's layout: a collapsing app bar with toolbar, four guidelines, four image
 * views, a gradient view and a scroll container under a CoordinatorLayout root. inflate creates
 * the root detached, adds it to a parent if asked, then calls bind. bind looks up each required
 * view by id in a fixed order, reporting the first missing one by resource name. Unlike the
 * portrait binding, the app bar here is exposed as a plain AppBarLayout rather than a nested
 * binding. storyContainer is the root itself, not a separate child.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.welraria.mobile.shared.R;

public final class ActivityStoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held as the AppBarLayout view directly, so its children are reached through the toolbar and
   * toolbarLayout fields rather than a nested binding.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View gradientView;

  /**
   * The four guidelines are required like every other field; a layout variant without any of them
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final Guideline guidelineH25;

  @NonNull
  public final Guideline guidelineH50;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imagePlus;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ConstraintLayout storyConstraintLayout;

  /**
   * The same object as rootView; bind fills it with the cast root, not a lookup.
   */
  @NonNull
  public final CoordinatorLayout storyContainer;

  @NonNull
  public final LinearLayout storyScrollContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private ActivityStoryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View gradientView, @NonNull Guideline guideline50, @NonNull Guideline guideline75,
      @NonNull Guideline guidelineH25, @NonNull Guideline guidelineH50, @NonNull ImageView image,
      @NonNull ImageView imagePlus, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ConstraintLayout storyConstraintLayout, @NonNull CoordinatorLayout storyContainer,
      @NonNull LinearLayout storyScrollContainer, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.gradientView = gradientView;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
    this.guidelineH25 = guidelineH25;
    this.guidelineH50 = guidelineH50;
    this.image = image;
    this.imagePlus = imagePlus;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.storyConstraintLayout = storyConstraintLayout;
    this.storyContainer = storyContainer;
    this.storyScrollContainer = storyScrollContainer;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the attach step below is separate so the root is always a fresh,
    // detached view before it is optionally added.
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    if (attachToParent) {
      // parent is assumed non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null; with both toolbar and image missing
      // the error names image, since it is checked first.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // Guidelines are views too, so they are found by id like any other child and count as
      // required.
      id = R.id.guideline_50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline_75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.guideline_h_25;
      Guideline guidelineH25 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH25 == null) {
        break missingId;
      }

      id = R.id.guideline_h_50;
      Guideline guidelineH50 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH50 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_plus;
      ImageView imagePlus = ViewBindings.findChildViewById(rootView, id);
      if (imagePlus == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.story_constraint_layout;
      ConstraintLayout storyConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyConstraintLayout == null) {
        break missingId;
      }

      // Cast from the root instead of searched for, because findChildViewById looks only at
      // descendants; a root of another type throws ClassCastException here, after the first eleven
      // lookups succeed.
      CoordinatorLayout storyContainer = (CoordinatorLayout) rootView;

      id = R.id.story_scroll_container;
      LinearLayout storyScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyScrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as storyContainer, through the same
      // cast.
      return new ActivityStoryBinding((CoordinatorLayout) rootView, appBar, gradientView, guideline50,
          guideline75, guidelineH25, guidelineH50, image, imagePlus, imageSecond, imageThird,
          storyConstraintLayout, storyContainer, storyScrollContainer, toolbar, toolbarLayout);
    }
    // id still holds the value from the failed check, so the name matches the view that stopped
    // the chain.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partly filled binding; any miss becomes this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
