/*
 * Forwards each chosen memories filter to the view model's filter change.
 */
package org.welraria.mobile.chat.ui.attachments.memories

private class MemoriesFilterChanger(
    private val viewModel: MemoriesViewModel
): (MemoriesFilter) -> Unit {
    override fun invoke(filter: MemoriesFilter) {
        viewModel.changeFilter(filter)
    }
}
