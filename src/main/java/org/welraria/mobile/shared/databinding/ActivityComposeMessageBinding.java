/*
 * Wraps the compose-message layout in an object whose final fields point at its views, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.activity_compose_message and pass its root to bind. bind looks up each child by id in a
 * fixed order and wraps the three included layouts in their own binding classes. It then hands
 * everything to the private constructor, so bind is the only way an instance is created. When an
 * id is absent, bind throws instead of returning an incomplete object.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.welraria.mobile.shared.R;

/**
 * Every field is final and set exactly once in the constructor, so the binding never changes; the
 * views it points to keep their own mutable state.
 */
public final class ActivityComposeMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView chipGroupScroll;

  /**
   * Holds the spinner's included layout as a nested binding built by CommonSpinnerBinding.bind,
   * not as a plain View; reach its inner views through that object.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final ConstraintLayout composeMessageFrameContainer;

  /**
   * This is the same object as rootView: bind casts the root into this field instead of finding it
   * by id, so it can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout composeMessageRoot;

  @NonNull
  public final ConstraintLayout fragmentContainer;

  @NonNull
  public final ImageView messageAttachmentButton;

  @NonNull
  public final Barrier messageHeaderBarrier;

  /**
   * Nested binding for an included layout, wrapped by MessageCenterInstructionsBinding.bind from
   * the view found under message_instructions.
   */
  @NonNull
  public final MessageCenterInstructionsBinding messageInstructions;

  @NonNull
  public final ImageView messageSendButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout updateInstructionContainer;

  @NonNull
  public final TextInputEditText userMessageAboutValue;

  @NonNull
  public final TextInputLayout userMessageAboutViewGroup;

  @NonNull
  public final TextInputEditText userMessageBodyValue;

  @NonNull
  public final TextInputLayout userMessageBodyViewGroup;

  @NonNull
  public final TextInputEditText userMessageSubjectValue;

  @NonNull
  public final TextInputLayout userMessageSubjectViewGroup;

  @NonNull
  public final ChipGroup userMessageToChipGroup;

  @NonNull
  public final View userMessageToSeparator;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Private and check-free: it trusts bind to have verified every argument is non-null before
   * calling it.
   */
  private ActivityComposeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView chipGroupScroll,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull CommonToolbarBinding commonToolbarContainer,
      @NonNull ConstraintLayout composeMessageFrameContainer,
      @NonNull ConstraintLayout composeMessageRoot, @NonNull ConstraintLayout fragmentContainer,
      @NonNull ImageView messageAttachmentButton, @NonNull Barrier messageHeaderBarrier,
      @NonNull MessageCenterInstructionsBinding messageInstructions,
      @NonNull ImageView messageSendButton, @NonNull ScrollView scrollView,
      @NonNull FrameLayout updateInstructionContainer,
      @NonNull TextInputEditText userMessageAboutValue,
      @NonNull TextInputLayout userMessageAboutViewGroup,
      @NonNull TextInputEditText userMessageBodyValue,
      @NonNull TextInputLayout userMessageBodyViewGroup,
      @NonNull TextInputEditText userMessageSubjectValue,
      @NonNull TextInputLayout userMessageSubjectViewGroup,
      @NonNull ChipGroup userMessageToChipGroup, @NonNull View userMessageToSeparator,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.chipGroupScroll = chipGroupScroll;
    this.commonProgressSpinner = commonProgressSpinner;
    this.commonToolbarContainer = commonToolbarContainer;
    this.composeMessageFrameContainer = composeMessageFrameContainer;
    this.composeMessageRoot = composeMessageRoot;
    this.fragmentContainer = fragmentContainer;
    this.messageAttachmentButton = messageAttachmentButton;
    this.messageHeaderBarrier = messageHeaderBarrier;
    this.messageInstructions = messageInstructions;
    this.messageSendButton = messageSendButton;
    this.scrollView = scrollView;
    this.updateInstructionContainer = updateInstructionContainer;
    this.userMessageAboutValue = userMessageAboutValue;
    this.userMessageAboutViewGroup = userMessageAboutViewGroup;
    this.userMessageBodyValue = userMessageBodyValue;
    this.userMessageBodyViewGroup = userMessageBodyViewGroup;
    this.userMessageSubjectValue = userMessageSubjectValue;
    this.userMessageSubjectViewGroup = userMessageSubjectViewGroup;
    this.userMessageToChipGroup = userMessageToChipGroup;
    this.userMessageToSeparator = userMessageToSeparator;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout parameters on the layout's root tag have no parent to be
   * resolved against, and the returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityComposeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout parameters. attachToParent true
    // with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_compose_message, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child.
      parent.addView(root);
    }
    // bind runs on the same tree whether or not it was attached, so the lookups give identical
    // results in both cases.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast for composeMessageRoot throws ClassCastException
   * otherwise, but only after the first four lookups succeed.
   */
  @NonNull
  public static ActivityComposeMessageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The order of lookups decides which id is reported when several are absent: if both
    // chip_group_scroll and view_switcher are missing, only chip_group_scroll is named.
    missingId: {
      id = R.id.chip_group_scroll;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns the first match in child order. A view of the wrong type under this id throws
      // ClassCastException on assignment.
      NestedScrollView chipGroupScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupScroll == null) {
        break missingId;
      }

      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // Only reached once the included view exists, so the nested binding is never built from
      // null.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.common_toolbar_container;
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      id = R.id.compose_message_frame_container;
      ConstraintLayout composeMessageFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeMessageFrameContainer == null) {
        break missingId;
      }

      // No lookup here, so id is left holding compose_message_frame_container; no break follows
      // before id is reassigned, so that stale value is never reported.
      ConstraintLayout composeMessageRoot = (ConstraintLayout) rootView;

      id = R.id.fragment_container;
      ConstraintLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.message_attachment_button;
      ImageView messageAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (messageAttachmentButton == null) {
        break missingId;
      }

      id = R.id.message_header_barrier;
      Barrier messageHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (messageHeaderBarrier == null) {
        break missingId;
      }

      id = R.id.message_instructions;
      View messageInstructions = ViewBindings.findChildViewById(rootView, id);
      if (messageInstructions == null) {
        break missingId;
      }
      MessageCenterInstructionsBinding binding_messageInstructions = MessageCenterInstructionsBinding.bind(messageInstructions);

      id = R.id.message_send_button;
      ImageView messageSendButton = ViewBindings.findChildViewById(rootView, id);
      if (messageSendButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.update_instruction_container;
      FrameLayout updateInstructionContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateInstructionContainer == null) {
        break missingId;
      }

      id = R.id.user_message_about_value;
      TextInputEditText userMessageAboutValue = ViewBindings.findChildViewById(rootView, id);
      if (userMessageAboutValue == null) {
        break missingId;
      }

      id = R.id.user_message_about_view_group;
      TextInputLayout userMessageAboutViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (userMessageAboutViewGroup == null) {
        break missingId;
      }

      id = R.id.user_message_body_value;
      TextInputEditText userMessageBodyValue = ViewBindings.findChildViewById(rootView, id);
      if (userMessageBodyValue == null) {
        break missingId;
      }

      id = R.id.user_message_body_view_group;
      TextInputLayout userMessageBodyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (userMessageBodyViewGroup == null) {
        break missingId;
      }

      id = R.id.user_message_subject_value;
      TextInputEditText userMessageSubjectValue = ViewBindings.findChildViewById(rootView, id);
      if (userMessageSubjectValue == null) {
        break missingId;
      }

      id = R.id.user_message_subject_view_group;
      TextInputLayout userMessageSubjectViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (userMessageSubjectViewGroup == null) {
        break missingId;
      }

      id = R.id.user_message_to_chip_group;
      ChipGroup userMessageToChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (userMessageToChipGroup == null) {
        break missingId;
      }

      id = R.id.user_message_to_separator;
      View userMessageToSeparator = ViewBindings.findChildViewById(rootView, id);
      if (userMessageToSeparator == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as composeMessageRoot, so getRoot()
      // and composeMessageRoot are the same object.
      return new ActivityComposeMessageBinding((ConstraintLayout) rootView, chipGroupScroll,
          binding_commonProgressSpinner, binding_commonToolbarContainer,
          composeMessageFrameContainer, composeMessageRoot, fragmentContainer,
          messageAttachmentButton, messageHeaderBarrier, binding_messageInstructions,
          messageSendButton, scrollView, updateInstructionContainer, userMessageAboutValue,
          userMessageAboutViewGroup, userMessageBodyValue, userMessageBodyViewGroup,
          userMessageSubjectValue, userMessageSubjectViewGroup, userMessageToChipGroup,
          userMessageToSeparator, viewSwitcher);
    }
    // Reached only through a break; getResourceName returns the id in the package:type/entry form.
    // For example, a missing scroll_view yields "Missing required view with ID: " followed by that
    // package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets bind keep its @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
