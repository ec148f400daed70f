/*
 * Binds the fragment_story layout, whose ConstraintLayout root holds a title, body text, a
 * contributor label and name, a date and an image used as a horizontal rule. Callers get an
 * instance from inflate, which inflates the layout and delegates to bind, or from bind on a view
 * that is already inflated. bind checks each of the six children in turn and throws naming the
 * first one missing, so no field of a returned instance is null.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView storyContent;

  @NonNull
  public final TextView storyContentContributor;

  @NonNull
  public final TextView storyContentContributorLabel;

  @NonNull
  public final TextView storyContentDate;

  @NonNull
  public final ImageView storyContentHorizontalRule;

  @NonNull
  public final TextView storyTitle;

  private FragmentStoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView storyContent,
      @NonNull TextView storyContentContributor, @NonNull TextView storyContentContributorLabel,
      @NonNull TextView storyContentDate, @NonNull ImageView storyContentHorizontalRule,
      @NonNull TextView storyTitle) {
    this.rootView = rootView;
    this.storyContent = storyContent;
    this.storyContentContributor = storyContentContributor;
    this.storyContentContributorLabel = storyContentContributorLabel;
    this.storyContentDate = storyContentDate;
    this.storyContentHorizontalRule = storyContentHorizontalRule;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by the addView call below
    // when requested.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup jumps past the constructor to the throw, with id holding the
    // id that failed.
    missingId: {
      id = R.id.story_content;
      TextView storyContent = ViewBindings.findChildViewById(rootView, id);
      if (storyContent == null) {
        break missingId;
      }

      id = R.id.story_content_contributor;
      TextView storyContentContributor = ViewBindings.findChildViewById(rootView, id);
      if (storyContentContributor == null) {
        break missingId;
      }

      id = R.id.story_content_contributor_label;
      TextView storyContentContributorLabel = ViewBindings.findChildViewById(rootView, id);
      if (storyContentContributorLabel == null) {
        break missingId;
      }

      id = R.id.story_content_date;
      TextView storyContentDate = ViewBindings.findChildViewById(rootView, id);
      if (storyContentDate == null) {
        break missingId;
      }

      id = R.id.story_content_horizontal_rule;
      ImageView storyContentHorizontalRule = ViewBindings.findChildViewById(rootView, id);
      if (storyContentHorizontalRule == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups pass. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentStoryBinding((ConstraintLayout) rootView, storyContent,
          storyContentContributor, storyContentContributorLabel, storyContentDate,
          storyContentHorizontalRule, storyTitle);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
