/*
 * Binds the views of the event-details layout to typed final fields, so callers get direct
 * references instead of repeated lookups. Callers either call inflate, which builds the view tree
 * from R.layout.fragment_event_details and hands its root to bind, or call bind directly on a view
 * tree they already hold. bind looks up each required child by resource id in a fixed order. It
 * wraps the spinner child in its own nested binding and reuses the root ScrollView for one field.
 * The first id it cannot find stops the search and raises an exception naming that id, so a
 * returned object always has all of its lookups satisfied.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.TextInputLayoutFS;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.view.autocomplete.StandardDateTextView;
import org.welraria.mobile.ui.view.autocomplete.StandardPlaceTextView;

/**
 * Holds one reference per required view of the layout. The constructor is private, so objects come
 * only from bind, after each looked-up view has been checked against null; the fields are final
 * and never reassigned afterwards.
 */
public final class FragmentEventDetailsBinding implements ViewBinding {
  /**
   * The inflated or supplied root, returned by getRoot. bind casts it to ScrollView, so a root of
   * any other type fails there with a ClassCastException instead of the missing-id exception.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a nested binding object rather than a view: bind finds the common_progress_spinner child
   * as a plain View and passes it to CommonSpinnerBinding.bind.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final TextView documentDescription;

  @NonNull
  public final RadioButton documentRadioButton;

  @NonNull
  public final RelativeLayout documentRadioLayout;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final LinearLayout eventDescriptionContainer;

  @NonNull
  public final LinearLayout eventDetailContainer;

  @NonNull
  public final LinearLayout eventDetailDateContainer;

  @NonNull
  public final LinearLayout eventDetailDateStandardContainer;

  @NonNull
  public final LinearLayout eventDetailPlaceContainer;

  @NonNull
  public final ConstraintLayout eventDetailPlaceStandardContainer;

  @NonNull
  public final TextView eventDetailsHeader;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * this field and getRoot() are interchangeable.
   */
  @NonNull
  public final ScrollView eventDetailsLayoutContainer;

  @NonNull
  public final LinearLayout eventTitleContainer;

  @NonNull
  public final AppCompatImageView factDateStandardIcon;

  /**
   * The field types must match the class of the view at each id in the layout. The lookup in bind
   * is typed by the local variable, so a view of another class at that id throws a
   * ClassCastException rather than being stored.
   */
  @NonNull
  public final StandardDateTextView factDateStandardValue;

  @NonNull
  public final StandardDateTextView factDateValue;

  /**
   * The date and place groups are typed TextInputLayoutFS, while the title and description groups
   * use TextInputLayout. Changing a group's class in the layout means changing its type here, in
   * the constructor parameter and in the matching local variable in bind.
   */
  @NonNull
  public final TextInputLayoutFS factDateViewGroup;

  @NonNull
  public final TextInputLayout factDescriptionGroup;

  @NonNull
  public final TextInputEditText factDescriptionValue;

  @NonNull
  public final AppCompatImageView factPlaceStandardIcon;

  @NonNull
  public final AppCompatTextView factPlaceStandardLocalizedType;

  @NonNull
  public final StandardPlaceTextView factPlaceStandardValue;

  @NonNull
  public final StandardPlaceTextView factPlaceValue;

  @NonNull
  public final TextInputLayoutFS factPlaceViewGroup;

  @NonNull
  public final TextInputLayout factTitleGroup;

  @NonNull
  public final TextInputEditText factTitleValue;

  @NonNull
  public final LinearLayout imageTypeContainer;

  @NonNull
  public final TextView imageTypeHeader;

  /**
   * Despite its name, this field is typed TextView, and bind looks it up as one, so the layout
   * must keep a TextView under no_details_container.
   */
  @NonNull
  public final TextView noDetailsContainer;

  @NonNull
  public final RadioButton photoRadioButton;

  @NonNull
  public final RelativeLayout photoRadioLayout;

  @NonNull
  public final TextView portraitDescription;

  @NonNull
  public final TextView portraitTitle;

