/*
 * Forwards each received contributor, null included, to the viewer activity's setContributor
 * together with the memory fixed at construction.
 */
package org.welraria.mobile.ui.activity

import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.domain.Memory

internal class ContributorObserver(private val activity: PdfViewerActivity, private val memory: Memory) :
    (ContributorModel?) -> Unit {
    override fun invoke(contributor: ContributorModel?) {
        activity.setContributor(contributor, memory)
    }
}
