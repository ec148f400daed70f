package org.welraria.mobile.diag;

import android.content.Context;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;
import org.welraria.mobile.security.FSUser;
import static org.robolectric.Shadows.shadowOf;

public final class DiagFix {
    public static void metaData() {
        Context app = ApplicationProvider.getApplicationContext();
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("org.welraria.mobile.manager.SettingsManagerFactory.implementation", "org.welraria.mobile.memories.manager.SettingsManagerImpl");
    }
    public static FSUser pat() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        FSUser user = FSUser.getInstance(app);
        user.setSessionId("");
        user.setRefreshToken(null);
        user.setDevKey(null);
        user.setUsername("pat");
        user.setPassword("secret1");
        String session = user.loginUser();
        if (session == null || user.getSessionId() == null || user.getPid() == null) throw new AssertionError("diag sign-in failed");
        return user;
    }
}
