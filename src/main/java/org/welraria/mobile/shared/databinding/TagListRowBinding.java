/*
 * Gives typed access to the views of one tag list row: pid, name, lifespan and portrait views, a
 * checkbox and its select container, add-new and find-by-id labels, a button container, and
 * contributor and tagged-by views. inflate ends in bind, which looks up twelve children by id in a
 * fixed order. bind throws on the first child it cannot find, naming that child's resource. The
 * root ConstraintLayout is exposed twice, through getRoot and through the public tagListRow field,
 * and both refer to the same view object.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class TagListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextView contributorView;

  /**
   * Same object as rootView, because bind assigns it from the root itself rather than from a child
   * lookup; changes through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout tagListRow;

  @NonNull
  public final TextView tagRowAddNew;

  @NonNull
  public final CheckBox tagRowCheckBox;

  @NonNull
  public final TextView tagRowFindById;

  @NonNull
  public final TextView tagRowLifespan;

  @NonNull
  public final TextView tagRowName;

  @NonNull
  public final TextView tagRowPid;

  @NonNull
  public final ImageView tagRowPortrait;

  /**
   * bind finds it by id alone and does not check which container the checkbox or other views sit
   * in.
   */
  @NonNull
  public final ConstraintLayout tagRowSelectContainer;

  @NonNull
  public final TextView taggedByView;

  @NonNull
  public final LinearLayout taggedByViewGroup;

  private TagListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonContainer, @NonNull TextView contributorView,
      @NonNull ConstraintLayout tagListRow, @NonNull TextView tagRowAddNew,
      @NonNull CheckBox tagRowCheckBox, @NonNull TextView tagRowFindById,
      @NonNull TextView tagRowLifespan, @NonNull TextView tagRowName, @NonNull TextView tagRowPid,
      @NonNull ImageView tagRowPortrait, @NonNull ConstraintLayout tagRowSelectContainer,
      @NonNull TextView taggedByView, @NonNull LinearLayout taggedByViewGroup) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.contributorView = contributorView;
    this.tagListRow = tagListRow;
    this.tagRowAddNew = tagRowAddNew;
    this.tagRowCheckBox = tagRowCheckBox;
    this.tagRowFindById = tagRowFindById;
    this.tagRowLifespan = tagRowLifespan;
    this.tagRowName = tagRowName;
    this.tagRowPid = tagRowPid;
    this.tagRowPortrait = tagRowPortrait;
    this.tagRowSelectContainer = tagRowSelectContainer;
    this.taggedByView = taggedByView;
    this.taggedByViewGroup = taggedByViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the row root itself; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.tag_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_container;
      // This is the first id tried; if it is absent, the message names button_container's resource
      // and no later lookups run.
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contributor_view;
      TextView contributorView = ViewBindings.findChildViewById(rootView, id);
      if (contributorView == null) {
        break missingId;
      }

      // No lookup here, because the root itself is the row; id keeps its previous value, and a
      // root of another type gives a ClassCastException instead of the missing-id error.
      ConstraintLayout tagListRow = (ConstraintLayout) rootView;

      id = R.id.tag_row_add_new;
      TextView tagRowAddNew = ViewBindings.findChildViewById(rootView, id);
      if (tagRowAddNew == null) {
        break missingId;
      }

      id = R.id.tag_row_check_box;
      CheckBox tagRowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tagRowCheckBox == null) {
        break missingId;
      }

      id = R.id.tag_row_find_by_id;
      TextView tagRowFindById = ViewBindings.findChildViewById(rootView, id);
      if (tagRowFindById == null) {
        break missingId;
      }

      id = R.id.tag_row_lifespan;
      TextView tagRowLifespan = ViewBindings.findChildViewById(rootView, id);
      if (tagRowLifespan == null) {
        break missingId;
      }

      id = R.id.tag_row_name;
      TextView tagRowName = ViewBindings.findChildViewById(rootView, id);
      if (tagRowName == null) {
        break missingId;
      }

      id = R.id.tag_row_pid;
      TextView tagRowPid = ViewBindings.findChildViewById(rootView, id);
      if (tagRowPid == null) {
        break missingId;
      }

      id = R.id.tag_row_portrait;
      ImageView tagRowPortrait = ViewBindings.findChildViewById(rootView, id);
      if (tagRowPortrait == null) {
        break missingId;
      }

      id = R.id.tag_row_select_container;
      ConstraintLayout tagRowSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagRowSelectContainer == null) {
        break missingId;
      }

      id = R.id.tagged_by_view;
      TextView taggedByView = ViewBindings.findChildViewById(rootView, id);
      if (taggedByView == null) {
        break missingId;
      }

      id = R.id.tagged_by_view_group;
      LinearLayout taggedByViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (taggedByViewGroup == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the object held in rootView and in
      // tagListRow.
      return new TagListRowBinding((ConstraintLayout) rootView, buttonContainer, contributorView,
          tagListRow, tagRowAddNew, tagRowCheckBox, tagRowFindById, tagRowLifespan, tagRowName,
          tagRowPid, tagRowPortrait, tagRowSelectContainer, taggedByView, taggedByViewGroup);
    }
    // id holds the id being looked up when the block was left; if only tagged_by_view_group is
    // absent, eleven lookups succeed and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
