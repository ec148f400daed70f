package org.welraria.mobile.diag;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.viewmodel.ExperimentAndRemoteConfigViewModel;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Remote config as FSApp sets it up (FirebaseConfigUtils with the defaults XML) and as the kill switches read it. */
@RunWith(RobolectricTestRunner.class)
public class DiagRemoteConfigTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();
    @org.junit.Before public void fix() { DiagFix.metaData(); }

    private static Boolean await(MutableLiveData<Boolean> value) throws InterruptedException {
        for (int i = 0; i < 100 && value.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value.getValue();
    }

    private static ExperimentAndRemoteConfigViewModel publishAndFetch(String key, Object value) {
        Map<String, Object> remote = new HashMap<>();
        remote.put(key, value);
        FirebaseRemoteConfig.getInstance().setRemoteValues(remote);
        return new ExperimentAndRemoteConfigViewModel(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void defaultsLoadAndAPublishedChatKillSwitchWins() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Set up by FSApp from R.xml.firebase_remote_config_defaults: the default text is there, not the static "".
        assertEquals("false", config.getString("chat_kill_switch"));
        assertEquals("false", config.getString("messaging_kill_switch"));

        ExperimentAndRemoteConfigViewModel model = publishAndFetch("chat_kill_switch", true);

        assertEquals(Boolean.TRUE, await(model.getChatKilled()));
        assertEquals(Boolean.FALSE, await(model.getMessagesKilled()));
        assertEquals(true, config.getBoolean("chat_kill_switch"));
    }

    @Test
    public void publishedMessagingKillSwitchKillsMessages() throws Exception {
        ExperimentAndRemoteConfigViewModel model = publishAndFetch("messaging_kill_switch", "true");

        assertEquals(Boolean.TRUE, await(model.getMessagesKilled()));
        assertEquals(Boolean.FALSE, await(model.getChatKilled()));
    }

    /** The chat experiment switched on by the user keeps chat live over the remote switch and kills messages. */
    @Test
    public void chatExperimentOverridesTheRemoteChatSwitch() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SettingsManagerBase settings = (SettingsManagerBase) SettingsManagerFactory.getInstance(app);
        settings.setExperimentEnabled(R.string.key_exp_stream_chat_enabled, true);

        ExperimentAndRemoteConfigViewModel model = publishAndFetch("chat_kill_switch", true);

        assertEquals(Boolean.FALSE, await(model.getChatKilled()));
        assertEquals(Boolean.TRUE, await(model.getMessagesKilled()));
    }
}
