/*
 * Holds the state behind a tag list and photo tag screen for one memory. A saved artifact id
 * drives loading the memory, cleaning and refetching its tags, and a shared tagged count, while a
 * filter string picks which tagged persons are listed. Two list sources, one rerun when the memory
 * changes and one when the filter changes, both feed tagListMediator. Writes run in viewModelScope
 * through launchIO and hand back their Job. loadPhotoTagRegion merges faces found by the Play
 * Services detector with the memory's stored tags into one deque of regions posted as an event,
 * and updatePhotoTags writes edited regions back as fractions of the image size and then starts a
 * sync.
 */
package org.welraria.mobile.memories.utility

import android.app.Application
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hadilq.liveevent.LiveEvent
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.utility.MemoryTagEntity
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag.SinglePersonMemoryTag
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemory
import org.welraria.mobile.data.CachedPersonClient
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.domain.PhotoTag
import org.welraria.mobile.events.PersonaSelectedEvent
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.liveDataIO
import org.welraria.mobile.shared.R
import org.welraria.mobile.tagging.DocumentTagRegion
import org.welraria.mobile.tagging.TagRegion
import org.welraria.mobile.ui.activity.LocationPermissionActivity
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.welraria.shared.constants.memories.ArtifactCategory
import org.greenrobot.eventbus.EventBus

/**
 * Takes a SavedStateHandle so the selected memory id is kept in saved state rather than only in
 * memory.
 */
