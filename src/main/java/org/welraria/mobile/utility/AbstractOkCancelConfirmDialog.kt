/*
 * A confirm dialog base whose buttons are labelled with the shared ok and cancel strings.
 */
package org.welraria.mobile.utility

import org.welraria.mobile.shared.R

abstract class AbstractOkCancelConfirmDialog : AbstractBaseConfirmDialog() {
    override val positiveResourceId: Int = R.string.ok
    override val negativeResourceId: Int = R.string.cancel
}
