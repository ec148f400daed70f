package org.welraria.mobile.ui.preference;

import android.content.Context;
import androidx.preference.Preference;
import android.util.AttributeSet;

import org.welraria.mobile.shared.R;

/**
 * A preference that only shows the support logo graphic in the preference list.
 */
public class SupportLogoPreference extends Preference {

	public SupportLogoPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The logo is supplied as the widget layout, so it appears in the widget area of the row.
		setWidgetLayoutResource(R.layout.support_preference_logo);
	}
}
