/*
 * Shows the license explanations and a list of third-party library credits, each as clickable HTML
 * in its own TextView. onCreate inflates the layout, sets a sub-navigation action bar with a close
 * icon, and then fills every text view. Each TextView gets LinkMovementMethod so taps open links,
 * and a helper removes the link underlines. The home/up button closes the screen.
 */
package org.welraria.mobile.ui.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.ThirdPartyAcksLayoutBinding;
import org.welraria.mobile.utility.ScreenUtil;
import org.welraria.mobile.utility.UrlSpanNoUnderline;

/**
 * Activity for the 3rd-party acknowledgments.
 */
public class ThirdPartyAcknowledgementsActivity extends InteractionActionBarActivity {
    /**
     * Assigned in onCreate before any text setup, which reads its views.
     */
    private ThirdPartyAcksLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ThirdPartyAcksLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // configSubNavActionBar may return null; in that case the close icon is skipped, but the
        // text is still filled in.
        ActionBar actionBar = configSubNavActionBar(getString(R.string.third_party_acknowledgments));
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_close);
        }

        // Must come after setContentView, because it writes into the inflated binding views.
        setupTextViewLinks();
    }

    private void setupTextViewLinks() {
        setupLink(binding.apacheExplanationText, R.string.apache_explanation);
        setupLink(binding.mitExplanationText, R.string.mit_explanation);

        setupItemLink(binding.apacheCommonsLangText, R.string.apache_commons_lang_name, R.string.apache_commons_lang_copyright, R.string.apache_commons_lang_url);
        setupItemLink(binding.eventbusText, R.string.eventbus_name, R.string.eventbus_copyright, R.string.eventbus_url);
        setupItemLink(binding.jacksonText, R.string.jackson_name, R.string.jackson_copyright, R.string.jackson_url);
        setupItemLink(binding.pdfviewpagerText, R.string.pdfviewpager_name, R.string.pdfviewpager_copyright, R.string.pdfviewpager_url);
        setupItemLink(binding.photoviewText, R.string.photoview_name, R.string.photoview_copyright, R.string.photoview_url);
        setupItemLink(binding.simplecropviewText, R.string.simplecropview_name, R.string.simplecropview_copyright, R.string.simplecropview_url);
        setupItemLink(binding.androidswipelayoutText, R.string.androidswipelayout_name, R.string.androidswipelayout_copyright, R.string.androidswipelayout_url);
        setupItemLink(binding.retrofitText, R.string.retrofit_name, R.string.retrofit_copyright, R.string.retrofit_url);
        setupItemLink(binding.mpandroidchartText, R.string.mpandroidchart_name, R.string.mpandroidchart_copyright, R.string.mpandroidchart_url);
        setupItemLink(binding.zoomlayoutText, R.string.zoomlayout_name, R.string.zoomlayout_copyright, R.string.zoomlayout_url);
        setupItemLink(binding.liveeventText, R.string.liveevent_name, R.string.liveevent_copyright, R.string.liveevent_url);
        setupItemLink(binding.jsoupText, R.string.jsoup_name, R.string.jsoup_copyright, R.string.jsoup_url);
        setupItemLink(binding.groupieText, R.string.groupie_name, R.string.groupie_copyright, R.string.groupie_url);
        setupItemLink(binding.zxingText, R.string.zxing_name, R.string.zxing_copyright, R.string.zxing_url);
        setupItemLink(binding.maskableframelayoutText, R.string.maskableframelayout_name, R.string.maskableframelayout_copyright, R.string.maskableframelayout_url);
        setupItemLink(binding.blurviewText, R.string.blurview_name, R.string.blurview_copyright, R.string.blurview_url);
        setupItemLink(binding.youtubeplayerText, R.string.youtubeplayer_name, R.string.youtubeplayer_copyright, R.string.youtubeplayer_url);
        setupItemLink(binding.tiffbitmapfactoryText, R.string.tiffbitmapfactory_name, R.string.tiffbitmapfactory_copyright, R.string.tiffbitmapfactory_url);
    }

    /**
     * The resource text goes through fromHtml to become link spans; without the movement method
     * the spans would show but would not respond to taps.
     */
    private void setupLink(TextView tv, @StringRes int id) {
        tv.setText(ScreenUtil.fromHtml(getString(id)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        UrlSpanNoUnderline.stripUnderlinesAndAddLanguage(tv);
    }

    private void setupItemLink(TextView tv, @StringRes int nameId, @StringRes int copyId, @StringRes int urlId) {
        final String name = getString(nameId);
        final String copyright = getString(copyId);
        final String text = "<a href=\"" + getString(urlId) + "\">" + name + "</a> " + copyright;

        tv.setText(ScreenUtil.fromHtml(text));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        UrlSpanNoUnderline.stripUnderlinesAndAddLanguage(tv);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action bar's home button closes this screen directly; every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
