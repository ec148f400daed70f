/*
 * Fills the base experiments screen with no preference or experiment items, and saving either kind
 * does nothing.
 */
package org.welraria.mobile.memories.ui.activity

import org.welraria.mobile.ui.activity.BaseExperimentsActivity

/**
 * Member subclass of the base experiments activity.
 *
 */
class ExperimentsActivity: BaseExperimentsActivity() {
    override fun getPrefs(): Array<ExpItem> {
        return arrayOf()
    }

    override fun getExps(): Array<ExpItem> {
        return arrayOf()
    }

    override fun savePref(id: Int) {
    }

    override fun saveAppPrefs() {
    }
}
