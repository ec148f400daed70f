package org.welraria.mobile.utility;

import org.welraria.mobile.shared.databinding.ThirdPartyAcksLayoutBinding;

/**
 * This interface creates methods that will allow app specific customization of the ThirdPartyAckActivity.
 */
public interface ThirdPartyViewCustomizer {
    /**
     * Implementations change views in the given binding so one app can adapt the acknowledgements
     * screen without altering the shared layout.
     */
    void customizeViewForApp(ThirdPartyAcksLayoutBinding thirdPartyAcksLayoutBinding);
}
