/*
 * Binds an inflated acknowledgements screen to typed view references, so callers reach each entry
 * without their own findViewById calls. Either inflate overload builds the view tree from the
 * third_party_acks_layout resource and hands its root to bind. bind resolves every required child
 * in a fixed order and calls the private constructor only when all of them are present. The
 * resulting object is immutable: every view reference is a final field set once, and getRoot
 * returns the same LinearLayout that bind received. A missing child stops binding with a
 * NullPointerException naming the absent id, so an incomplete layout fails at bind time rather
 * than on first use.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ThirdPartyAcksLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind passes the same object here and into thirdPartyAckRootContainer,
   * so the two fields always point to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Most fields come in container/text pairs for one listed entry, such as this LinearLayout and
   * androidswipelayoutText below; bind locates each one by id beneath the root.
   */
  @NonNull
  public final LinearLayout androidswipelayoutContainer;

  @NonNull
  public final TextView androidswipelayoutText;

  @NonNull
  public final LinearLayout apacheCommonsLangContainer;

  @NonNull
  public final TextView apacheCommonsLangText;

  /**
   * A single text with no matching container field, unlike the pairs around it; bind still
   * requires it, so removing it from the layout breaks binding.
   */
  @NonNull
  public final TextView apacheExplanationText;

  @NonNull
  public final LinearLayout blurviewContainer;

  @NonNull
  public final TextView blurviewText;

  @NonNull
  public final LinearLayout eventbusContainer;

  @NonNull
  public final TextView eventbusText;

  @NonNull
  public final LinearLayout groupieContainer;

  @NonNull
  public final TextView groupieText;

  @NonNull
  public final LinearLayout jacksonContainer;

  @NonNull
  public final TextView jacksonText;

  @NonNull
  public final LinearLayout jsoupContainer;

  @NonNull
  public final TextView jsoupText;

  @NonNull
  public final LinearLayout liveeventContainer;

  @NonNull
  public final TextView liveeventText;

  @NonNull
  public final LinearLayout maskableframelayoutContainer;

  @NonNull
  public final TextView maskableframelayoutText;

  /**
   * Another single text without a container; its lookup runs between the maskableframelayout pair
   * and the mpandroidchart pair.
   */
  @NonNull
  public final TextView mitExplanationText;

  @NonNull
  public final LinearLayout mpandroidchartContainer;

  @NonNull
  public final TextView mpandroidchartText;

  /**
   * Heading text with no container; its lookup runs after the mpandroidchart pair and before the
   * pdfviewpager pair.
   */
  @NonNull
  public final TextView openSourceSoftwareTitle;

  @NonNull
  public final LinearLayout pdfviewpagerContainer;

  @NonNull
  public final TextView pdfviewpagerText;

  @NonNull
  public final LinearLayout photoviewContainer;

  @NonNull
  public final TextView photoviewText;

  @NonNull
  public final LinearLayout retrofitContainer;

  @NonNull
  public final TextView retrofitText;

  @NonNull
  public final LinearLayout simplecropviewContainer;

  @NonNull
  public final TextView simplecropviewText;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout thirdPartyAckRootContainer;

  @NonNull
  public final LinearLayout tiffbitmapfactoryContainer;

  @NonNull
  public final TextView tiffbitmapfactoryText;

  @NonNull
  public final LinearLayout youtubeplayerContainer;

  @NonNull
  public final TextView youtubeplayerText;

  @NonNull
  public final LinearLayout zoomlayoutContainer;

  @NonNull
  public final TextView zoomlayoutText;

  @NonNull
  public final LinearLayout zxingContainer;

  @NonNull
  public final TextView zxingText;

  /**
   * Private, so bind is the only way to obtain an instance; it receives every view already
   * resolved and non-null, in the same order as the fields are declared.
   */
  private ThirdPartyAcksLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout androidswipelayoutContainer,
      @NonNull TextView androidswipelayoutText,
      @NonNull LinearLayout apacheCommonsLangContainer,
      @NonNull TextView apacheCommonsLangText, @NonNull TextView apacheExplanationText,
      @NonNull LinearLayout blurviewContainer, @NonNull TextView blurviewText,
      @NonNull LinearLayout eventbusContainer, @NonNull TextView eventbusText,
      @NonNull LinearLayout groupieContainer, @NonNull TextView groupieText,
      @NonNull LinearLayout jacksonContainer, @NonNull TextView jacksonText,
      @NonNull LinearLayout jsoupContainer, @NonNull TextView jsoupText,
      @NonNull LinearLayout liveeventContainer, @NonNull TextView liveeventText,
      @NonNull LinearLayout maskableframelayoutContainer,
      @NonNull TextView maskableframelayoutText, @NonNull TextView mitExplanationText,
      @NonNull LinearLayout mpandroidchartContainer, @NonNull TextView mpandroidchartText,
      @NonNull TextView openSourceSoftwareTitle, @NonNull LinearLayout pdfviewpagerContainer,
      @NonNull TextView pdfviewpagerText, @NonNull LinearLayout photoviewContainer,
      @NonNull TextView photoviewText, @NonNull LinearLayout retrofitContainer,
      @NonNull TextView retrofitText, @NonNull LinearLayout simplecropviewContainer,
      @NonNull TextView simplecropviewText, @NonNull LinearLayout thirdPartyAckRootContainer,
      @NonNull LinearLayout tiffbitmapfactoryContainer, @NonNull TextView tiffbitmapfactoryText,
      @NonNull LinearLayout youtubeplayerContainer, @NonNull TextView youtubeplayerText,
      @NonNull LinearLayout zoomlayoutContainer, @NonNull TextView zoomlayoutText,
      @NonNull LinearLayout zxingContainer, @NonNull TextView zxingText) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups in
    // bind that run before this call.
    this.rootView = rootView;
    this.androidswipelayoutContainer = androidswipelayoutContainer;
    this.androidswipelayoutText = androidswipelayoutText;
    this.apacheCommonsLangContainer = apacheCommonsLangContainer;
    this.apacheCommonsLangText = apacheCommonsLangText;
    this.apacheExplanationText = apacheExplanationText;
    this.blurviewContainer = blurviewContainer;
    this.blurviewText = blurviewText;
    this.eventbusContainer = eventbusContainer;
    this.eventbusText = eventbusText;
    this.groupieContainer = groupieContainer;
    this.groupieText = groupieText;
    this.jacksonContainer = jacksonContainer;
    this.jacksonText = jacksonText;
    this.jsoupContainer = jsoupContainer;
    this.jsoupText = jsoupText;
    this.liveeventContainer = liveeventContainer;
    this.liveeventText = liveeventText;
    this.maskableframelayoutContainer = maskableframelayoutContainer;
    this.maskableframelayoutText = maskableframelayoutText;
    this.mitExplanationText = mitExplanationText;
    this.mpandroidchartContainer = mpandroidchartContainer;
    this.mpandroidchartText = mpandroidchartText;
    this.openSourceSoftwareTitle = openSourceSoftwareTitle;
    this.pdfviewpagerContainer = pdfviewpagerContainer;
    this.pdfviewpagerText = pdfviewpagerText;
    this.photoviewContainer = photoviewContainer;
    this.photoviewText = photoviewText;
    this.retrofitContainer = retrofitContainer;
    this.retrofitText = retrofitText;
    this.simplecropviewContainer = simplecropviewContainer;
    this.simplecropviewText = simplecropviewText;
    this.thirdPartyAckRootContainer = thirdPartyAckRootContainer;
    this.tiffbitmapfactoryContainer = tiffbitmapfactoryContainer;
    this.tiffbitmapfactoryText = tiffbitmapfactoryText;
    this.youtubeplayerContainer = youtubeplayerContainer;
    this.youtubeplayerText = youtubeplayerText;
    this.zoomlayoutContainer = zoomlayoutContainer;
    this.zoomlayoutText = zoomlayoutText;
    this.zxingContainer = zxingContainer;
    this.zxingText = zxingText;
  }

  /**
   * Returns the stored root without inflating or binding again, so repeated calls give the same
   * LinearLayout, which is also thirdPartyAckRootContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a detached view: it passes a null parent and false, so the tree is added nowhere
   * and the caller must place getRoot itself.
   */
  @NonNull
  public static ThirdPartyAcksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static ThirdPartyAcksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout parameters
    // for the root while leaving attachment to the next step; with a null parent the root gets no
    // such parameters.
    View root = inflater.inflate(R.layout.third_party_acks_layout, parent, false);
    // Attaching happens before bind, so if bind throws for a missing view, the root has already
    // been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates every lookup to bind, so inflating and binding share one set of checks and one
    // failure message.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate; it must be the root of this layout and a
   * LinearLayout, because the root is cast twice and the lookups search only beneath it.
   */
  @NonNull
  public static ThirdPartyAcksLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The block's last statement returns, so control reaches the code after the block only when
    // some lookup found null.
    missingId: {
      // Lookups run in field-declaration order; when several views are missing, only the first in
      // this order is reported. For example, with both blurview_text and zxing_text absent, the
      // message names blurview_text.
      id = R.id.androidswipelayout_container;
      LinearLayout androidswipelayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (androidswipelayoutContainer == null) {
        break missingId;
      }

      id = R.id.androidswipelayout_text;
      TextView androidswipelayoutText = ViewBindings.findChildViewById(rootView, id);
      if (androidswipelayoutText == null) {
        break missingId;
      }

      id = R.id.apache_commons_lang_container;
      LinearLayout apacheCommonsLangContainer = ViewBindings.findChildViewById(rootView, id);
      if (apacheCommonsLangContainer == null) {
        break missingId;
      }

      id = R.id.apache_commons_lang_text;
      TextView apacheCommonsLangText = ViewBindings.findChildViewById(rootView, id);
      if (apacheCommonsLangText == null) {
        break missingId;
      }

      id = R.id.apache_explanation_text;
      TextView apacheExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (apacheExplanationText == null) {
        break missingId;
      }

      id = R.id.blurview_container;
      LinearLayout blurviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurviewContainer == null) {
        break missingId;
      }

      id = R.id.blurview_text;
      TextView blurviewText = ViewBindings.findChildViewById(rootView, id);
      if (blurviewText == null) {
        break missingId;
      }

      id = R.id.eventbus_container;
      LinearLayout eventbusContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventbusContainer == null) {
        break missingId;
      }

      id = R.id.eventbus_text;
      TextView eventbusText = ViewBindings.findChildViewById(rootView, id);
      if (eventbusText == null) {
        break missingId;
      }

      id = R.id.groupie_container;
      LinearLayout groupieContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupieContainer == null) {
        break missingId;
      }

      id = R.id.groupie_text;
      TextView groupieText = ViewBindings.findChildViewById(rootView, id);
      if (groupieText == null) {
        break missingId;
      }

      id = R.id.jackson_container;
      LinearLayout jacksonContainer = ViewBindings.findChildViewById(rootView, id);
      if (jacksonContainer == null) {
        break missingId;
      }

      id = R.id.jackson_text;
      TextView jacksonText = ViewBindings.findChildViewById(rootView, id);
      if (jacksonText == null) {
        break missingId;
      }

      id = R.id.jsoup_container;
      LinearLayout jsoupContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsoupContainer == null) {
        break missingId;
      }

      id = R.id.jsoup_text;
      TextView jsoupText = ViewBindings.findChildViewById(rootView, id);
      if (jsoupText == null) {
        break missingId;
      }

      id = R.id.liveevent_container;
      LinearLayout liveeventContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveeventContainer == null) {
        break missingId;
      }

      id = R.id.liveevent_text;
      TextView liveeventText = ViewBindings.findChildViewById(rootView, id);
      if (liveeventText == null) {
        break missingId;
      }

      id = R.id.maskableframelayout_container;
      LinearLayout maskableframelayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (maskableframelayoutContainer == null) {
        break missingId;
      }

      id = R.id.maskableframelayout_text;
      TextView maskableframelayoutText = ViewBindings.findChildViewById(rootView, id);
      if (maskableframelayoutText == null) {
        break missingId;
      }

      // The single explanation texts are checked in the same sequence as the pairs, so a missing
      // mit_explanation_text is reported ahead of any missing mpandroidchart view.
      id = R.id.mit_explanation_text;
      TextView mitExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (mitExplanationText == null) {
        break missingId;
      }

      id = R.id.mpandroidchart_container;
      LinearLayout mpandroidchartContainer = ViewBindings.findChildViewById(rootView, id);
      if (mpandroidchartContainer == null) {
        break missingId;
      }

      id = R.id.mpandroidchart_text;
      TextView mpandroidchartText = ViewBindings.findChildViewById(rootView, id);
      if (mpandroidchartText == null) {
        break missingId;
      }

      id = R.id.open_source_software_title;
      TextView openSourceSoftwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (openSourceSoftwareTitle == null) {
        break missingId;
      }

      id = R.id.pdfviewpager_container;
      LinearLayout pdfviewpagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfviewpagerContainer == null) {
        break missingId;
      }

      id = R.id.pdfviewpager_text;
      TextView pdfviewpagerText = ViewBindings.findChildViewById(rootView, id);
      if (pdfviewpagerText == null) {
        break missingId;
      }

      id = R.id.photoview_container;
      LinearLayout photoviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoviewContainer == null) {
        break missingId;
      }

      id = R.id.photoview_text;
      TextView photoviewText = ViewBindings.findChildViewById(rootView, id);
      if (photoviewText == null) {
        break missingId;
      }

      id = R.id.retrofit_container;
      LinearLayout retrofitContainer = ViewBindings.findChildViewById(rootView, id);
      if (retrofitContainer == null) {
        break missingId;
      }

      id = R.id.retrofit_text;
      TextView retrofitText = ViewBindings.findChildViewById(rootView, id);
      if (retrofitText == null) {
        break missingId;
      }

      id = R.id.simplecropview_container;
      LinearLayout simplecropviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (simplecropviewContainer == null) {
        break missingId;
      }

      id = R.id.simplecropview_text;
      TextView simplecropviewText = ViewBindings.findChildViewById(rootView, id);
      if (simplecropviewText == null) {
        break missingId;
      }

      // The root is taken by cast rather than by id lookup, with no null check; a root that is not
      // a LinearLayout fails here with ClassCastException, and only after every earlier lookup has
      // succeeded.
      LinearLayout thirdPartyAckRootContainer = (LinearLayout) rootView;

      // Lookups resume after the root cast; the tiffbitmapfactory, youtubeplayer, zoomlayout and
      // zxing views are still required and can still stop binding.
      id = R.id.tiffbitmapfactory_container;
      LinearLayout tiffbitmapfactoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (tiffbitmapfactoryContainer == null) {
        break missingId;
      }

      id = R.id.tiffbitmapfactory_text;
      TextView tiffbitmapfactoryText = ViewBindings.findChildViewById(rootView, id);
      if (tiffbitmapfactoryText == null) {
        break missingId;
      }

      id = R.id.youtubeplayer_container;
      LinearLayout youtubeplayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeplayerContainer == null) {
        break missingId;
      }

      id = R.id.youtubeplayer_text;
      TextView youtubeplayerText = ViewBindings.findChildViewById(rootView, id);
      if (youtubeplayerText == null) {
        break missingId;
      }

      id = R.id.zoomlayout_container;
      LinearLayout zoomlayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomlayoutContainer == null) {
        break missingId;
      }

      id = R.id.zoomlayout_text;
      TextView zoomlayoutText = ViewBindings.findChildViewById(rootView, id);
      if (zoomlayoutText == null) {
        break missingId;
      }

      id = R.id.zxing_container;
      LinearLayout zxingContainer = ViewBindings.findChildViewById(rootView, id);
      if (zxingContainer == null) {
        break missingId;
      }

      // Last required lookup; if it succeeds, every local in the block is non-null and the
      // constructor call below runs.
      id = R.id.zxing_text;
      TextView zxingText = ViewBindings.findChildViewById(rootView, id);
      if (zxingText == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and
      // thirdPartyAckRootContainer receive the same object. Argument order must match the
      // constructor's parameter order: many neighbouring arguments share a type, so a swap would
      // still compile.
      return new ThirdPartyAcksLayoutBinding((LinearLayout) rootView, androidswipelayoutContainer,
          androidswipelayoutText, apacheCommonsLangContainer, apacheCommonsLangText,
          apacheExplanationText, blurviewContainer, blurviewText, eventbusContainer, eventbusText,
          groupieContainer, groupieText, jacksonContainer, jacksonText, jsoupContainer, jsoupText,
          liveeventContainer, liveeventText, maskableframelayoutContainer,
          maskableframelayoutText, mitExplanationText, mpandroidchartContainer, mpandroidchartText,
          openSourceSoftwareTitle, pdfviewpagerContainer, pdfviewpagerText, photoviewContainer,
          photoviewText, retrofitContainer, retrofitText, simplecropviewContainer,
          simplecropviewText, thirdPartyAckRootContainer, tiffbitmapfactoryContainer,
          tiffbitmapfactoryText, youtubeplayerContainer, youtubeplayerText, zoomlayoutContainer,
          zoomlayoutText, zxingContainer, zxingText);
    }
    // Runs only after a break; id still holds the failed lookup's resource id, which
    // getResourceName turns into a full name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not forced
    // to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
