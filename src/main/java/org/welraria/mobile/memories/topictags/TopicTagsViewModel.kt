/*
 * Exposes topic-tag data for one artifact and runs tag edits through TopicTagsRepository. Callers
 * choose the artifact by posting to artifactIdLiveData. The tag list and tag count then follow
 * that id through switchMap. Prefix lookups, adds and deletes each launch a coroutine on
 * Dispatchers.IO. A prefix lookup posts its result to prefixTopicTagsLiveData. Adds and deletes
 * only return the Job.
 */
package org.welraria.mobile.memories.topictags

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactId.Server
import org.welraria.mobile.extensions.application
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.utility.AppExecutors

/**
 * Provides repository access to Topic Tags and provides the live data listed below.
 */
class TopicTagsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each view model builds its own repository with a new AppExecutors.
     */
    private val topicTagRepository = TopicTagsRepository(application, AppExecutors())
    val prefixTopicTagsLiveData: MutableLiveData<PrefixTopicTags> = MutableLiveData()
    val artifactIdLiveData = MutableLiveData<Server>()
    /**
     * switchMap drops the old repository source whenever a new id is posted, so observers only see
     * the current artifact's tags. Nothing is emitted until an id has been set.
     */
    val topicTagsLiveData: LiveData<List<TopicTag>> = artifactIdLiveData.switchMap {
        topicTagRepository.topicTagsLiveData(it)
    }
    val topicTagsCountLiveData: LiveData<Int> = artifactIdLiveData.switchMap {
        topicTagRepository.topicTagsCountLiveData(it)
    }

    /**
     * The result comes back on an IO thread, so it has to be delivered with postValue rather than
     * setValue.
     */
    fun updatePrefixTopicTags(prefix: String) = CoroutineScope(Dispatchers.IO).launch {
        prefixTopicTagsLiveData.postValue(topicTagRepository.getPrefixTopicTags(prefix))
    }

    fun addTopicTag(artifactId: Server, newTopicTag: String) = CoroutineScope(Dispatchers.IO).launch {
        Analytics.tag(getApplication(), "memories: add topic tag")
        topicTagRepository.addTopicTag(artifactId, newTopicTag)
    }

    fun deleteTopicTag(topicTag: TopicTag) = CoroutineScope(Dispatchers.IO).launch {
        Analytics.tagObsolete("topic tags: delete")
        // The tag's plain artifactId is wrapped back into a Server id for the repository call.
        topicTagRepository.deleteTopicTag(topicTag.id, Server(topicTag.artifactId))
    }
}
