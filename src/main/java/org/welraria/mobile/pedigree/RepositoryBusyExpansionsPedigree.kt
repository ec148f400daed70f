/*
 * Recomputes a shared busy flag when one source's fetch state changes, and posts the result
 * asynchronously.
 */
package org.welraria.mobile.pedigree

import androidx.lifecycle.MediatorLiveData

internal class RepositoryBusyExpansionsPedigree(
    private val busy: MediatorLiveData<Boolean>,
    private val repository: ChartRepository
) : (Boolean) -> Unit {
    override fun invoke(fetching: Boolean) {
        val result = if (fetching) true
            else (repository.isFetchingExpansions.value == true) || (repository.isFetchingPedigree.value == true)
        busy.postValue(result)
    }
}
