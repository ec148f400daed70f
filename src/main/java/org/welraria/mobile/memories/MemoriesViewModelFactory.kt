/*
 * Hands MemoriesViewModel to a ViewModelProvider, passing the application, the nullable person id
 * and the myMemories flag unchanged. A request for a class that is neither MemoriesViewModel nor a
 * supertype of it throws IllegalArgumentException.
 */
package org.welraria.mobile.memories

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class MemoriesViewModelFactory(
    val application: Application,
    val personId: String?,
    private val myMemories: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MemoriesViewModel::class.java)) {
            return MemoriesViewModel(application, personId, myMemories) as T
        }
        throw IllegalArgumentException("Incorrect ViewModel passed")
    }
}
