/*
 * Stores app settings and server-supplied version and notice data in the app's default
 * SharedPreferences, each value under a key read from a string resource. Most members are getter
 * and setter pairs. Setters write through an Editor with apply(), and getters supply a default
 * when the key is absent. processVersionInfo is the path for server data: it passes notices, the
 * requested version and the app store version to private setters, and some steps read a stored
 * value before overwriting it to decide whether a dismissed flag is reset. Time checks compare
 * stored millisecond timestamps with System.currentTimeMillis() against a one-hour or one-week
 * window, and a static helper marks a view by the signed-in user's server type.
 */
package org.welraria.mobile.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.VersionInfo;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.EnvironmentInfo;

/**
 * Class for how all user Settings are saved and retrieved.
 *
 */
public class SettingsManagerBase {

    /**
     * Milliseconds in seven days: 1000*60*60*24*7 = 604,800,000, which still fits in an int before
     * widening to long; used only by isAppStoreVersionPublishedExpired.
     */
    private static final long ONE_WEEK = 1000 * 60 * 60 * 24 * 7;
    /**
     * Milliseconds in one hour, 3,600,000; the window for both the update display-time check and
     * the version-info fetch-time check.
     */
    private static final long SIXTY_MINUTES = 1000 * 60 * 60;
    private static final String PRODUCTION_MODE = "";
    /**
     * Content descriptions that setSandboxVisuality puts on the view for the beta and integration
     * server types.
     */
    private static final String BETA_MODE = "Sandbox";
    private static final String INTEGRATION_MODE = "Integration";

    /**
     * Values stored under the theme key by setTheme and returned by getTheme; THEME_SYSTEM is what
     * getTheme returns when nothing has been stored.
     */
    public final static String THEME_SYSTEM = "THEME_SYSTEM";
    public final static String THEME_LIGHT = "THEME_LIGHT";
    public final static String THEME_DARK = "THEME_DARK";

    /**
     * Application context taken in the constructor, so holding this object does not keep an
     * Activity alive; every preference key is resolved through it from string resources.
     */
    final Context mContext;
    /**
     * The app's default SharedPreferences file; every getter and setter here reads or writes this
     * one store, so values are shared with any other code that uses the same default file.
     */
    final SharedPreferences prefs;