  @NonNull
  public final TextView privateDescription;

  @NonNull
  public final ImageView privateIcon;

  @NonNull
  public final RadioButton privateRadioButton;

  @NonNull
  public final RelativeLayout privateRadioLayout;

  @NonNull
  public final TextView privateTitle;

  @NonNull
  public final TextView publicDescription;

  @NonNull
  public final ImageView publicIcon;

  @NonNull
  public final RadioButton publicRadioButton;

  @NonNull
  public final RelativeLayout publicRadioLayout;

  @NonNull
  public final TextView publicTitle;

  @NonNull
  public final LinearLayout titleDescriptionContainer;

  @NonNull
  public final LinearLayout visibilityContainer;

  @NonNull
  public final TextView visibilityHeader;

  /**
   * Only stores its arguments; all lookup and checking happens in bind. The parameter order must
   * match the argument list at the end of bind exactly: many neighbouring parameters share a type,
   * so a swap would still compile but would wire the wrong view to a field.
   */
  private FragmentEventDetailsBinding(@NonNull ScrollView rootView,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull TextView documentDescription, @NonNull RadioButton documentRadioButton,
      @NonNull RelativeLayout documentRadioLayout, @NonNull TextView documentTitle,
      @NonNull LinearLayout eventDescriptionContainer,
      @NonNull LinearLayout eventDetailContainer,
      @NonNull LinearLayout eventDetailDateContainer,
      @NonNull LinearLayout eventDetailDateStandardContainer,
      @NonNull LinearLayout eventDetailPlaceContainer,
      @NonNull ConstraintLayout eventDetailPlaceStandardContainer,
      @NonNull TextView eventDetailsHeader, @NonNull ScrollView eventDetailsLayoutContainer,
      @NonNull LinearLayout eventTitleContainer,
      @NonNull AppCompatImageView factDateStandardIcon,
      @NonNull StandardDateTextView factDateStandardValue,
      @NonNull StandardDateTextView factDateValue,
      @NonNull TextInputLayoutFS factDateViewGroup,
      @NonNull TextInputLayout factDescriptionGroup,
      @NonNull TextInputEditText factDescriptionValue,
      @NonNull AppCompatImageView factPlaceStandardIcon,
      @NonNull AppCompatTextView factPlaceStandardLocalizedType,
      @NonNull StandardPlaceTextView factPlaceStandardValue,
      @NonNull StandardPlaceTextView factPlaceValue,
      @NonNull TextInputLayoutFS factPlaceViewGroup, @NonNull TextInputLayout factTitleGroup,
      @NonNull TextInputEditText factTitleValue, @NonNull LinearLayout imageTypeContainer,
      @NonNull TextView imageTypeHeader, @NonNull TextView noDetailsContainer,
      @NonNull RadioButton photoRadioButton, @NonNull RelativeLayout photoRadioLayout,
      @NonNull TextView portraitDescription, @NonNull TextView portraitTitle,
      @NonNull TextView privateDescription, @NonNull ImageView privateIcon,
      @NonNull RadioButton privateRadioButton, @NonNull RelativeLayout privateRadioLayout,
      @NonNull TextView privateTitle, @NonNull TextView publicDescription,
      @NonNull ImageView publicIcon, @NonNull RadioButton publicRadioButton,
      @NonNull RelativeLayout publicRadioLayout, @NonNull TextView publicTitle,
      @NonNull LinearLayout titleDescriptionContainer,
      @NonNull LinearLayout visibilityContainer, @NonNull TextView visibilityHeader) {
    this.rootView = rootView;
    this.commonProgressSpinner = commonProgressSpinner;
    this.documentDescription = documentDescription;
    this.documentRadioButton = documentRadioButton;
    this.documentRadioLayout = documentRadioLayout;
    this.documentTitle = documentTitle;
    this.eventDescriptionContainer = eventDescriptionContainer;
    this.eventDetailContainer = eventDetailContainer;
    this.eventDetailDateContainer = eventDetailDateContainer;
    this.eventDetailDateStandardContainer = eventDetailDateStandardContainer;
    this.eventDetailPlaceContainer = eventDetailPlaceContainer;
    this.eventDetailPlaceStandardContainer = eventDetailPlaceStandardContainer;
    this.eventDetailsHeader = eventDetailsHeader;
    this.eventDetailsLayoutContainer = eventDetailsLayoutContainer;
    this.eventTitleContainer = eventTitleContainer;
    this.factDateStandardIcon = factDateStandardIcon;
    this.factDateStandardValue = factDateStandardValue;
    this.factDateValue = factDateValue;
    this.factDateViewGroup = factDateViewGroup;
    this.factDescriptionGroup = factDescriptionGroup;
    this.factDescriptionValue = factDescriptionValue;
    this.factPlaceStandardIcon = factPlaceStandardIcon;
    this.factPlaceStandardLocalizedType = factPlaceStandardLocalizedType;
    this.factPlaceStandardValue = factPlaceStandardValue;
    this.factPlaceValue = factPlaceValue;
    this.factPlaceViewGroup = factPlaceViewGroup;
    this.factTitleGroup = factTitleGroup;
    this.factTitleValue = factTitleValue;
    this.imageTypeContainer = imageTypeContainer;
    this.imageTypeHeader = imageTypeHeader;
    this.noDetailsContainer = noDetailsContainer;
    this.photoRadioButton = photoRadioButton;
    this.photoRadioLayout = photoRadioLayout;
    this.portraitDescription = portraitDescription;
    this.portraitTitle = portraitTitle;
    this.privateDescription = privateDescription;
    this.privateIcon = privateIcon;
    this.privateRadioButton = privateRadioButton;
    this.privateRadioLayout = privateRadioLayout;
    this.privateTitle = privateTitle;
    this.publicDescription = publicDescription;
    this.publicIcon = publicIcon;
    this.publicRadioButton = publicRadioButton;
    this.publicRadioLayout = publicRadioLayout;
    this.publicTitle = publicTitle;
    this.titleDescriptionContainer = titleDescriptionContainer;
    this.visibilityContainer = visibilityContainer;
    this.visibilityHeader = visibilityHeader;
  }

