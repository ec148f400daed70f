/*
 * Marks cached fan charts, pedigrees and pedigree expansions as expired when they contain any of
 * the given person ids, one DAO call per table.
 */
package org.welraria.mobile.pedigree

import kotlinx.coroutines.CoroutineScope

internal class ExpireChartsByPids(
    private val pids: Array<String?>,
    private val repository: ChartRepository
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // An empty array returns before any DAO call. Null entries are dropped next, so an array
        // holding only nulls still reaches all three DAOs with an empty list.
        if (pids.isEmpty()) return
        val pids = pids.filterNotNull()
        repository.fanChartDao.expireChartsThatContainPids(pids)
        repository.pedigreeDao.expirePedigreesThatContainPids(pids)
        repository.pedigreeExpansionDao.expirePedigreeExpansionsThatContainPids(pids)
    }

}
