/*
 * Posts a DiscardEventDetailsChangesEvent on the default EventBus when the user answers Yes.
 */
package org.welraria.mobile.memories.ui.dialog;

import org.greenrobot.eventbus.EventBus;

public class DiscardEventDetailsChangesDialog extends DiscardMemoryChangesDialog {
    @Override
    public void handleYesClicked() {
        EventBus.getDefault().post(new DiscardEventDetailsChangesEvent());
    }
}
