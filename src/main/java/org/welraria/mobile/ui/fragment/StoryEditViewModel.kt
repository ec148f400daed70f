/*
 * Keeps a story being edited in a SavedStateHandle under fixed keys and exposes it as two LiveData
 * UI states, one for the text and save button and one for the photo grid. On creation it either
 * loads an existing artifact into the original, editable and photo items, or starts an empty
 * EditableStory. Each setter changes the editable copy or photo list and raises the dirty flag.
 * getStoryToSave then merges the edits onto the original story or builds a new Memory from them,
 * and returns null when nothing is dirty.
 */
package org.welraria.mobile.ui.fragment

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.sortByFeatured
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.application
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.VisibilityType

class StoryEditViewModel(
   application: Application,
   handle: SavedStateHandle
) : AndroidViewModel(application) {

   private val pidSS = NullableSavedStateItem<String>(handle, "PID_KEY")
   private val originalStorySS = NullableSavedStateItem<Memory>(handle, "MEMORY_INFO_KEY")
   private val editableStorySS = NullableSavedStateItem<EditableStory>(handle, "EDITABLE_MEMORY_KEY")
   private val editedPhotosSS = NonNullSavedStateItem<List<Memory>>(handle, "PHOTO_INFO_LIST_KEY", emptyList())
   val isDirtySS = NonNullSavedStateItem(handle, "EDIT_IS_DIRTY", false) { new -> new != value }
   val recyclerViewGridSpanSS = NonNullSavedStateItem(handle, "RV_GRID_SPAN_KEY", 100) { new -> new != value }

   /**
    * Parcelable so the handle can store it. It holds only the editable fields, and photos are kept
    * apart in editedPhotosSS.
    */
   @Parcelize data class EditableStory(
         val body: String? = null,
         val title: String? = null,
         val iconApid: String? = null,
         val associations: List<Memory> = emptyList(),
         val visibility: VisibilityType = VisibilityType.PUBLIC
   ) : Parcelable

   private val isBusy = MutableStateFlow(false)
   private val photosUiState: Flow<PhotosUiState>
   private val storyUiState: Flow<StoryUiState>
   val photosUiStateLiveData: LiveData<PhotosUiState>
   val storyUiStateLiveData: LiveData<StoryUiState>

   init {
      // The icon id is deduplicated on its own, so a title or body edit does not emit a new photo
      // state unless the featured icon changed.
      photosUiState = combine(
            editableStorySS.nullableFlow.map { it?.iconApid }.distinctUntilChanged(),
            editedPhotosSS.flow,
            recyclerViewGridSpanSS.flow,
         ) { storyIconApid, photos,rvGridSpan ->
            PhotosUiState(photos, rvGridSpan, storyIconApid)
         }.distinctUntilChanged()

      // Save is enabled only when the story is dirty and both title and body are non-blank. For
      // example, dirty with title "Trip" and body "   " gives false.
      storyUiState = combine(
            editableStorySS.nonNullFlow,
            isDirtySS.flow,
         ) { story, isDirty ->
           StoryUiState(story, isDirty && !story.title.isNullOrBlank() && !story.body.isNullOrBlank())
         }.distinctUntilChanged()

      photosUiStateLiveData = photosUiState.asLiveData()
      storyUiStateLiveData = storyUiState.asLiveData()
      val artifactId = handle.get<ArtifactId>("ARTIFACT_ID_KEY")
      // Loading runs only if no original was restored, so a recreated ViewModel does not overwrite
      // restored edits. If getStory returns null, none of the three items are set.
      if (artifactId != null && originalStorySS.value == null) {
         //If we have an existing artifact we haven't loaded yet, load it
         viewModelScope.launch {
            val story = getStory(artifactId)
            if (story != null) {
               originalStorySS.postValue(story)
               editableStorySS.postValue(story.toEditableStory())
               editedPhotosSS.postValue(story.associatedArtifacts.filter { it.type == ArtifactType.PHOTO })
            }
         }
      } else if (artifactId == null && editableStorySS.value == null) {
         //If we are creating a new story, start with an empty editable story
         editableStorySS.value = EditableStory()
      }
   }

   fun getPidSS() = pidSS
   /**
    * If no editable story exists yet, the copy yields null and the title is not stored, but the
    * dirty flag is still set.
    */
   fun setTitleText(title: String) {
      editableStorySS.update { it?.copy(title = title) }
      isDirtySS.value = true
   }

   fun setBodyText(body: String) {
      editableStorySS.update { it?.copy(body = body) }
      isDirtySS.value = true
   }

   fun addPhotos(photos: List<Memory>) {
      // Reassigning a new list, rather than mutating it, passes the change through the saved
      // item's setter.
      editedPhotosSS.value += photos
      isDirtySS.value = true
   }

   fun removePhoto(photo: Memory) {
      // List minus removes only the first element equal to photo.
      editedPhotosSS.value -= photo
      isDirtySS.value = true
   }

   /**
    * The featured photo is recorded only by its iconApid. Grid items are later matched against
    * this id.
    */
   fun setFeaturedImage(photo: Memory) {
      editableStorySS.update { editableStorySS.value?.copy(iconApid = photo.iconApid) }
      isDirtySS.value = true
   }

   /**
    * Dirty is set only when the visibility differs from the original. For a new story the original
    * is null, so any choice counts as a change.
    */
   fun setStoryVisibility(visibility: VisibilityType) {
      editableStorySS.update { it?.copy(visibility = visibility) }
      val originalType = originalStorySS.value?.visibility
      if (originalType != visibility) {
         isDirtySS.value = true
      }
   }

   /**
    * When editing, the original's id and other fields are kept and the edited fields are
    * overwritten. The description falls back to the original one when the body is null.
    */
   fun getStoryToSave(): Memory? {
      return when {
         //If dirty and editing an existing story, copy changed values onto original
         originalStorySS.value != null && isDirtySS.value -> {
            originalStorySS.value!!.copy(
                  iconApid = editableStorySS.value?.iconApid,
                  title = editableStorySS.value?.title,
                  visibility = editableStorySS.value?.visibility,
                  associatedArtifacts = editedPhotosSS.value,
                  description = editableStorySS.value?.body ?: originalStorySS.value!!.description,
                  body = editableStorySS.value?.body,
            )
         }
         //If dirty and a new story creation, create a story with given information
         editableStorySS.value != null && isDirtySS.value -> {
            editableStorySS.value!!.toMemory(editedPhotosSS.value)
         }
         //If not dirty we have no need to save
         else -> null
      }
   }

   /**
    * Reads the LiveData's current value, so it returns null until that LiveData has received a
    * state.
    */
   fun getFeaturedPhotos(): List<Memory>? {
      return photosUiStateLiveData.value?.photos?.sortByFeatured(editableStorySS.value?.iconApid)
   }

   private suspend fun getStory(artifactId: ArtifactId): Memory? =
         ArtifactRepository.getInstance(application).getArtifact(artifactId, true, isBusy)
               ?.let { ArtifactAdapter.toDomainFromEntity(it) }

   /**
    * Runs the block on the current value and assigns the result back through the item's setter.
    */
   private fun <T> NullableSavedStateItem<T>.update(updateBlock: (T?) -> T?) {
      value = updateBlock(value)
   }

   data class StoryUiState(
         val editableStory: EditableStory,
         val enableSave: Boolean
   )

   data class PhotosUiState(
         val photos: List<Memory>,
         private val rvGridSpan: Int,
         val storyIconApid: String?
   ) {
      /**
       * Each photo whose iconApid equals the story icon becomes Featured, and the rest become
       * Other. A trailing Plus item is always appended.
       */
      private val _items: List<AdapterItem> = photos
         .map { if (it.iconApid == storyIconApid)  AdapterItem.Photo.Featured(it, rvGridSpan) else AdapterItem.Photo.Other(it, rvGridSpan) } + AdapterItem.Plus

      /**
       * The Plus item is dropped once there are 10 or more photos. For example, 9 photos give 10
       * items ending in Plus, while 10 photos give exactly 10 photo items.
       */
      val items: List<AdapterItem>
         get() = _items.dropLast(if (photos.size >= 10) 1 else 0)
      val photosPresent: Boolean = photos.isNotEmpty()
   }

   sealed class AdapterItem {
      sealed class Photo : AdapterItem() {
         abstract val photo: Memory
         abstract val rvGridSpan: Int

         data class Featured(override val photo: Memory, override val rvGridSpan: Int) : Photo()
         data class Other(override val photo: Memory, override val rvGridSpan: Int) : Photo()
      }

      object Plus : AdapterItem()
   }
}
