/*
 * Builds a Store whose fetcher loads deleted artifacts from the repository and hands them out as
 * memories.
 */
package org.welraria.mobile.artifact

import android.content.Context
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import org.welraria.mobile.domain.Memory

object RecentlyDeletedMemoriesStore {
    fun provideStore(context: Context): Store<Boolean, List<Memory>> {
        return StoreBuilder.from(
                Fetcher.of { _: Boolean ->
                    ArtifactRepository.getInstance(context).getDeletedArtifacts()?.asMemories()
                            ?: emptyList()
                }
        ).build()
    }
}
