/*
 * A Boolean observer callback that ignores every value it receives.
 */
package org.welraria.mobile.memories.ui.fragment

internal object EventDetailsFragmentObserveViewModels1 : Function1<Boolean, Unit> {
	override fun invoke(it: Boolean) {
			// No-op
		}
}