class TagListViewModel(
    application: Application,
    handle: SavedStateHandle
) :
    AndroidViewModel(application) {

    private val tagListRepository: TagListRepository

    internal val artifactRepository: ArtifactRepository

    /**
     * Reads the live filter value and turns null into an empty string, so both list queries run
     * with "" until a filter is set.
     */
    private val filter: String
        get() = filterLiveData.value.orEmpty()

    /**
     * The one source that both memory and taggedCountLiveData are derived from; setting it reloads
     * the memory and restarts the tag cleanup, fetch and count.
     */
    val memoryArtifactIdSS: NullableSavedStateItem<ArtifactId.Server?>

    val memory: LiveData<Memory?>

    /**
     * Shared with replay of 1, so a new observer gets the last count at once; WhileSubscribed
     * stops the upstream when the last subscriber leaves, and a later subscriber restarts it,
     * which reruns the cleanup and fetch for the current id.
     */
    @ExperimentalCoroutinesApi
    val taggedCountLiveData: LiveData<Int>

    val countChangedLiveData: LiveData<Int>

    /**
     * Setting a value reruns tagListFilteredLiveData; the switchMap ignores the emitted value and
     * rereads it through filter.
     */
    val filterLiveData: MutableLiveData<String?>

    private val tagListLiveData: LiveData<List<SinglePersonMemoryTag>>

    private val tagListFilteredLiveData: LiveData<List<SinglePersonMemoryTag>>

    val personFetchedEvent: LiveEvent<PersonVitals?>

    val photoTagRegionLoadedEvent: LiveEvent<LinkedBlockingDeque<TagRegion>?>

    /**
     * Both list sources post into this mediator, so it holds whichever list was produced last;
     * postValue hands the value to the main thread later instead of setting it at once.
     */
    val tagListMediator: MediatorLiveData<List<SinglePersonMemoryTag>>

    /**
     * Mirrors the repository's busy flag but is also posted directly by fetchPerson,
     * loadPhotoTagRegion and updatePhotoTags, so it holds whichever value any of these writers
     * posted last.
     */
    private val isBusy: MediatorLiveData<Boolean>

    /**
     * True while this view model or the tag repository is working.
     */
    fun isBusy(): MediatorLiveData<Boolean> = isBusy

    init {
        tagListRepository = TagListRepository(application)
        artifactRepository = ArtifactRepository.getInstance(application)
        memoryArtifactIdSS = NullableSavedStateItem<ArtifactId.Server?>(handle, "ARTIFACT_ID_KEY", null) { it != value }

        // Each new id starts a fresh IO load of the artifact, and switchMap drops the result of
        // the previous id; a missing artifact emits null.
        memory = memoryArtifactIdSS.liveData.switchMap { id ->
            liveDataIO {
                val entity = artifactRepository.getArtifact(id, true, null)
                emit(entity?.asMemory())
            }
        }

        // Each new memory id cleans and refetches its tags, then emits its tagged count
        taggedCountLiveData = memoryArtifactIdSS.nonNullFlow.transformLatest { id ->
            cleanTags(id)
            // cleanTags and fetchMemoryTags each only launch a job and return, so neither is
            // awaited before the count flow is collected, and the count follows the repository as
            // those jobs change it; a newer id cancels this block, including the running emitAll.
            fetchMemoryTags(id)
            emitAll(tagListRepository.getTaggedCount(id))
        }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1).asLiveData()

        countChangedLiveData = tagListRepository.changedCountLiveData

        filterLiveData = MutableLiveData<String?>()
        // Reruns the query with the current filter whenever the memory emits, including a null
        // memory.
        tagListLiveData = memory.switchMap {
            tagListRepository.getTaggedPersonFilteredLiveData(filter)
        }
        tagListFilteredLiveData = filterLiveData.switchMap {
            tagListRepository.getTaggedPersonFilteredLiveData(filter)
        }
        personFetchedEvent = LiveEvent<PersonVitals?>()
        photoTagRegionLoadedEvent = LiveEvent<LinkedBlockingDeque<TagRegion>?>()

        tagListMediator = MediatorLiveData()
        // Without these sources the mediator would never emit, because it only relays values from
        // its sources.
        tagListMediator.addSource(tagListLiveData, { tagListMediator.postValue(it) })
        tagListMediator.addSource(tagListFilteredLiveData, { tagListMediator.postValue(it) })

        isBusy = MediatorLiveData()
        isBusy.addSource(tagListRepository.isBusy) {
            isBusy.postValue(it)
        }
    }


    // Load the tags of a memory into the repository
    private fun fetchMemoryTags(memoryId: ArtifactId.Server?) {
        // A null id does nothing; no job is launched.
        if (memoryId == null) return

        viewModelScope.launchIO {
            tagListRepository.fetchMemoryTags(memoryId)
        }
    }

    // Fetch a person and post it as an event
    fun fetchPerson(pid: String?): Job {
        return viewModelScope.launchIO {
            // Busy is set around the person lookup, and the result is posted as an event even when
            // it is null.
            isBusy.postValue(true)
            personFetchedEvent.postValue(CachedPersonClient.getInstance(application).getItem(pid))
            isBusy.postValue(false)
        }
    }

    // Create person and/or tag
    fun insertPerson(
        person: TaggedPersonEntity,
        memory: Memory? = null,
        localTagId: Int? = null
    ): Job {
        return viewModelScope.launchIO {
            val l = tagListRepository.insertPerson(person, memory, localTagId)
            // The event is posted only when the repository returned a value and a memory was
            // passed; it carries the person's name, that value as an Int, and the memory's server
            // id and category.
            if(l != null) memory?.apply {
                EventBus.getDefault().post(
                    PersonaSelectedEvent(
                        person.name,
                        l.toInt(),
                        serverId,
                        category
                    )
                )
            }
        }
    }

    // Remove a tag from the current memory
    fun removeTag(tagId: Int): Job {
        return viewModelScope.launchIO {
            // With no memory id in saved state the job returns without removing anything.
            tagListRepository.removeTag(memoryArtifactIdSS.value?: return@launchIO, tagId)
        }
    }

    // Undo changes made to tags
    fun undoChanges(memoryId: ArtifactId.Server?): Job {
        return viewModelScope.launchIO {
            tagListRepository.undoChanges(memoryId)
        }
    }

    // Sync tag changes of a memory
    fun startSync(memId: ArtifactId.Server?): Job {
        return viewModelScope.launchIO {
            tagListRepository.syncChanges(memId)
        }
    }

    // we are using Google Play Service's Vision API to extract face(s) of the image
    // and load the saved tags of the memory
    fun loadPhotoTagRegion(bitmap: Bitmap?, memory: Memory?): Job {
        return viewModelScope.launchIO {
            // detected faces and saved tags
            val regions = LinkedBlockingDeque<TagRegion>()
            // A missing bitmap or memory still posts an empty deque, so the observer always
            // receives a result.
            if (bitmap == null || memory == null) {
                photoTagRegionLoadedEvent.postValue(regions)
                return@launchIO
            }
            isBusy.postValue(true)
            // Resources.getDimension gives the minimum radius in pixels, used for both detected
            // and saved regions.
            val radius = application.resources
                .getDimension(R.dimen.tag_region_minimum_radius)
            var faces: SparseArray<Face>? = null
            // Faces stay null, and only saved tags are shown, when Play Services is missing or the
            // detector is not operational; the detector is released after its single detect call.
            if (LocationPermissionActivity.isGooglePlayServicesAvailable(application)) {
                // We need to use GooglePlayService vision API to extract face(s) from image
                val detector = FaceDetector.Builder(application).setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS).setMode(FaceDetector.ACCURATE_MODE)
                    .build()
                if (detector.isOperational) {
                    faces = detector.detect(Frame.Builder().setBitmap(bitmap).build())
                }
                // Release detector resources
                detector.release()
            }

            if (faces != null) {
                for (i in 0 until faces.size()) {
                    val key = faces.keyAt(i)
                    val fFace: Face? = faces.valueAt(i)
                    if (fFace != null) {
                        // Detected faces are built with true as the second argument and with pixel
                        // coordinates taken straight from the face's position and size.
                        val faceRegion = DocumentTagRegion(
                            radius,
                            true,
                            fFace.position.x,
                            fFace.position.y,
                            fFace.width,
                            fFace.height
                        )
                        faceRegion.title =
                            application.resources.getString(R.string.photo_tag_add_name)
                        regions.add(faceRegion)
                    } // end if
                } // end for
            } // end if

            val tags = tagListRepository.getMemoryTags(memory.serverId)

            // Add the saved tags of the memory
            val photoTags: MutableList<PhotoTag> = ArrayList()
            for (tag in tags) {
                photoTags.add(PhotoTag(tag))
            }
            for (tag: PhotoTag in photoTags) {

                // Tags marked for deletion are left out, so they draw no region even though they
                // are still stored.
                if (tag.status == MemoryTagEntity.STATUS_DELETE) {
                    continue  // Skip tags marked for deletion
                }

                // Stored tags hold fractions of the image: on an 800 by 600 bitmap, x 0.25 and
                // width 0.5 give left 200 and width 400 after the scaling below; soft tags are
                // first passed through mapHardTagRect with the bitmap size.
                val tRect = RectF(
                    tag.x.toFloat(),
                    tag.y.toFloat(),
                    (tag.x + tag.width).toFloat(),
                    (tag.y + tag.height).toFloat()
                )

                if (tag.isSoftTag) {
                    FSBaseMemoryClient.mapHardTagRect(tRect, bitmap.width, bitmap.height)
                }
                val width = tRect.width() * bitmap.width
                val height = tRect.height() * bitmap.height
                val left = tRect.left * bitmap.width
                val top = tRect.top * bitmap.height
                val region: TagRegion = DocumentTagRegion(
                    radius,
                    false,
                    left,
                    top,
                    width,
                    height
                )
                // A missing title gets a placeholder string from resources before the tag is
                // attached to its region.
                if (tag.title == null) {
                    tag.title =
                        application.resources.getString(R.string.name_unknown)
                }
                region.photoTag = tag
                // Called before the region is added, so the deque it checks holds the detected
                // faces and the earlier saved tags but not this tag.
                TagRegion.markDetectedRegionOnIntersection(regions, region.rect)
                regions.add(region)
            }
            // The regions are posted before busy is cleared, so observers get them while busy is
            // still true.
            photoTagRegionLoadedEvent.postValue(regions)
            isBusy.postValue(false)
        }
    }

    /**
     * Also called from the taggedCountLiveData flow on every memory id change; the returned job is
     * not joined there.
     */
    fun cleanTags(memoryId: ArtifactId.Server?): Job {
        return viewModelScope.launchIO {
            tagListRepository.cleanTags(memoryId)
        }
    }

    fun updateMemoryTag(
        personMemoryTag: SinglePersonMemoryTag,
        category: ArtifactCategory? = null
    ): Job {
        return viewModelScope.launchIO {
            tagListRepository.updateMemoryTag(personMemoryTag, category)
        }
    }

    fun updatePhotoTags(
        memoryId: ArtifactId.Server,
        regions: List<TagRegion>,
        width: Double,
        height: Double
    ): Job {
        return viewModelScope.launchIO {
            isBusy.postValue(true)
            // Region coordinates are in pixels and are divided back into fractions: x 200 and
            // width 400 with width 800 store x 0.25 and width 0.5, the reverse of the scaling in
            // loadPhotoTagRegion.
            val w = width
            val h = height
            for (r in regions) {
                // A deleted region is marked by its server id when it has one, otherwise by its
                // local id; continue skips the geometry update, and a region with neither id is
                // not marked.
                if (r.isDeleted) {
                    // mark the tag as deleted, by its server id or, before it has one, by its local id
                    if (r.photoTag.id != 0) {
                        tagListRepository.updateTagStatus(r.photoTag.id.toLong(), MemoryTagEntity.STATUS_DELETE)
                    } else if (r.localId != 0) {
                        tagListRepository.updateTagStatusByLocalId(r.localId, MemoryTagEntity.STATUS_DELETE)
                    }
                    continue
                }
                // A nonzero server id takes priority over the local id; with neither id the region
                // is only logged to Crashlytics and is not saved.
                if (r.photoTag.id != 0) {
                    tagListRepository.updatePhotoTagByServerId(
                        r.photoTag.id,
                        r.x / w,
                        r.y / h,
                        r.rectF.width() / w,
                        r.rectF.height() / h
                    )
                } else if (r.localId != 0) {
                    tagListRepository.updatePhotoTagByLocalId(
                        r.localId,
                        r.x / w,
                        r.y / h,
                        r.rectF.width() / w,
                        r.rectF.height() / h
                    )
                } else {
                    FirebaseCrashlytics.getInstance()
                        .log("MOB-5221 - In TagListViewModel::UpdatePhotoTags, had a dirty tagRegion with a serverId of 0 and a localId of 0: $r")
                }
            }
            // startSync launches its own job, so busy is cleared right after the launch, possibly
            // before the sync finishes.
            startSync(memoryId)
            isBusy.postValue(false)
        }
    }
}
