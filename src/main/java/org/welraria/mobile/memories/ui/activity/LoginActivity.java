/*
 * Customizes the shared login flow: it locks orientation before creation, skips intro screens,
 * starts SyncService during app init and sends the user on to MemoriesActivity. After a successful
 * login it builds a PersonVitals from the logged-in user's names and pid and stores it in
 * CachedPersonClient, keyed by that pid.
 */
package org.welraria.mobile.memories.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedPersonClient;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.services.SyncService;
import org.welraria.mobile.ui.activity.BaseLoginActivity;
import org.welraria.mobile.utility.ScreenUtil;

/**
 * Activity to handle Login.
 */
public class LoginActivity extends BaseLoginActivity {

	@Override
	public void onBeforeMainActivity() {
		// nothing to do
	}

	@Override
	public boolean showIntroScreens() {
		return false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the orientation rule is in place before the base
		// activity does its own setup.
		ScreenUtil.blockLandscapeIfNecessary(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initApp() {
		super.initApp();
		Intent intent = new Intent(this, SyncService.class);
		intent.putExtra("org.welraria.mobile.services.SyncService.extra.ACTION", "START");
		startService(intent);
	}

	/*
	 * (non-Javadoc)
	 * @see org.welraria.mobile.ui.activity.BaseLoginActivity#getNextIntent()
	 */
	@Override
	public Intent getNextIntent() {
		return new Intent(AppConfig.getContext(), MemoriesActivity.class);
	}

	@Override
	public void onSuccessfulLogin() {
		FSUser fsUser = FSUser.getInstance(this);
		// Only the display, given and family names and the pid are copied from the user; other
		// PersonVitals fields keep their defaults.
		PersonVitals person = new PersonVitals();
		person.setDisplayName(fsUser.getDisplayName());
		person.setGivenName(fsUser.getGivenName());
		person.setSurName(fsUser.getFamilyName());
		person.setPid(fsUser.getPid());
		CachedPersonClient.getInstance(this).addItem(fsUser.getPid(), person);
	}
}