    /**
     * Protected, so instances are created through subclasses; any Context may be passed because
     * only its application context is kept.
     */
    protected SettingsManagerBase(@NonNull final Context context) {
        mContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public boolean isPhotosToGallery() {
        // Defaults to true, so photos go to the gallery until the user turns the setting off.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_save_to_gallery), true);
    }

    public boolean isAudioToShared() {
        // Fixed answer; no preference key is read.
        return false;
    }

    public boolean isSubmitterAgreementAccepted() {
        // Defaults to false, so the agreement counts as not accepted until
        // setSubmitterAgreementAccepted(true) is called.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_submitter_agreement_accepted), false);
    }

    public void setSubmitterAgreementAccepted(final boolean isSubmitterAgreementAccepted) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_submitter_agreement_accepted), isSubmitterAgreementAccepted);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value; every setter in this class follows
        // the same pattern.
        editor.apply();
    }

    public boolean isRelativesAroundMeAgreementAccepted() {
        return prefs.getBoolean(mContext.getString(R.string.key_pref_relatives_around_me_agreement_accepted), false);
    }

    public void setRelativesAroundMeAgreementAccepted(final boolean isRelativesAroundMeAgreementAccepted) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_relatives_around_me_agreement_accepted), isRelativesAroundMeAgreementAccepted);
        editor.apply();
    }

    public int getTempleLimitOverride() {
        // Returns 0 both when no override was stored and after setTempleLimitOverride(null)
        // removed it, so callers cannot tell an explicit 0 from no override.
        return prefs.getInt(mContext.getString(R.string.key_exp_temple_limit_override), 0);
    }

    public void setTempleLimitOverride(final Integer templeLimitOverride) {
        // Null removes the key instead of storing a value, which returns the getter to its default
        // of 0.
        if (templeLimitOverride == null) {
            prefs.edit().remove(mContext.getString(R.string.key_exp_temple_limit_override)).apply();
        } else {
            prefs.edit().putInt(mContext.getString(R.string.key_exp_temple_limit_override), templeLimitOverride).apply();
        }
    }

    /**
     * Logout inactivity time limit
     */
    public int getAutoLogoutTime() {
        // Defaults to 0 when no inactivity limit has been saved.
        return prefs.getInt(mContext.getString(R.string.key_pref_auto_logout), 0);
    }

    /**
     * Sets the logout inactivity set in the settings
     */
    public void setAutoLogoutTime(int time) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(mContext.getString(R.string.key_pref_auto_logout), time);
        editor.apply();
    }

    public int getPhotoCacheLimit() {
        // Constant limit, not backed by any preference.
        return 200;
    }

    public String getAppTestVersion() {
        if (mContext != null) {
            // When no test version has been stored, the installed app's version string from
            // EnvironmentInfo is used as the default, so an unset value reads as the current
            // version.
            final EnvironmentInfo environmentInfo = new EnvironmentInfo();
            final String versionString = environmentInfo.getVersionString(mContext);
            return prefs.getString(mContext.getString(R.string.key_pref_app_test_version), versionString);
        }
        return null;
    }

    public void setAppTestVersion(String appTestVersion) {
        final SharedPreferences.Editor editor = prefs.edit();
        // Passing null removes the key under the SharedPreferences contract, after which
        // getAppTestVersion falls back to the installed version again.
        editor.putString(mContext.getString(R.string.key_pref_app_test_version),appTestVersion);
        editor.apply();
    }

    public String getGlobalNoticeId() {
        // Empty string means no global notice; updateNotice writes an empty id when the server
        // response has none.
        return prefs.getString(mContext.getString(R.string.key_pref_global_notice_id), "");
    }

    /**
     * Private: the global notice fields are written only by updateNotice from server data.
     */
    private void setGlobalNoticeId(String globalNoticeId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_global_notice_id),globalNoticeId);
        editor.apply();
    }

    public String getGlobalNoticeMessage() {
        return prefs.getString(mContext.getString(R.string.key_pref_global_notice_message), "");
    }

    private void setGlobalNoticeMessage(String globalNoticeMessage) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_global_notice_message),globalNoticeMessage);
        editor.apply();
    }

    public long getGlobalNoticeExpireOn() {
        // 0 when no notice is stored or the last response carried none.
        return prefs.getLong(mContext.getString(R.string.key_pref_global_notice_expire_on), 0);
    }

    private void setGlobalNoticeExpireOn(long globalNoticeExpireOn) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_global_notice_expire_on),globalNoticeExpireOn);
        editor.apply();
    }

    public boolean isGlobalNoticeMemberOnly() {
        return prefs.getBoolean(mContext.getString(R.string.key_pref_global_notice_member_only), false);
    }

    private void setGlobalNoticeMemberOnly(boolean isMemberOnly) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_global_notice_member_only),isMemberOnly);
        editor.apply();
    }

    public boolean isGlobalNoticeDismissed() {
        // Defaults to true, so the notice reads as dismissed until updateNotice sees a notice id
        // different from the stored one and clears the flag.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_global_notice_dismissed), true);
    }

    /**
     * Public so callers can mark the current notice dismissed; the flag then stays set until a
     * notice with a different id arrives.
     */
    public void setGlobalNoticeDismissed(boolean isDismissed) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_global_notice_dismissed),isDismissed);
        editor.apply();
    }

    public String getSystemNoticeId() {
        return prefs.getString(mContext.getString(R.string.key_pref_system_notice_id), "");
    }

    private void setSystemNoticeId(String systemNoticeId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_system_notice_id),systemNoticeId);
        editor.apply();
    }

    public String getSystemNoticeMessage() {
        return prefs.getString(mContext.getString(R.string.key_pref_system_notice_message), "");
    }

    private void setSystemNoticeMessage(String systemNoticeMessage) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_system_notice_message),systemNoticeMessage);
        editor.apply();
    }

    public long getSystemNoticeExpireOn() {
        return prefs.getLong(mContext.getString(R.string.key_pref_system_notice_expire_on), 0);
    }

    private void setSystemNoticeExpireOn(long systemNoticeExpireOn) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_system_notice_expire_on),systemNoticeExpireOn);
        editor.apply();
    }

    public long getSystemNoticeEffectiveOn() {
        // Effective-on time of the system notice, 0 when absent; written together with the
        // expire-on time by updateSystemNotice.
        return prefs.getLong(mContext.getString(R.string.key_pref_system_notice_effective_on), 0);
    }

    private void setSystemNoticeEffectiveOn(long systemNoticeEffectiveOn) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_system_notice_effective_on),systemNoticeEffectiveOn);
        editor.apply();
    }

    public boolean isSystemNoticeMemberOnly() {
        return prefs.getBoolean(mContext.getString(R.string.key_pref_system_notice_member_only), false);
    }

    private void setSystemNoticeMemberOnly(boolean isMemberOnly) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_system_notice_member_only),isMemberOnly);
        editor.apply();
    }

    public boolean isSystemNoticeDismissed() {
        // Same default-true rule as the global notice: the flag is cleared only by
        // updateSystemNotice when the system notice id changes.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_system_notice_dismissed), true);
    }

    public void setSystemNoticeDismissed(boolean isDismissed) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_system_notice_dismissed),isDismissed);
        editor.apply();
    }

    private String getRequestedVersion() {
        return prefs.getString(mContext.getString(R.string.key_pref_requested_version), "");
    }

    public boolean isCurrentVersion() {
        // Exact string comparison of the stored requested version and the stored app store
        // version. Both default to empty, so before any version info is processed this returns
        // true; requested "4.2" against app store "4.3" returns false, and "4.2" against "4.2.0"
        // also returns false.
        return getRequestedVersion().equals(getAppStoreVersion());
    }

    private void setRequestedVersion(String requestedVersion) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_requested_version),requestedVersion);
        editor.apply();
    }

    public long getRequestedVersionPublished() {
        // 0 until updateRequestedVersion stores a published time.
        return prefs.getLong(mContext.getString(R.string.key_pref_requested_version_published), 0);
    }

    private void setRequestedVersionPublished(long requestedVersionPublished) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_requested_version_published),requestedVersionPublished);
        editor.apply();
    }

    public String getRequestedVersionPublishedStr() {
        return prefs.getString(mContext.getString(R.string.key_pref_requested_version_published_str), "");
    }

    private void setRequestedVersionPublishedStr(String requestedVersionPublishedStr) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_requested_version_published_str),requestedVersionPublishedStr);
        editor.apply();
    }

    public long getRequestedVersionExpireTime() {
        // Reset to 0 by updateRequestedVersion when the requested version has no expire block or
        // is missing entirely.
        return prefs.getLong(mContext.getString(R.string.key_pref_requested_version_expire_time), 0);
    }

    /**
     * Public, unlike most requested-version setters, so code outside this class can also overwrite
     * the expiry fields.
     */
    public void setRequestedVersionExpireTime(long requestedVersionExpireTime) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_requested_version_expire_time),requestedVersionExpireTime);
        editor.apply();
    }

    public String getRequestedVersionExpireState() {
        return prefs.getString(mContext.getString(R.string.key_pref_requested_version_expire_state), "");
    }

    public void setRequestedVersionExpireState(String requestedVersionExpireState) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_requested_version_expire_state),requestedVersionExpireState);
        editor.apply();
    }

    public String getRequestedVersionExpireMessage() {
        return prefs.getString(mContext.getString(R.string.key_pref_requested_version_expire_message), "");
    }

    public void setRequestedVersionExpireMessage(String requestedVersionExpireMessage) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_requested_version_expire_message),requestedVersionExpireMessage);
        editor.apply();
    }

    public long getRequestedVersionExpireForMemberTime() {
        // The for-member expiry fields are reset only when a requested version arrives without an
        // expire-for-member block; when the requested version itself is missing they keep their
        // old values.
        return prefs.getLong(mContext.getString(R.string.key_pref_requested_version_expire_for_member_time), 0);
    }

    private void setRequestedVersionExpireForMemberTime(long requestedVersionExpireForMember) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_requested_version_expire_for_member_time),requestedVersionExpireForMember);
        editor.apply();
    }

    public String getRequestedVersionExpireForMemberState() {
        return prefs.getString(mContext.getString(R.string.key_pref_requested_version_expire_for_member_state), "");
    }

    private void setRequestedVersionExpireForMemberState(String requestedVersionExpireForMemberState) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_requested_version_expire_for_member_state),requestedVersionExpireForMemberState);
        editor.apply();
    }

    public String getRequestedVersionExpireForMemberMessage() {
        return prefs.getString(mContext.getString(R.string.key_pref_requested_version_expire_for_member_message), "");
    }

    private void setRequestedVersionExpireForMemberMessage(String requestedVersionExpireMessage) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_requested_version_expire_for_member_message),requestedVersionExpireMessage);
        editor.apply();
    }

    private String getAppStoreVersion() {
        // Read by isCurrentVersion and by updateAppStoreVersion, which compares it with the
        // incoming version before overwriting it.
        return prefs.getString(mContext.getString(R.string.key_pref_appstore_version), "");
    }

    private void setAppStoreVersion(String appStoreVersion) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_appstore_version),appStoreVersion);
        editor.apply();
    }

    public String getMinRaeVersion() {
        // Empty until processVersionInfo receives a non-blank minimum version; a later blank value
        // from the server leaves the stored one in place.
        return prefs.getString(mContext.getString(R.string.key_pref_min_rae_version), "");
    }

    private void setMinRaeVersion(String minRaeVersion) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_min_rae_version), minRaeVersion);
        editor.apply();
    }

    public Long getMinRaeVersionPublished() {
        // The long from getLong is boxed, so this never returns null; 0 means no timestamp was
        // stored.
        return prefs.getLong(mContext.getString(R.string.key_pref_min_rae_version_publish_timestamp), 0);
    }

    private void setMinRaeVersionPublished(Long publishedTimestamp) {
        // A null timestamp from the server is skipped, keeping the previously stored value.
        if (publishedTimestamp != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(mContext.getString(R.string.key_pref_min_rae_version_publish_timestamp), publishedTimestamp);
            editor.apply();
        }
    }

    public Long getMinRaeVersionPublishedWarningDisplayed() {
        return prefs.getLong(mContext.getString(R.string.key_pref_min_rae_version_warning_display), 0);
    }

    public void setMinRaeVersionPublishedWarningDisplayed(Long lastMinRaeWarningDisplay) {
        final SharedPreferences.Editor editor = prefs.edit();
        // The Long argument is unboxed for putLong, so callers must pass a non-null value.
        editor.putLong(mContext.getString(R.string.key_pref_min_rae_version_warning_display), lastMinRaeWarningDisplay);
        editor.apply();
    }

    public String getBaseDomain() {
        // Empty until processVersionInfo stores a non-blank server value, and that method never
        // clears it back to empty.
        return prefs.getString(mContext.getString(R.string.key_pref_base_domain), "");
    }

    private void setBaseDomain(String baseDomain) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_base_domain), baseDomain);
        editor.apply();
    }

    public String getBaseIdentDomain() {
        return prefs.getString(mContext.getString(R.string.key_pref_base_ident_domain), "");
    }

    private void setBaseIdentDomain(String baseIdentDomain) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_base_ident_domain), baseIdentDomain);
        editor.apply();
    }

    public String getBasePath() {
        // Same rule as the domains: only non-blank server values overwrite it.
        return prefs.getString(mContext.getString(R.string.key_pref_base_path), "");
    }

    private void setBasePath(String basePath) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_base_path), basePath);
        editor.apply();
    }

    private long getAppStoreVersionPublished() {
        return prefs.getLong(mContext.getString(R.string.key_pref_appstore_version_published), 0);
    }

    public boolean isAppStoreVersionPublishedExpired() {
        // True when the stored published time is more than a week old. With now =
        // 1,000,000,000,000 the cutoff is 999,395,200,000, so a published time of 999,500,000,000
        // is not expired. A never-stored value of 0 is always before the cutoff and reads as
        // expired.
        return getAppStoreVersionPublished() < System.currentTimeMillis() - ONE_WEEK;
    }

    private void setAppStoreVersionPublished(long appStoreVersionPublished) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_appstore_version_published),appStoreVersionPublished);
        editor.apply();
    }

    public String getAppStoreVersionPublishedStr() {
        return prefs.getString(mContext.getString(R.string.key_pref_appstore_version_published_str), "");
    }

    private void setAppStoreVersionPublishedStr(String appStoreVersionPublishedStr) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_appstore_version_published_str),appStoreVersionPublishedStr);
        editor.apply();
    }

    public boolean isUpdateVersionDismissed() {
        // Defaults to true, so no update prompt is pending until updateAppStoreVersion sees a
        // changed store version while a requested version exists.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_is_update_version_dismissed), true);
    }

    public void setUpdateVersionDismissed(boolean isUpdateVersionDismissed) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_is_update_version_dismissed),isUpdateVersionDismissed);
        editor.apply();
    }

    public long getUpdateVersionLastDisplayTime() {
        return prefs.getLong(mContext.getString(R.string.key_pref_version_update_last_display_time), 0);
    }

    /**
     * True when the last display was more than an hour ago. A stored 0 (never shown) always counts
     * as expired; a display 1,800,000 ms (30 minutes) ago does not.
     */
    public boolean isUpdateVersionLastDisplayTimeExpired() { return getUpdateVersionLastDisplayTime() < System.currentTimeMillis() - SIXTY_MINUTES; }

    public void setUpdateVersionLastDisplayTime(long lastDisplayTime) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_version_update_last_display_time), lastDisplayTime);
        editor.apply();
    }

    public long getVersionInfoLastFetchTime() {
        return prefs.getLong(mContext.getString(R.string.key_pref_version_info_last_fetch_time), 0);
    }

    /**
     * Package-private, so it is written from elsewhere in this package and not by
     * processVersionInfo.
     */
    void setVersionInfoLastFetchTime(long lastFetchTime) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_version_info_last_fetch_time), lastFetchTime);
        editor.apply();
    }

    public boolean isVersionInfoLastFetchTimeExpired() {
        // Same one-hour rule as the display check, applied to the last version-info fetch; with
        // nothing stored the check is expired at once.
        return getVersionInfoLastFetchTime() < System.currentTimeMillis() - SIXTY_MINUTES;
    }

    public String getLastWhatsNewVersion() {
        // Empty when never stored or after resetLastWhatsNewVersion removed the key.
        return prefs.getString(mContext.getString(R.string.key_pref_whats_new_version), "");
    }

    public void resetLastWhatsNewVersion() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove(mContext.getString(R.string.key_pref_whats_new_version));
        editor.apply();
    }

    public void storeCurrentVersionInWhatsNewVersion() {
        if (mContext != null) {
            final EnvironmentInfo environmentInfo = new EnvironmentInfo();
            // Writes the installed app's version string under the what's-new key;
            // getLastWhatsNewVersion returns it until resetLastWhatsNewVersion removes it.
            final String versionString = environmentInfo.getVersionString(mContext);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(mContext.getString(R.string.key_pref_whats_new_version), versionString);
            editor.apply();
        }
    }

    public void setProductionProxyUrl(String productionProxyUrl) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_production_proxy_url), productionProxyUrl);
        editor.apply();
    }

    public String getProductionProxyUrl() {
        // Empty when no proxy URL has been set.
        return prefs.getString(mContext.getString(R.string.key_pref_production_proxy_url), "");
    }

    public void setBetaProxyUrl(String betaProxyUrl) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_beta_proxy_url), betaProxyUrl);
        editor.apply();
    }

    public String getBetaProxyUrl() {
        return prefs.getString(mContext.getString(R.string.key_pref_beta_proxy_url), "");
    }

    public void processVersionInfo(
            final VersionInfo versionInfo) {
        // A null response changes nothing. Steps run in a fixed order because
        // updateAppStoreVersion needs the requested version returned by updateRequestedVersion,
        // and both notice updates compare stored ids before overwriting them.
        if (versionInfo != null) {
            updateNotice(versionInfo);
            updateSystemNotice(versionInfo);
            final VersionInfo.Version requestedVersion = updateRequestedVersion(versionInfo);
            updateAppStoreVersion(versionInfo, requestedVersion);
            // Null timestamps are ignored by the setter, so an omitted value keeps the old one.
            setMinRaeVersionPublished(versionInfo.getMinRaeVersionPublished());
            // Blank strings are skipped so a response without these fields does not erase the
            // stored minimum version, domains or path; the notice and expiry fields above are
            // instead cleared when absent.
            if (StringUtils.isNotBlank(versionInfo.getMinRaeVersion())) {
                setMinRaeVersion(versionInfo.getMinRaeVersion());
            }
            if (StringUtils.isNotBlank(versionInfo.getBaseDomain())) {
                setBaseDomain(versionInfo.getBaseDomain());
            }
            if (StringUtils.isNotBlank(versionInfo.getBaseIdentDomain())) {
                setBaseIdentDomain(versionInfo.getBaseIdentDomain());
            }
            if (StringUtils.isNotBlank(versionInfo.getBasePath())) {
                setBasePath(versionInfo.getBasePath());
            }
        }
    }

    private void updateNotice(final VersionInfo versionInfo) {
        final VersionInfo.Notice notice = versionInfo.getNotice();
        if (notice != null) {
            // The stored id is read before setGlobalNoticeId overwrites it; in the other order the
            // ids would always match and the dismissed flag would never reset. Stored "n1" with
            // incoming "n2" sets dismissed to false; incoming "n1" again leaves the earlier
            // dismissal as it was.
            if (!getGlobalNoticeId().equals(notice.getId())) {
                setGlobalNoticeDismissed(false);
            }
            setGlobalNoticeId(notice.getId());
            setGlobalNoticeMessage(notice.getMessage());
            setGlobalNoticeExpireOn(notice.getExpireOn());
            setGlobalNoticeMemberOnly(notice.isMemberOnly());
        } else {
            // With no notice every field is cleared, but the dismissed flag is not touched and
            // keeps its last value.
            setGlobalNoticeId("");
            setGlobalNoticeMessage("");
            setGlobalNoticeExpireOn(0);
            setGlobalNoticeMemberOnly(false);
        }
    }

    private void updateSystemNotice(final VersionInfo versionInfo) {
        final VersionInfo.SystemNotice systemNotice = versionInfo.getSystemNotice();
        if (systemNotice != null) {
            // Same read-before-write rule as updateNotice, applied to the system notice id.
            if (!getSystemNoticeId().equals(systemNotice.getId())) {
                setSystemNoticeDismissed(false);
            }
            setSystemNoticeId(systemNotice.getId());
            setSystemNoticeMessage(systemNotice.getMessage());
            setSystemNoticeEffectiveOn(systemNotice.getEffectiveOn());
            setSystemNoticeExpireOn(systemNotice.getExpireOn());
            setSystemNoticeMemberOnly(systemNotice.isMemberOnly());
        } else {
            // With no system notice the fields are cleared and the dismissed flag keeps its last
            // value.
            setSystemNoticeId("");
            setSystemNoticeMessage("");
            setSystemNoticeEffectiveOn(0);
            setSystemNoticeExpireOn(0);
            setSystemNoticeMemberOnly(false);
        }
    }

    private VersionInfo.Version updateRequestedVersion(final VersionInfo versionInfo) {
        // Copies the requested version and its two optional expiry blocks into preferences, then
        // returns the requested version, possibly null, for updateAppStoreVersion.
        final VersionInfo.Version requestedVersion = versionInfo.getRequestedVersion();
        if (requestedVersion != null) {
            setRequestedVersion(requestedVersion.getVersion());
            setRequestedVersionPublished(requestedVersion.getPublished());
            setRequestedVersionPublishedStr(requestedVersion.getPublishedStr());
            // Each expiry block is optional; a missing block resets its time to 0 and its state
            // and message to empty, so expiry data from an earlier response is not kept.
            if (requestedVersion.getExpire() != null) {
                setRequestedVersionExpireTime(requestedVersion.getExpire().getTime());
                setRequestedVersionExpireState(requestedVersion.getExpire().getState());
                setRequestedVersionExpireMessage(requestedVersion.getExpire().getMessage());
            } else {
                setRequestedVersionExpireTime(0);
                setRequestedVersionExpireState("");
                setRequestedVersionExpireMessage("");
            }
            if (requestedVersion.getExpireForMember() != null) {
                setRequestedVersionExpireForMemberTime(requestedVersion.getExpireForMember().getTime());
                setRequestedVersionExpireForMemberState(requestedVersion.getExpireForMember().getState());
                setRequestedVersionExpireForMemberMessage(requestedVersion.getExpireForMember().getMessage());
            } else {
                setRequestedVersionExpireForMemberTime(0);
                setRequestedVersionExpireForMemberState("");
                setRequestedVersionExpireForMemberMessage("");
            }
        } else {
            // With no requested version only the general expiry fields are cleared and the update
            // prompt is marked dismissed; the stored requested version, its published fields and
            // the for-member fields keep their old values, so isCurrentVersion still compares
            // against the last requested version.
            setRequestedVersionExpireTime(0);
            setRequestedVersionExpireState("");
            setRequestedVersionExpireMessage("");
            setUpdateVersionDismissed(true);
        }
        return requestedVersion;
    }

    /**
     * Stores the app store version in preferences and updates whether the update prompt is dismissed.
     */
    private void updateAppStoreVersion(
            final VersionInfo versionInfo, final VersionInfo.Version requestedVersion) {
        final VersionInfo.Version appStoreVersion = versionInfo.getAppStoreVersion();
        // When the response has no app store version nothing here changes, including the dismissed
        // flag set by updateRequestedVersion.
        if (appStoreVersion != null) {
            // Evaluated before setAppStoreVersion overwrites the stored value. Stored "5.1",
            // incoming "5.2" and a requested version present gives false, so an update prompt is
            // pending; incoming "5.1", or a null requested version, gives true.
            setUpdateVersionDismissed(getAppStoreVersion().equals(appStoreVersion.getVersion())
                    || requestedVersion == null);
            setAppStoreVersion(appStoreVersion.getVersion());
            setAppStoreVersionPublished(appStoreVersion.getPublished());
            setAppStoreVersionPublishedStr(appStoreVersion.getPublishedStr());
        }
    }

    @SuppressWarnings("all")
    public void setTagListFetchComplete(boolean isTagListFetchComplete) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_tag_list_fetch_complete), isTagListFetchComplete);
        editor.apply();
    }

    @SuppressWarnings("all")
    public boolean getTagListFetchComplete() {
        // Defaults to false until setTagListFetchComplete(true) is called.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_tag_list_fetch_complete), false);
    }

    /**
     * Returns true if the given context's configuration is in night mode.
     *
     * @return true if the dark theme is currently being used
     */
    public boolean isDarkTheme(@NonNull final Context context) {
        // Reads the given context's current configuration, not the stored theme preference;
        // masking uiMode with UI_MODE_NIGHT_MASK keeps only the night-mode bits, which are then
        // compared with UI_MODE_NIGHT_YES.
        final int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Get the theme setting from preferences.
     *
     * @return THEME_LIGHT, THEME_DARK or THEME_SYSTEM
     */
    public String getTheme() {
        // Whatever string setTheme stored is returned as is; nothing limits it to the three theme
        // constants.
        return prefs.getString(mContext.getString(R.string.key_pref_theme), THEME_SYSTEM);
    }

    /**
     * Saves the theme setting to preferences.
     */
    public void setTheme(String theme) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getString(R.string.key_pref_theme), theme);
        editor.apply();
    }

    public void setExperimentEnabled(int resource, boolean enabled) {
        final SharedPreferences.Editor editor = prefs.edit();
        // resource is a string resource id whose text is the preference key, so one pair of
        // methods serves any number of experiment flags.
        editor.putBoolean(mContext.getString(resource),enabled);
        editor.apply();
    }

    public boolean isExperimentEnabled(final int resource) {
        // Defaults to false, so an experiment stays off until it is enabled.
        return prefs.getBoolean(mContext.getString(resource), false);
    }

    public boolean isLocationServicePromptDismissed() {
        // Defaults to false until the prompt is marked dismissed.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_location_service_prompt_dismissed), false);
    }

    public void setLocationServicePromptDismissed(boolean isLocationServicePromptDismissed) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_location_service_prompt_dismissed), isLocationServicePromptDismissed);
        editor.apply();
    }

    public static void setSandboxVisuality(final @NonNull Context context, final @NonNull View inView) {
        // Integration and beta server types each get their own background color and content
        // description. Any other type gets a transparent background and an empty description,
        // which also clears an earlier marking when the same view is passed again.
        @NonNull final FSUser fsUser = FSUser.getInstance(context);
        @ColorRes int backgroundColor = R.color.transparent;
        String sandboxContentDescription = StringUtils.EMPTY;
        // Server type 1 is the sandbox (beta) server, 2 the integration server
        switch (fsUser.getServerType()) {
            case FSUser.INTEGRATION:
                backgroundColor = R.color.integration_background_solid_title;
                sandboxContentDescription = INTEGRATION_MODE;
                break;
            case FSUser.BETA:
                backgroundColor = R.color.sandbox_background_solid_title;
                sandboxContentDescription = BETA_MODE;
                break;
        }
        // The color is resolved with the view's own context, not the context argument.
        inView.setBackgroundColor(ContextCompat.getColor(inView.getContext(), backgroundColor));
        inView.setContentDescription(sandboxContentDescription);
    }

    /**
     * The user's own shared family groups switch; off until the user turns it on.
     */
    public boolean isSfgEnabled() {
        // No setter in this class; reads false until the key is written elsewhere.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_sfg_enabled), false);
    }

    public boolean isUserRelationshipEnabled() {
        return prefs.getBoolean(mContext.getString(R.string.key_pref_enable_relationship_viewing), false);
    }

    public void setUserRelationshipEnabled(boolean isUserRelationshipEnabled) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_enable_relationship_viewing), isUserRelationshipEnabled);
        editor.apply();
    }

    public long getUserRelationshipExpire() {
        // 0 when no expiry has been stored.
        return prefs.getLong(mContext.getString(R.string.key_pref_relationship_viewing_expire), 0);
    }

    public void setUserRelationshipExpire(long userRelationshipExpire) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(mContext.getString(R.string.key_pref_relationship_viewing_expire), userRelationshipExpire);
        editor.apply();
    }

    public boolean isShowInitialNotificationPermissionRationale() {
        // Defaults to true until set to false.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_show_initial_notification_permission_rationale), true);
    }

    public void setShowInitialNotificationPermissionRationale(boolean isShowInitialNotificationPermissionRationale) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_show_initial_notification_permission_rationale), isShowInitialNotificationPermissionRationale);
        editor.apply();
    }

    public void setShowEventChats(boolean isShowEventChats) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.key_pref_show_event_chats), isShowEventChats);
        editor.apply();
    }

    public boolean getShowEventChats() {
        // Defaults to true, so event chats are shown until the setting is turned off.
        return prefs.getBoolean(mContext.getString(R.string.key_pref_show_event_chats), true);
    }
}
