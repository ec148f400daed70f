/*
 * Binds the comments screen layout to typed view references. `inflate` parses the layout resource,
 * optionally adds the result to a parent, and hands the root to `bind`. `bind` looks up each
 * required child by id and wraps the included spinner and empty-list sub-layouts in their own
 * bindings. The result is a holder whose final fields all point into one view tree. An absent
 * child stops binding with a NullPointerException naming the missing resource.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentCommentsBinding implements ViewBinding {
  /**
   * Holds the same object as commentsContainer, since bind casts the root for both; getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText commentBody;

  @NonNull
  public final RelativeLayout commentsContainer;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout commentsSwipeLayout;

  /**
   * Holds a binding over the common_progress_spinner child, not the raw view, so its inner views
   * are reached through that binding's own fields.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final EmptyListInstructionTextBinding emptyListInstructionTextContainer;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final RelativeLayout newComment;

  @NonNull
  public final TextView saveButton;

  private FragmentCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText commentBody, @NonNull RelativeLayout commentsContainer,
      @NonNull RecyclerView commentsRecyclerView,
      @NonNull SwipeRefreshLayout commentsSwipeLayout,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull EmptyListInstructionTextBinding emptyListInstructionTextContainer,
      @NonNull View horizontalLine, @NonNull RelativeLayout newComment,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.commentBody = commentBody;
    this.commentsContainer = commentsContainer;
    this.commentsRecyclerView = commentsRecyclerView;
    this.commentsSwipeLayout = commentsSwipeLayout;
    this.commonProgressSpinner = commonProgressSpinner;
    this.emptyListInstructionTextContainer = emptyListInstructionTextContainer;
    this.horizontalLine = horizontalLine;
    this.newComment = newComment;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the layout is inflated without a parent
    // to supply layout parameters and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, while a non-null parent still supplies layout parameters. Attaching is then
    // done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so callers get the same holder either way.
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below, with id naming it.
    int id;
    missingId: {
      id = R.id.comment_body;
      EditText commentBody = ViewBindings.findChildViewById(rootView, id);
      if (commentBody == null) {
        break missingId;
      }

      // The container is the root view itself, not a looked-up child, so the root must be a
      // RelativeLayout or this cast throws ClassCastException before any later lookup runs.
      RelativeLayout commentsContainer = (RelativeLayout) rootView;

      id = R.id.comments_recycler_view;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.comments_swipe_layout;
      SwipeRefreshLayout commentsSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsSwipeLayout == null) {
        break missingId;
      }

      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // The sub-binding does its own lookups inside this child and can throw for views missing
      // there, separately from this method's checks.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.empty_list_instruction_text_container;
      View emptyListInstructionTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListInstructionTextContainer == null) {
        break missingId;
      }
      // Binds the empty-list child the same way, so its text views are reached through the nested
      // binding.
      EmptyListInstructionTextBinding binding_emptyListInstructionTextContainer = EmptyListInstructionTextBinding.bind(emptyListInstructionTextContainer);

      id = R.id.horizontal_line;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.new_comment;
      RelativeLayout newComment = ViewBindings.findChildViewById(rootView, id);
      if (newComment == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast again for the
      // private root field.
      return new FragmentCommentsBinding((RelativeLayout) rootView, commentBody,
          commentsContainer, commentsRecyclerView, commentsSwipeLayout,
          binding_commonProgressSpinner, binding_emptyListInstructionTextContainer, horizontalLine,
          newComment, saveButton);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, if only horizontal_line is absent, every earlier check passes, id equals
    // R.id.horizontal_line, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