  /**
   * Satisfies ViewBinding by returning the outermost ScrollView, the same object held in
   * eventDetailsLayoutContainer.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the inflater gets a null root, so the root element's layout attributes
   * that need a parent are not turned into layout params. The view is not attached anywhere; the
   * caller adds getRoot() itself if needed.
   */
  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params suited to the parent's type.
    // attachToRoot is always false, so the inflater returns the new root itself rather than the
    // parent, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_event_details, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly. The
    // view is added before bind runs, so if bind throws for a missing id, the view is already a
    // child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks live in bind; inflate only adds creation and optional attachment.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView that contains every listed id, whether
   * inflate built it or the caller inflated it elsewhere. Ids are tried in a fixed order, and the
   * first one that resolves to null ends the search, so views after it are never looked up.
   */
  @NonNull
  public static FragmentEventDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw at the
    // end. Before each lookup, id is set to the id being tried, so after a break it names exactly
    // the view that was missing.
    missingId: {
      // This child alone is kept as a plain View, because it is turned into a nested binding
      // immediately after the null check.
      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining ids of this layout are checked, so
      // anything it raises surfaces ahead of a missing id further down this list.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      // Each step from here on follows one pattern: set id, search the subtree of rootView with
      // ViewBindings.findChildViewById, and break out of the block when the result is null.
      id = R.id.document_description;
      TextView documentDescription = ViewBindings.findChildViewById(rootView, id);
      if (documentDescription == null) {
        break missingId;
      }

      // Example: if document_radio_button is absent, the search stops at this step. id still
      // equals R.id.document_radio_button, and the exception message ends with that id's full
      // resource name; the later ids, from document_radio_layout on, are not looked up.
      id = R.id.document_radio_button;
      RadioButton documentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (documentRadioButton == null) {
        break missingId;
      }

      id = R.id.document_radio_layout;
      RelativeLayout documentRadioLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentRadioLayout == null) {
        break missingId;
      }

