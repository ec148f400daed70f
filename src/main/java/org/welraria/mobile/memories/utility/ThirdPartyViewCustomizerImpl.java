/*
 * Supplies the app's change to the third-party acknowledgements screen through a lazily created
 * instance that is held only weakly.
 */
package org.welraria.mobile.memories.utility;

import android.view.View;

import java.lang.ref.WeakReference;

import org.welraria.mobile.shared.databinding.ThirdPartyAcksLayoutBinding;
import org.welraria.mobile.utility.ThirdPartyViewCustomizer;

public class ThirdPartyViewCustomizerImpl implements ThirdPartyViewCustomizer {

    /**
     * The weak reference lets the instance be garbage collected once no caller holds it, and
     * getInstance then builds a fresh one.
     */
    private static WeakReference<ThirdPartyViewCustomizerImpl> instance =
            new WeakReference<>(null);

    /**
     * synchronized so two threads cannot both find the reference empty and create separate
     * instances.
     */
    public synchronized static ThirdPartyViewCustomizerImpl getInstance() {
        ThirdPartyViewCustomizerImpl existing = instance.get();
        if (existing != null) {
            return existing;
        }
        ThirdPartyViewCustomizerImpl thirdPartyViewCustomizer = new ThirdPartyViewCustomizerImpl();
        instance = new WeakReference<ThirdPartyViewCustomizerImpl>(thirdPartyViewCustomizer);
        return thirdPartyViewCustomizer;
    }

    @Override
    public void customizeViewForApp(ThirdPartyAcksLayoutBinding binding) {
        binding.treeApacheExplanationText.setVisibility(View.GONE);
    }

}
