package org.welraria.mobile.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.VersionInfo;
import org.welraria.mobile.events.FinishedIntroEvent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.manager.ICachesManager;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.manager.VersionInfoManager;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.dialog.SandboxSelectorDialog;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.EnvironmentInfo;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;
import org.welraria.mobile.utility.ScreenUtil;
import org.welraria.mobile.utility.UrlUtil;

/**
 * Base activity for logging in. While the splash view is showing, version-info messages are handled; afterwards the
 * activity either skips straight to the next activity when the user's credentials are already set, or shows the
 * login form.
 * <p/>
 * NOTE: there is a HiddenButton (the 'banner' between logo and login form labels) that is clicked 5 times to open
 * the sandbox selector dialog.
 */
public abstract class BaseLoginActivity extends FragmentActivity implements
    AppCompatWarningDialog.AppCompatWarningHandler, VersionInfoMessageDialog.VersionInfoMessageHandler {

  private static final String LOG_TAG = "FS Android - " + BaseLoginActivity.class.toString();
  private static final String SANDBOX_SELECTOR_DLG_TAG = "SandboxSelectorDialog";
  private static final String APPCOMPAT_WARNING_DLG_TAG = "AppCompatWarning";
  private static final String VERSION_INFO_DISABLED_DLG_TAG = "VersionInfoDisabledDialog";
  private static final String VERSION_INFO_GLOBAL_DLG_TAG = "VersionInfoGlobalDialog";
  private static final String VERSION_INFO_UPGRADE_DLG_TAG = "VersionInfoUpgradeVersionDialog";
  private static final String VERSION_INFO_VERSION_MSG_DLG_TAG = "VersionInfoVersionMessageDialog";

  private static final String LOGIN_PROGRESS_SHOWING_KEY = "loginProgressDialogShowing";
  private static final String DISMISS_SPLASH_WITH_TIMER = "DismissSplashWithTimer";
  private static final String SWITCHER_DISPLAYED_CHILD = "SwitcherDisplayedChild";

  private static final String DID_SHOW_INTRO_SCREENS = "DidShowIntroScreens";
  private static final String DID_RUN_APPCOMPAT = "DidRunAppcompat";
  private static final String DID_RUN_UPGRADE_MOBILE_MESSAGE = "DidRunUpgradeMobileMessage";
  private static final String DID_RUN_GLOBAL_MOBILE_MESSAGE = "DidRunGlobalMobileMessage";
  private static final String DID_RUN_VERSION_SPECIFIC_MOBILE_MESSAGE = "DidRunVersionSpecificMobileMessage";

  private static final String PRODUCTION_MODE = "";
  private static final String INTEGRATION_MODE = "Integration";
  private static final String BETA_MODE = "Sandbox";
  private static final String CORNERSTONE_MODE = "Cornerstone";

  private static final String DEVICE_RAINBOW_CHECK = "Rainbow";
  private static final String DEVICE_SAMSUNG_CHECK = "Samsung";
  private static final String DEVICE_WIKO_CHECK = "Wiko";
  private static final String OS_VERSION_CHECK = "4.2.2";

  private static final int LOGIN_SUCCESSFUL = 0;
  private static final int LOGIN_FAILED_NO_NETWORK = 1;
  private static final int LOGIN_FAILED_BAD_CREDENTIALS = 2;
  private static final int LOGIN_FAILED_HTTP_EXCEPTION = 4;
  private static final int LOGIN_FAILED_REASON_UNKNOWN = -1;
  private static final int SPLASH_VIEW = 0;
  private static final int LOGIN_VIEW = 1;

  public static final String NO_REDIRECT = "LoginActivity.NO_REDIRECT";

  private EditText pwEditText;
  private EditText userEditText;
  private TextView recoverCredsText;
  private TextView createAccountText;
  private ViewSwitcher switcher;
  private Button hiddenButton;
  private int signInActionId;
  private View signInButton;

  private boolean isActivityRunning = false;

  private boolean didRunAppCompatCheck = false;
  private boolean didRunUpgradeMobileMessage = false;
  private boolean didRunGlobalMobileMessage = false;
  private boolean didRunVersionSpecificMobileMessage = false;
  protected boolean didShowIntroScreens = false;

  private int dismissSplashWithTimer = 0;

  private GuardAgainstDisconnectedNetwork networkHelper = GuardAgainstDisconnectedNetwork.getInstance();
  private int hiddenClickCount = 0;
  private boolean cameFromRotatedLoginInProgress = false;

  private void findViewsAndResources() {

    pwEditText = (EditText) findViewById(R.id.editText1);
    userEditText = (EditText) findViewById(R.id.edit_message);
    recoverCredsText = (TextView) findViewById(R.id.recover_creds_textView);
    createAccountText = (TextView) findViewById(R.id.create_account_textView);
    signInActionId = getResources().getInteger(R.integer.login_ime_action_id);
    switcher = (ViewSwitcher) findViewById(R.id.login_view_switcher);
    hiddenButton = (Button) findViewById(R.id.sandboxButton);
    signInButton = findViewById(R.id.button_sign_in);
  }

  @Override
  public void onCreate(Bundle inSavedInstanceState) {
    super.onCreate(inSavedInstanceState);
    // Registered here and unregistered in onDestroy. EventBus calls onEventMainThread on the main
    // thread for each FinishedIntroEvent posted in between.
    EventBus.getDefault().register(this);

    initApp();

    setContentView(R.layout.login_material_layout);
    findViewsAndResources();
    setSandboxVisuality(hiddenButton);

    if (recoverCredsText != null) {
      setTextViewLinks(recoverCredsText, R.string.forgot_username_password);
    }
    if (createAccountText != null) {
      setTextViewLinks(createAccountText, R.string.register);
    }

    switcher.setInAnimation(this, R.anim.abc_fade_in);
    switcher.setOutAnimation(this, R.anim.abc_fade_out);

    setupButtonsAndInputs();

    if (inSavedInstanceState != null) {
      dismissSplashWithTimer = inSavedInstanceState.getInt(DISMISS_SPLASH_WITH_TIMER, dismissSplashWithTimer);
      didRunAppCompatCheck = inSavedInstanceState.getBoolean(DID_RUN_APPCOMPAT, didRunAppCompatCheck);
      didRunUpgradeMobileMessage = inSavedInstanceState
          .getBoolean(DID_RUN_UPGRADE_MOBILE_MESSAGE, didRunUpgradeMobileMessage);
      didRunGlobalMobileMessage = inSavedInstanceState
          .getBoolean(DID_RUN_GLOBAL_MOBILE_MESSAGE, didRunGlobalMobileMessage);
      didRunVersionSpecificMobileMessage = inSavedInstanceState
          .getBoolean(DID_RUN_VERSION_SPECIFIC_MOBILE_MESSAGE, didRunVersionSpecificMobileMessage);

      didShowIntroScreens = inSavedInstanceState.getBoolean(DID_SHOW_INTRO_SCREENS, didShowIntroScreens);
      int child = inSavedInstanceState.getInt(SWITCHER_DISPLAYED_CHILD, SPLASH_VIEW);
      switcher.setDisplayedChild(child);

      cameFromRotatedLoginInProgress = inSavedInstanceState.getBoolean(LOGIN_PROGRESS_SHOWING_KEY, false);
      // The activity was recreated during a login. The spinner is restored and the message checks
      // are skipped, and onResume starts the login again from the restored fields.
      if (cameFromRotatedLoginInProgress) {
        showProgressSpinner();
        return;
      }
    }

    // without a redirect, go straight to the login view
    boolean noRedirect = getIntent().getBooleanExtra(NO_REDIRECT, false);
    // With NO_REDIRECT the login form shows at once and the app-compat and version-info checks
    // never run, so the splash flags stay false.
    if (noRedirect) {
      showLoginView();
    } else {
      showAppCompatWarningIfNeeded();
      showMobileMessagesIfNeeded();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private void setupButtonsAndInputs() {

    hiddenButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FSUser theUser = FSUser.getInstance();
        hiddenClickCount++;
        // Five taps open the sandbox selector. The count then resets, so another five are needed
        // for the next one. The count is not saved across recreation.
        if (5 <= hiddenClickCount) {
          // set the clickCount back to 0
          hiddenClickCount = 0;
          SandboxSelectorDialog dialog = SandboxSelectorDialog.createInstance(theUser.getServerType());
          dialog.show(getSupportFragmentManager(), SANDBOX_SELECTOR_DLG_TAG);
        }
      }
    });

    pwEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts both the standard Done action and the custom action id from resources.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == signInActionId) {
          doLogin(v);
          return true;
        }
        return false;
      }
    });

    signInButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        doLogin(v);
      }
    });
  }

  private void loginAnalytics(boolean usedDialog) {
    Map<String, String> map = new HashMap<String, String>();
    // usedDialog true is recorded as "yes".
    map.put("used login screen", usedDialog ? "yes" : "no");
    map.put("membership", FSUser.getInstance().isMember() ? "member" : "nonmember");
    Analytics.tag("login", map);
  }


  private void checkIntroScreens() {


    if (!showIntroScreens()) {
      // skip the login or show the login view
      skipLoginIfPossible();
    }
  }

  /**
   * Called when the user is finished with the intro screens.
   *
   * @param event The event that was received/fired.
   */
  public void onEventMainThread(FinishedIntroEvent event) {
    // Make sure we know that we showed the screens
    didShowIntroScreens = true;
    // This is no longer the first launch
    AppConfig.setFirstLaunch(false);

    skipLoginIfPossible();
  }


  /**
   * If the user is already logged in, skip to the next part.
   */
  private void skipLoginIfPossible() {

    // make sure we actually have an FSUser
    FSUser user = FSUser.getInstance();
    // Skipping requires an existing user with credentials set and a non-blank pid. Otherwise the
    // login form is shown.
    if (user == null || !user.isCredentialsSet() || StringUtils.isBlank(user.getPid())) {
      showLoginView();
      return;
    }

    // make sure it's a temporary session
    user.makeSessionTemporary();

    Intent newIntent = getNextIntent();
    // The order is: start the next activity, run the subclass hook, then finish, the same as after
    // a successful login.
    startActivity(newIntent);
    onBeforeMainActivity();
    finish();
  }

  private void showLoginView() {
    // Analytics is tagged only on an actual switch, so repeated calls are not counted twice.
    if (switcher != null && switcher.getDisplayedChild() != LOGIN_VIEW) {
      Analytics.tag("login screen");
      switcher.setDisplayedChild(LOGIN_VIEW);
    }
  }

  protected void initApp() {
  }

  /**
   * Capture Analytics based on the URL.
   *
   * @param url the url to capture
   */
  private void captureLinkAnalytics(String url) {
    String value;
    if (url.startsWith(getString(R.string.register_link_url))) {
      value = "create account";
    } else if (url.startsWith(getString(R.string.recover_username_link_url))) {
      value = "username";
    } else if (url.startsWith(getString(R.string.recover_password_link_url))) {
      value = "password";
    } else {
      value = "unknown";
    }
    Analytics.tag("login recovery", "type", value);
  }

  /**
   * Makes the link inside of TextView clickable. Analytics are recorded on click.
   *
   * @param strBuilder The spannable string the link lives in
   * @param span       The link span to be clicked
   */
  private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
    int start = strBuilder.getSpanStart(span);
    int end = strBuilder.getSpanEnd(span);
    int flags = strBuilder.getSpanFlags(span);
    ClickableSpan clickable = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        // First we need to see if the string is the notation for a string resource
        String url = getUrlString(span.getURL());
        Log.e(LOG_TAG, "on click in makeLinkClickable: " + url);
        // Capture the click for analytics
        captureLinkAnalytics(url);
        UrlUtil.startBrowserIntent(BaseLoginActivity.this, Uri.parse(url));
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }
    };
    // The URLSpan is replaced by a ClickableSpan over the same range with the same flags. Clicks
    // then go through resource resolution and analytics instead of URLSpan's own URL opening.
    strBuilder.removeSpan(span);
    strBuilder.setSpan(clickable, start, end, flags);
  }

  /**
   * Gets a resource string that wraps the URL. If no URL is found, we assume it is an actual URL and not a resource
   * reference to be de-referenced.
   *
   * @param original the raw URL to be potentially sent out to get the strings.xml file
   * @return the URL that was in strings.xml or the URL that was passed in originally
   */
  private String getUrlString(String original) {
    Log.i(LOG_TAG, "getUrlString: " + original);
    String defPackage = getPackageName();
    int beg = original.indexOf("[@string/");
    if (beg != -1) {
      int end = original.indexOf("]", beg);
      // For "[@string/register_link_url]", beg + 2 skips "[@", so name becomes
      // "string/register_link_url". getIdentifier accepts this "type/name" form when the type
      // argument is null. The resolved string replaces the whole original, so any text outside the
      // brackets is dropped. If "]" is missing, end is -1 and substring throws.
      String name = original.substring(beg + 2, end);
      int resId = getResources().getIdentifier(name, null, defPackage);
      // getIdentifier returns 0 when no resource matches.
      if (resId == 0) {
        throw new IllegalArgumentException("Failed to resolve link to @" + name);
      }
      original = UrlUtil.addLanguageToUrl(getString(resId));
    }
    return original;
  }

  /**
   * Sets the string resource with links in it (denoted with anchor tags) to the specified in the TextView. Also sets
   * the movement method to use a LinkMovementMethod in order to catch the View.OnClick event.
   *
   * @param textView         The textView to set the links in.
   * @param stringResourceId The string resource to pull the links from.
   */
  private void setTextViewLinks(final TextView textView, int stringResourceId) {
    String rawString = getString(stringResourceId);
    CharSequence sequence = Html.fromHtml(rawString);
    textView.setText(sequence);
    SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
    // getUrls reads the spans from the text just set, so setText(sequence) must come first. The
    // builder copy holds the same span objects, which lets makeLinkClickable find their ranges in
    // it.
    URLSpan[] urls = textView.getUrls();
    for (URLSpan span : urls) {
      makeLinkClickable(strBuilder, span);
    }
    textView.setText(strBuilder);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  protected void onResume() {
    super.onResume();
    isActivityRunning = true;
    // we came in from a rotated phone and there was a login in progress
    if (cameFromRotatedLoginInProgress) {
      cameFromRotatedLoginInProgress = false;
      removeProgressSpinner();
      // pwEditText is passed only so that doLogin takes the branch that reads the username and
      // password fields.
      doLogin(pwEditText);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    isActivityRunning = false;
  }

  public void setSandboxVisuality() {
    if (hiddenButton != null) {
      setSandboxVisuality(hiddenButton);
    }
  }

  /**
   * Sets the visual identification of the sandbox/integration system.
   *
   * @param inButton The button.
   */
  private void setSandboxVisuality(Button inButton) {
    FSUser user = FSUser.getInstance();
    int bgColorId = R.color.clear_background;
    String contentDesc = "";
    // Server types 1 and 2 share the sandbox colour and differ only in content description. Any
    // other value keeps the clear background.
    switch (user.getServerType()) {
      case 1:
        bgColorId = R.color.sandbox_background_solid_title;
        contentDesc = BETA_MODE;
        break;
      case 2:
        bgColorId = R.color.sandbox_background_solid_title;
        contentDesc = INTEGRATION_MODE;
        break;
      case 3:
        bgColorId = R.color.cornerstone_background_solid_title;
        contentDesc = CORNERSTONE_MODE;
        break;
      default:
        break;
    }
    int bgColor = getResources().getColor(bgColorId);
    inButton.setBackgroundColor(bgColor);
    inButton.setContentDescription(contentDesc);
  }

  @Override
  public void onSaveInstanceState(Bundle inSavedInstanceState) {
    super.onSaveInstanceState(inSavedInstanceState);
    // Spinner visibility stands for "login in progress" across recreation and is read back in
    // onCreate.
    inSavedInstanceState.putBoolean(LOGIN_PROGRESS_SHOWING_KEY, isProgressSpinnerVisible());
    inSavedInstanceState.putInt(SWITCHER_DISPLAYED_CHILD, switcher.getDisplayedChild());
    inSavedInstanceState.putInt(DISMISS_SPLASH_WITH_TIMER, dismissSplashWithTimer);
    inSavedInstanceState.putBoolean(DID_RUN_APPCOMPAT, didRunAppCompatCheck);
    inSavedInstanceState.putBoolean(DID_RUN_UPGRADE_MOBILE_MESSAGE, didRunUpgradeMobileMessage);
    inSavedInstanceState.putBoolean(
        DID_RUN_VERSION_SPECIFIC_MOBILE_MESSAGE, didRunVersionSpecificMobileMessage);
    inSavedInstanceState.putBoolean(DID_RUN_GLOBAL_MOBILE_MESSAGE, didRunGlobalMobileMessage);
    inSavedInstanceState.putBoolean(DID_SHOW_INTRO_SCREENS, didShowIntroScreens);

  }

  /**
   * Method to start a user login if online. Otherwise, we'll prompt the user they are offline.
   *
   * @param view that was clicked to launch this action.
   */
  public void doLogin(View view) {


    ScreenUtil.dismissKeyboard(this);

    if (networkHelper.connectedToNetwork()) {

      String uid = null;
      String pw = null;
      if (view != null) {

        uid = userEditText.getText().toString().trim();
        pw = pwEditText.getText().toString();
      }

      // A blank username or password starts no login and shows no message. The username is trimmed
      // but the password is not, so spaces around the password are kept.
      if (StringUtils.isNotBlank(uid) && StringUtils.isNotBlank(pw)) {
        FSUser user = FSUser.getInstance();
        user.setUsername(uid);
        user.setPassword(pw);

        LoginAsyncTask task = new LoginAsyncTask();
        task.execute();
      }
    } else {
      networkHelper.showDialog(this);
    }
  }

  protected void showProgressSpinner() {
    View v = findViewById(R.id.login_progress_spinner);
    if (v != null) {
      v.setVisibility(View.VISIBLE);
    }
  }

  protected void removeProgressSpinner() {
    View v = findViewById(R.id.login_progress_spinner);
    if (v != null) {
      v.setVisibility(View.GONE);
    }
  }

  protected boolean isProgressSpinnerVisible() {
    View v = findViewById(R.id.login_progress_spinner);
    return v != null && v.getVisibility() == View.VISIBLE;
  }

  private void checkIfAllMessagesHaveDisplayed() {
    // All four flags must be set before leaving the splash. Each path that finishes (a handler
    // that shows nothing, or a dialog's dismissal callback) calls this, and only the last one to
    // complete moves on.
    if (didRunAppCompatCheck && didRunUpgradeMobileMessage && didRunGlobalMobileMessage
        && didRunVersionSpecificMobileMessage) {
      // dismissSplashWithTimer reaches 2 only when both the app-compat check and the version-info
      // pass finished without showing any dialog. In that case the splash is held for 3000 ms
      // before moving on. If either one showed a dialog, the user already spent time on the splash
      // reading it, so the flow continues at once.
      if (dismissSplashWithTimer == 2) {
        // at this point, we check the flag and decide if we can dismiss the splash or not
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
          @Override
          public void run() {
            checkIntroScreens();
          }
        }, 3000);
      } else {
        checkIntroScreens();
      }
    }
  }

  /**
   * fetch version-info from the remote server.
   */
  private void showMobileMessagesIfNeeded() {
    FragmentManager fragMan = getSupportFragmentManager();

    if (fragMan.findFragmentByTag(VERSION_INFO_DISABLED_DLG_TAG) == null
        && fragMan.findFragmentByTag(VERSION_INFO_GLOBAL_DLG_TAG) == null
        && fragMan.findFragmentByTag(VERSION_INFO_UPGRADE_DLG_TAG) == null
        && fragMan.findFragmentByTag(VERSION_INFO_VERSION_MSG_DLG_TAG) == null) {
      // at this point, no dialogs are showing because of the version-info
      VersionInfoAsyncTask task = new VersionInfoAsyncTask();
      task.execute();
    }
  }


  /**
   * Inspect the current system notice; if it has not been dismissed and is in effect, act on it.
   */
  private boolean handleSystemNoticeIfNeeded() {

    SettingsManagerBase settings = AppConfig.getFsSharedObjectFactory().getSettingsManager();
    if (settings.isSystemNoticeDismissed() || settings.isSystemNoticeMemberOnly()
        || StringUtils.isBlank(settings.getSystemNoticeId())) {
      return false;
    }
    long nowInMillis = System.currentTimeMillis();
    // An expiry of zero or less means the notice never expires. The notice applies while
    // effectiveOn <= now < expireOn.
    long expireOn = (settings.getSystemNoticeExpireOn() > 0) ? settings.getSystemNoticeExpireOn() : Long.MAX_VALUE;

    boolean isTime = (settings.getSystemNoticeEffectiveOn() <= nowInMillis && expireOn > nowInMillis);

    ICachesManager cachesManager = AppConfig.getFsSharedObjectFactory().getCachesManager();
    if (!isTime) {
      return false;
    }
    // there is a system notice and the current time is within the effectiveOn -- expiresOn range. Respond as needed.
    String systemNoticeMessage = settings.getSystemNoticeMessage();
    switch (systemNoticeMessage) {
      case "expire_cache":
        cachesManager.expireAllCaches();
        break;
      case "clear_cache":
        cachesManager.clearPedigreeDataCaches();
        break;
      case "expire_session":
        FSUser.getInstance().clearSession();
        break;
      case "clear_credentials":
        FSUser.getInstance().logoutUser();
        break;
      default:
        break;
    }
    // Marked dismissed even for an unrecognised message, so later passes return at the first check
    // instead of repeating the action.
    settings.setSystemNoticeDismissed(true);
    return true; // yes, we handled a system notice

  }


  /**
   * Check settings manager and decide if we need to handle a global notice.
   */
  private boolean handleGlobalNoticeIfNeeded() {

    SettingsManagerBase settings = AppConfig.getFsSharedObjectFactory().getSettingsManager();
    boolean isDismissed = settings.isGlobalNoticeDismissed();
    boolean isDisplayed = getSupportFragmentManager().findFragmentByTag(VERSION_INFO_GLOBAL_DLG_TAG) != null;
    boolean isValidId = StringUtils.isNotBlank(settings.getGlobalNoticeId());
    boolean isValidMessage = StringUtils.isNotBlank(settings.getGlobalNoticeMessage());
    long expiresOn = (settings.getGlobalNoticeExpireOn() > 0) ? settings.getGlobalNoticeExpireOn() : Long.MAX_VALUE;
    boolean isExpired = System.currentTimeMillis() > expiresOn;
    boolean shouldShow = (!isDismissed && !isDisplayed && !isExpired && isValidId && isValidMessage
        && isActivityRunning);
    VersionInfoMessageDialog globalDailog;

    if (shouldShow) {
      String title = getString(R.string.version_info_message_title);
      String message = settings.getGlobalNoticeMessage();
      globalDailog = VersionInfoMessageDialog.createInstance(
          title, message, 0);
      // Fragment dialogs are shown only while resumed, because a FragmentManager commit after
      // onSaveInstanceState throws IllegalStateException.
      if (isActivityRunning && !isFinishing()) {
        globalDailog.show(getSupportFragmentManager(), VERSION_INFO_GLOBAL_DLG_TAG);
        return true; // global notice is displayed
      }
    }
    // This is reached whenever nothing is shown, including while the activity is paused. The
    // notice is not marked dismissed in settings then, so it can still show on a later launch.
    didRunGlobalMobileMessage = true;            // mark as having been handled
    return false;                      // we did not need to display a global notice

  }

  /*
   * Version specific messages are not shown; this only marks them as handled.
   */
  private boolean handleVersionSpecificMessage() {
    // Always reports that nothing was shown, and handlePreLoginVersionInfoMessages relies on that
    // false return.
    didRunVersionSpecificMobileMessage = true;
    return false;
  }


  /* We have logic to decide if the update to version message & button should appear. Business logic:
   * if
   *        Not dismissed,
   *        and not presently displayed?
   *        and requested_version in key/value is not same as app_store_version
   *        and time that app_store_version was published is older than one week
   */
  private boolean handleUpgradeMessageIfNeeded() {
    boolean isDismissed = AppConfig.getFsSharedObjectFactory().getSettingsManager().isUpdateVersionDismissed();
    boolean isDisplayed = getSupportFragmentManager().findFragmentByTag(VERSION_INFO_UPGRADE_DLG_TAG) != null;
    boolean shouldShow = !isDismissed && !isDisplayed;

    VersionInfoMessageDialog upgradeDialog;
    // getRequestedVersion() must return non-null, since equals is called on it.
    if (shouldShow &&
        !AppConfig.getFsSharedObjectFactory().getSettingsManager().getRequestedVersion().equals(
            AppConfig.getFsSharedObjectFactory().getSettingsManager().getAppStoreVersion()) &&
        (AppConfig.getFsSharedObjectFactory().getSettingsManager().getAppStoreVersionPublished() <
            (System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)))) {
      upgradeDialog =
          VersionInfoMessageDialog.createInstance(R.string.version_info_upgrade_state, R.string
              .version_info_upgrade_message);
      if (isActivityRunning && !isFinishing()) {
        upgradeDialog.show(getSupportFragmentManager(), VERSION_INFO_UPGRADE_DLG_TAG);
        return true;
      }
    }
    didRunUpgradeMobileMessage = true;
    return false;
  }

  /**
   * Check if the key/value for version expiration for mobile apps says the present version is disabled, and if so
   * show the disabled dialog.
   *
   * @return True if the disabled dialog was shown; otherwise false.
   */
  private boolean alertUserIfSystemShouldBeDisabled() {
    VersionInfoMessageDialog disabledDialog;
    if ("disabled".equals(AppConfig.getFsSharedObjectFactory().getSettingsManager().getRequestedVersionExpireState())) {
      disabledDialog =
          VersionInfoMessageDialog.createInstance(R.string.version_info_disabled_state, R.string
              .version_info_disabled_message);
      if (isActivityRunning && !isFinishing()) {
        disabledDialog.show(getSupportFragmentManager(), VERSION_INFO_DISABLED_DLG_TAG);
        return true;
      }
    }
    return false;
  }

  /**
   * Display the appropriate dialog to the user, prior to starting the application.
   */
  public void handlePreLoginVersionInfoMessages() {
    // The system notice runs first so that clearing the session or credentials takes effect before
    // skipLoginIfPossible checks them later. Its result does not change which dialogs are shown
    // after it.
    handleSystemNoticeIfNeeded();
    // see if we should disable at this point
    if (alertUserIfSystemShouldBeDisabled()) {
      return;
    }
    boolean didDisplayUpgrade = handleUpgradeMessageIfNeeded();
    boolean didDisplayVersionSpecific = handleVersionSpecificMessage();
    boolean didDisplayGlobal = handleGlobalNoticeIfNeeded();
    // A handler that showed its dialog leaves its own flag unset, and the matching dismissal
    // callback sets it later. The timer count is incremented here only when nothing at all was
    // shown.
    if (!didDisplayGlobal && !didDisplayUpgrade && !didDisplayVersionSpecific) {
      // we didn't display any dialogs so go straight to intro screens
      didRunUpgradeMobileMessage = true;
      didRunVersionSpecificMobileMessage = true;
      didRunGlobalMobileMessage = true;
      dismissSplashWithTimer++;
      checkIfAllMessagesHaveDisplayed();
    }
  }

  @Override
  public void handleVersionUpgradeMessageDismissed() {
    AppConfig.getFsSharedObjectFactory().getSettingsManager().setUpdateVersionDismissed(true);
    didRunUpgradeMobileMessage = true;
    checkIfAllMessagesHaveDisplayed();
  }

  @Override
  public void handleVersionGlobalMessageDismissed() {
    AppConfig.getFsSharedObjectFactory().getSettingsManager().setGlobalNoticeDismissed(true);
    didRunGlobalMobileMessage = true;
    checkIfAllMessagesHaveDisplayed();
  }

  @Override
  public void handleVersionSpecificMessageDismissed() {
    didRunVersionSpecificMobileMessage = true;
    checkIfAllMessagesHaveDisplayed();
  }

  private void showAppCompatWarningIfNeeded() {
    boolean shouldShow = false;
    boolean isDismissed = AppConfig.getFsSharedObjectFactory().getSettingsManager().isAppCompatWarningDismissed();
    // Devices outside the affected set get the warning marked dismissed in settings, so later
    // launches skip the device check.
    if (!isDismissed && !isSamsung422()) {
      // skips the warning dialog and proceeds if not an affected device
      AppConfig.getFsSharedObjectFactory().getSettingsManager().setAppCompatWarningDismissed(true);
      isDismissed = true;
    }
    boolean isDisplayed = getSupportFragmentManager().findFragmentByTag(APPCOMPAT_WARNING_DLG_TAG) != null;

    if (!isDismissed && !isDisplayed) {
      shouldShow = true;
    }
    if (shouldShow) {
      DialogFragment fragment = AppCompatWarningDialog.createInstance();
      fragment.show(getSupportFragmentManager(), APPCOMPAT_WARNING_DLG_TAG);

    } else if (!isDisplayed) {
      didRunAppCompatCheck = true;
      dismissSplashWithTimer++;
      checkIfAllMessagesHaveDisplayed();
    }
  }

  private boolean isSamsung422() {
    EnvironmentInfo info = new EnvironmentInfo();
    String os = info.getOsVersionString(), manufacturer = info.getDeviceString();
    boolean isRainbow = StringUtils.containsIgnoreCase(manufacturer, DEVICE_RAINBOW_CHECK);
    boolean isSamsung = StringUtils.containsIgnoreCase(manufacturer, DEVICE_SAMSUNG_CHECK);
    boolean isWiko = StringUtils.containsIgnoreCase(manufacturer, DEVICE_WIKO_CHECK);
    // This is a plain substring match on the OS version string. The manufacturer checks ignore
    // case.
    boolean is422 = StringUtils.contains(os, OS_VERSION_CHECK);
    return is422 && (isRainbow || isSamsung || isWiko);
  }

  @Override
  public void handleAppCompatWarningDismissed() {
    didRunAppCompatCheck = true;
    checkIfAllMessagesHaveDisplayed();
  }

  /**
   * Get the intent for the next activity.
   *
   * @return The intent.
   */
  protected abstract Intent getNextIntent();

  /**
   * Called before the next activity starts.
   */
  protected abstract void onBeforeMainActivity();

  /**
   * Called when the user has logged in successfully.
   */
  protected abstract void onSuccessfulLogin();

  /**
   * Display the intro screens if the user hasn't run the app for this version before.
   *
   * @return Whether the intro screens will be showing.
   */
  protected abstract boolean showIntroScreens();

  private class VersionInfoAsyncTask extends AsyncTask<String, Integer, Void> {

    @Override
    protected void onPostExecute(Void aVoid) {
      // Runs on the main thread after every fetch attempt, including when no fetch ran or it
      // returned null, so the messages always come from the stored settings.
      handlePreLoginVersionInfoMessages();
    }

    @Override
    protected Void doInBackground(String... params) {
      EnvironmentInfo environmentInfo = new EnvironmentInfo();

      // Only fetch again if the app version changed or the last fetch is more than an hour old.
      if (!environmentInfo.getVersionString()
          .equals(AppConfig.getFsSharedObjectFactory().getSettingsManager().getAppTestVersion()) ||
          AppConfig.getFsSharedObjectFactory().getSettingsManager().getVersionInfoLastFetchTime() <
              (System.currentTimeMillis() - (60 * 60 * 1000))) {
        Log.d(LOG_TAG, "retrieving new version-info...");
        VersionInfo versionInfo;
        VersionInfoManager versionInfoManager = new VersionInfoManager();
        versionInfo = versionInfoManager.getVersionInfo();
        if (versionInfo != null) {
          SettingsManagerBase settingsBase = AppConfig.getFsSharedObjectFactory().getSettingsManager();
          settingsBase.processVersionInfo(versionInfo);
        }
      }
      return null;
    }
  }

  private class LoginAsyncTask extends AsyncTask<String, Integer, Intent> {

    private int loginResult = LOGIN_SUCCESSFUL;

    private int errorStatus = LOGIN_FAILED_REASON_UNKNOWN;

    @Override
    protected void onPostExecute(Intent inIntent) {
      // Results that arrive while the activity is paused are dropped, so no dialog is shown and no
      // activity is started then.
      if (isActivityRunning) {
        if (inIntent == null) {
          removeProgressSpinner();

          AlertDialog alertDialog = new AlertDialog.Builder(BaseLoginActivity.this)
              .create();
          alertDialog.setTitle(getString(R.string.login_failed));
          switch (loginResult) {
            case LOGIN_FAILED_NO_NETWORK:
              Analytics.tag("login failed", "reason", "no network");
              alertDialog.setMessage(getString(R.string.connection_failed));
              break;
            case LOGIN_FAILED_BAD_CREDENTIALS:
              // errorStatus comes from LoginFailureException, and each known status picks its own
              // message and analytics reason.
              switch (errorStatus) {
                case 13:
                  Analytics.tag("login failed", "reason", "tree login blocked");
                  alertDialog.setMessage(getString(R.string.login_failed_tree_login_blocked));
                  break;
                case 1:
                  Analytics.tag("login failed", "reason", "bad credentials");
                  alertDialog.setMessage(getString(R.string.login_failed_bad_credentials));
                  break;
                case 3:
                  Analytics.tag("login failed", "reason", "not validated");
                  alertDialog.setMessage(getString(R.string.login_failed_account_unactivated));
                  break;
                case 2:
                  Analytics.tag("login failed", "reason", "disabled");
                  alertDialog.setMessage(getString(R.string.login_failed_account_locked));
                  break;
                case 12:
                  Analytics.tag("login failed", "reason", "Japan IP blocked");
                  alertDialog.setMessage(getString(R.string.login_failed_japan_ip_blocked));
                  break;
                case LOGIN_FAILED_REASON_UNKNOWN:
                  Analytics.tag("login failed", "reason", "unknown");
                  alertDialog.setMessage(
                      getString(R.string.connection_failed));
                  break;
                default:
                  break;
              }
              break;
            case LOGIN_FAILED_HTTP_EXCEPTION:
              Analytics.tag("login failed", "reason", "unknown");
              alertDialog.setMessage(
                  getString(R.string.connection_failed));
              break;
            default:
              break;
          }
          alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
              getString(R.string.ok),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
              });
          alertDialog.show();
        } else {
          Analytics.tag("login successful");
          loginAnalytics(true);

          startActivity(inIntent);
          onBeforeMainActivity();
          finish();
        }
      }
    }

    @Override
    protected void onPreExecute() {
      showProgressSpinner();
    }

    @Override
    protected Intent doInBackground(String... params) {
      Intent intent = null;
      FSUser user = FSUser.getInstance();
      try {
        user.loginUser();

        // A login counts as successful only when both a session id and a pid are present.
        // Otherwise it ends with the unknown-failure result.
        if (user.getSessionId() != null && user.getPid() != null) {
          // onSuccessfulLogin and getNextIntent run here on the AsyncTask background thread, so
          // subclass implementations must not touch views.
          onSuccessfulLogin();
          intent = getNextIntent();
        } else {
          loginResult = LOGIN_FAILED_REASON_UNKNOWN;
        }
      } catch (LoginFailureException e) {
        errorStatus = e.getErrorStatus();
        loginResult = LOGIN_FAILED_BAD_CREDENTIALS;
      } catch (NoNetworkException e) {
        loginResult = LOGIN_FAILED_NO_NETWORK;
      } catch (Exception e) {
        loginResult = LOGIN_FAILED_REASON_UNKNOWN;
      }
      return intent;
    }
  }

}