      id = R.id.document_title;
      TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      id = R.id.event_description_container;
      LinearLayout eventDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.event_detail_container;
      LinearLayout eventDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailContainer == null) {
        break missingId;
      }

      id = R.id.event_detail_date_container;
      LinearLayout eventDetailDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailDateContainer == null) {
        break missingId;
      }

      id = R.id.event_detail_date_standard_container;
      LinearLayout eventDetailDateStandardContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailDateStandardContainer == null) {
        break missingId;
      }

      id = R.id.event_detail_place_container;
      LinearLayout eventDetailPlaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailPlaceContainer == null) {
        break missingId;
      }

      id = R.id.event_detail_place_standard_container;
      ConstraintLayout eventDetailPlaceStandardContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailPlaceStandardContainer == null) {
        break missingId;
      }

      id = R.id.event_details_header;
      TextView eventDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsHeader == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes this field, so id keeps the previous
      // value. A root that is not a ScrollView fails with a ClassCastException at this cast, not
      // with the missing-id exception.
      ScrollView eventDetailsLayoutContainer = (ScrollView) rootView;

      id = R.id.event_title_container;
      LinearLayout eventTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleContainer == null) {
        break missingId;
      }

      id = R.id.fact_date_standard_icon;
      AppCompatImageView factDateStandardIcon = ViewBindings.findChildViewById(rootView, id);
      if (factDateStandardIcon == null) {
        break missingId;
      }

      id = R.id.fact_date_standard_value;
      // The declared type StandardDateTextView drives the generic return of findChildViewById. A
      // view of another class at this id throws a ClassCastException on assignment instead of
      // taking the null path.
      StandardDateTextView factDateStandardValue = ViewBindings.findChildViewById(rootView, id);
      if (factDateStandardValue == null) {
        break missingId;
      }

      id = R.id.fact_date_value;
      StandardDateTextView factDateValue = ViewBindings.findChildViewById(rootView, id);
      if (factDateValue == null) {
        break missingId;
      }

      id = R.id.fact_date_view_group;
      TextInputLayoutFS factDateViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (factDateViewGroup == null) {
        break missingId;
      }

      id = R.id.fact_description_group;
      TextInputLayout factDescriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (factDescriptionGroup == null) {
        break missingId;
      }

      id = R.id.fact_description_value;
      TextInputEditText factDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (factDescriptionValue == null) {
        break missingId;
      }

      id = R.id.fact_place_standard_icon;
      AppCompatImageView factPlaceStandardIcon = ViewBindings.findChildViewById(rootView, id);
      if (factPlaceStandardIcon == null) {
        break missingId;
      }

      id = R.id.fact_place_standard_localized_type;
      AppCompatTextView factPlaceStandardLocalizedType = ViewBindings.findChildViewById(rootView, id);
      if (factPlaceStandardLocalizedType == null) {
        break missingId;
      }

      id = R.id.fact_place_standard_value;
      StandardPlaceTextView factPlaceStandardValue = ViewBindings.findChildViewById(rootView, id);
      if (factPlaceStandardValue == null) {
        break missingId;
      }

      id = R.id.fact_place_value;
      StandardPlaceTextView factPlaceValue = ViewBindings.findChildViewById(rootView, id);
      if (factPlaceValue == null) {
        break missingId;
      }

      id = R.id.fact_place_view_group;
      TextInputLayoutFS factPlaceViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (factPlaceViewGroup == null) {
        break missingId;
      }

      id = R.id.fact_title_group;
      TextInputLayout factTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (factTitleGroup == null) {
        break missingId;
      }

      id = R.id.fact_title_value;
      TextInputEditText factTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (factTitleValue == null) {
        break missingId;
      }

      id = R.id.image_type_container;
      LinearLayout imageTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeContainer == null) {
        break missingId;
      }

      id = R.id.image_type_header;
      TextView imageTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeHeader == null) {
        break missingId;
      }

      id = R.id.no_details_container;
      TextView noDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noDetailsContainer == null) {
        break missingId;
      }

      // Every radio button, its layout, and each of its title, description and icon views are
      // separate required ids. Dropping any one of them from the layout makes bind throw for the
      // whole screen rather than leaving that field null.
      id = R.id.photo_radio_button;
      RadioButton photoRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (photoRadioButton == null) {
        break missingId;
      }

      id = R.id.photo_radio_layout;
      RelativeLayout photoRadioLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoRadioLayout == null) {
        break missingId;
      }

      id = R.id.portrait_description;
      TextView portraitDescription = ViewBindings.findChildViewById(rootView, id);
      if (portraitDescription == null) {
        break missingId;
      }

      id = R.id.portrait_title;
      TextView portraitTitle = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitle == null) {
        break missingId;
      }

      id = R.id.private_description;
      TextView privateDescription = ViewBindings.findChildViewById(rootView, id);
      if (privateDescription == null) {
        break missingId;
      }

      id = R.id.private_icon;
      ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      id = R.id.private_radio_button;
      RadioButton privateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (privateRadioButton == null) {
        break missingId;
      }

      id = R.id.private_radio_layout;
      RelativeLayout privateRadioLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateRadioLayout == null) {
        break missingId;
      }

      id = R.id.private_title;
      TextView privateTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateTitle == null) {
        break missingId;
      }

      id = R.id.public_description;
      TextView publicDescription = ViewBindings.findChildViewById(rootView, id);
      if (publicDescription == null) {
        break missingId;
      }

      id = R.id.public_icon;
      ImageView publicIcon = ViewBindings.findChildViewById(rootView, id);
      if (publicIcon == null) {
        break missingId;
      }

      id = R.id.public_radio_button;
      RadioButton publicRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (publicRadioButton == null) {
        break missingId;
      }

      id = R.id.public_radio_layout;
      RelativeLayout publicRadioLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicRadioLayout == null) {
        break missingId;
      }

      id = R.id.public_title;
      TextView publicTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicTitle == null) {
        break missingId;
      }

      id = R.id.title_description_container;
      LinearLayout titleDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.visibility_container;
      LinearLayout visibilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (visibilityContainer == null) {
        break missingId;
      }

      id = R.id.visibility_header;
      TextView visibilityHeader = ViewBindings.findChildViewById(rootView, id);
      if (visibilityHeader == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The arguments follow the constructor's
      // parameter order exactly, and the root appears twice: once as rootView and once as
      // eventDetailsLayoutContainer.
      return new FragmentEventDetailsBinding((ScrollView) rootView, binding_commonProgressSpinner,
          documentDescription, documentRadioButton, documentRadioLayout, documentTitle,
          eventDescriptionContainer, eventDetailContainer, eventDetailDateContainer,
          eventDetailDateStandardContainer, eventDetailPlaceContainer,
          eventDetailPlaceStandardContainer, eventDetailsHeader, eventDetailsLayoutContainer,
          eventTitleContainer, factDateStandardIcon, factDateStandardValue, factDateValue,
          factDateViewGroup, factDescriptionGroup, factDescriptionValue, factPlaceStandardIcon,
          factPlaceStandardLocalizedType, factPlaceStandardValue, factPlaceValue,
          factPlaceViewGroup, factTitleGroup, factTitleValue, imageTypeContainer, imageTypeHeader,
          noDetailsContainer, photoRadioButton, photoRadioLayout, portraitDescription,
          portraitTitle, privateDescription, privateIcon, privateRadioButton, privateRadioLayout,
          privateTitle, publicDescription, publicIcon, publicRadioButton, publicRadioLayout,
          publicTitle, titleDescriptionContainer, visibilityContainer, visibilityHeader);
    }
    // Reached only through a break. This String shares its name with the block label, which Java
    // allows because labels live in a separate namespace. getResourceName turns the numeric id
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces here as a NullPointerException at bind time, instead of as
    // a null field that would fail later when it is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
