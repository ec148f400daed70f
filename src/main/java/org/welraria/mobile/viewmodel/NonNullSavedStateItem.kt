/*
 * Wraps one SavedStateHandle entry as a non-null value that also keeps its previous value under a
 * second key, and exposes the entry as LiveData and Flow. Each write first passes through
 * setterPredicate, and a false result drops the write.
 */
package org.welraria.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.Flow

data class NonNullSavedStateItem<T>(
    val handle: SavedStateHandle,
    private val key: String,
    val initialValue: T,
    val setterPredicate: NonNullSavedStateItem<T>.(newValue: T) -> Boolean = { true }
) {
    companion object {
        private const val PREVIOUS_KEY = "NonNullSavedStateItem.PREVIOUS_KEY"
    }

    // Suffixing the key gives each item its own previous slot, separate from its current slot.
    private val previousKey = key + PREVIOUS_KEY

    val liveData: MutableLiveData<T>
    private val previousLiveData: MutableLiveData<T>
    val flow: Flow<T>

    init {
        liveData = handle.getLiveData(key)
        previousLiveData = handle.getLiveData(previousKey)
        flow = liveData.asFlow()
        // Seeding both slots with initialValue when they are absent lets the !! reads below
        // succeed on first use; restored state is left as it is.
        if (handle.get<T>(key) == null) {
            handle.set(key, initialValue)
        }
        if (handle.get<T>(previousKey) == null) {
            handle.set(previousKey, initialValue)
        }
    }

    var value: T
        get() = handle.get<T>(key)!!
        set(value) {
            if (!setterPredicate(this, value)) {
                return
            }
            // Example: the current value is 1 and is set to 2, so previous becomes 1 and current
            // becomes 2. resetToPrevious then makes current 1 and previous 2.
            val previousValue: T = handle.get<T>(key)!!
            setPreviousValue(previousValue)
            handle.set(key, value)
        }

    fun getPreviousValue(): T {
        return handle.get<T>(previousKey)!!
    }

    private fun setPreviousValue(value: T) {
        handle.set(previousKey, value)
    }

    // Both posts land later on the main thread, so value and getPreviousValue may not reflect them
    // right after this call.
    fun postValue(value: T) {
        if (!setterPredicate(this, value)) {
            return
        }
        previousLiveData.postValue(liveData.value)
        liveData.postValue(value)
    }

    fun resetToPrevious() {
        value = getPreviousValue()
    }

    // Posts the previous value as current without updating the previous slot or running
    // setterPredicate.
    fun postResetToPrevious() {
        liveData.postValue(previousLiveData.value)
    }
}
