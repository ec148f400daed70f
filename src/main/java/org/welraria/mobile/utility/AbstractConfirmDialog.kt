/*
 * A confirm dialog base whose buttons are labelled with the shared yes and no strings.
 */
package org.welraria.mobile.utility

import org.welraria.mobile.shared.R

abstract class AbstractConfirmDialog : AbstractBaseConfirmDialog() {
    override val positiveResourceId: Int = R.string.yes
    override val negativeResourceId: Int = R.string.no
}
