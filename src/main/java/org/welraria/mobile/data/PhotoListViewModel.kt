/*
 * Loads a photo list for submitted arguments and exposes it together with a busy flag.
 * submitPhotoListArguments stores new arguments only when they differ, and switchMap then swaps in
 * a fresh loadPhotoList source for them.
 */
package org.welraria.mobile.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import org.welraria.mobile.domain.PhotoInfo
import org.welraria.mobile.extensions.liveDataIO
import org.welraria.mobile.photo.PhotosRepository

class PhotoListViewModel(application: Application) : AndroidViewModel(application) {

    /* properties */

    private val photosRepository = PhotosRepository(application)
    /**
     * Null until the first submit, so the first call always differs and starts a load.
     */
    private val photoListArgs = MutableLiveData<PhotoListArguments>()
    /**
     * switchMap drops the previous source on each new argument value and only reacts while this
     * LiveData is observed.
     */
    val photoListLiveData: LiveData<List<PhotoInfo>> = photoListArgs.switchMap { loadPhotoList(it) }
    val isBusy = MutableLiveData<Boolean>()

    /* functions */
    fun submitPhotoListArguments(photoListKey: String, filter: Int, excludeArchive: Boolean) {
        // For example, submitting key "a", filter 2 and false twice triggers one load.
        if (photoListArgs.value?.photoListKey != photoListKey
            || photoListArgs.value?.filter != filter
            || photoListArgs.value?.excludeArchive != excludeArchive
        ) {
            // Assigning value rather than posting it requires a call on the main thread.
            photoListArgs.value = PhotoListArguments(photoListKey, filter, excludeArchive)
        }
    }

    /**
     * isBusy is raised before the repository call and cleared only after its result is emitted.
     */
    private fun loadPhotoList(args: PhotoListArguments) = liveDataIO {
        isBusy.postValue(true)
        emit(photosRepository.getPhotoList(args.photoListKey, args.filter, args.excludeArchive))
        isBusy.postValue(false)
    }

    /* inner classes */

    data class PhotoListArguments(val photoListKey: String, val filter: Int, val excludeArchive: Boolean)
}
