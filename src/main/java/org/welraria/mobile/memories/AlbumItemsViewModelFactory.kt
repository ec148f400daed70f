/*
 * Builds AlbumItemsViewModel instances for one application and album id. A request for a class
 * that is neither AlbumItemsViewModel nor a supertype of it throws IllegalArgumentException.
 */
package org.welraria.mobile.memories

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class AlbumItemsViewModelFactory(private val application: Application, private val albumId: Long) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AlbumItemsViewModel::class.java)) {
            return AlbumItemsViewModel(application, albumId) as T
        }
        throw IllegalArgumentException("Incorrect ViewModel passed")
    }
}
