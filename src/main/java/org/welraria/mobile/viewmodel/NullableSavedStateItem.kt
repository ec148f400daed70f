package org.welraria.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * Wraps a nullable value stored in a [SavedStateHandle]. This class should be
 * instantiated only once per property in the constructor for your [ViewModel] class. Create a
 * backing property for the [NullableSavedStateItem] value like this:
 * ```
 * private val _currentPersonId: NullableSavedStateItem<PersonId> = NullableSavedStateItem(
 *     handle = savedStateHandle,
 *     key = CURRENT_PERSON_ID_KEY)
 * ```
 * Then create a public-facing property for the [MutableLiveData] like this:
 * ```
 * val currentPersonId = _currentPersonId.liveData
 * ```
 * You can then use the [NullableSavedStateItem] to make type-safe, null-safe gets and sets of the
 * `currentPersonId` property in your `ViewModel` class:
 * ```
 * viewModelScope.launch {
 *     _currentPersonId.value = _currentPersonId.liveData.value?.apply { collectionNumber = 42 }
 * }
 * ```
 * [NullableSavedStateItem] implements the [liveData] property to simply store and retrieve
 * [MutableLiveData] objects in the [SavedStateHandle], rather than storing the retrieved values. In
 * this way, retrieved [MutableLiveData] objects can still be accessed by implicitly observing them
 * inside a `@Composable` function.
 *
 * ```private val _currentPersonId: NullableSavedStateItem<PersonId> = NullableSavedStateItem(
 *         handle = savedStateHandle,
 *         key = CURRENT_PERSON_ID_KEY,
 *         initialValue = args.currentPersonId
 *     )
 *     val currentPersonId = _currentPersonId.liveData
 *```
 * @param handle The [SavedStateHandle] to get the value from and store the value to.
 * @param key The key to use to store / retrieve the saved state.
 * @param initialValue The initial value to set. It is only set if the saved state is null at
 * initialization.
 * @param setterPredicate A predicate which can cancel value changes if it returns false. The
 * item and the attempted new value are passed into the predicate.
 */
@Suppress("unused")
data class NullableSavedStateItem<T>(
    val handle: SavedStateHandle,
    private val key: String,
    val initialValue: T? = null,
    val setterPredicate: NullableSavedStateItem<T>.(T?) -> Boolean = { true }
) {
    private val previousKey = "$key$PREVIOUS_KEY"

    // The LiveData comes from the handle, so writes to handle[key] through value also reach its
    // observers.
    val liveData: MutableLiveData<T?> = handle.getLiveData(key)
    val previousLiveData: MutableLiveData<T?> = handle.getLiveData(previousKey)
    val nullableFlow: Flow<T?> = liveData.asFlow()
    // Nulls are dropped rather than ending the flow, so collectors only see set values.
    val nonNullFlow: Flow<T> = nullableFlow.transform { if (it != null) emit(it) }

    init {
        // This runs through the value setter, so the setter predicate can still reject
        // initialValue.
        setIfStateIsNull(initialValue)
    }

    var value: T?
        get() = handle[key]
        set(value) {
            // The predicate runs before anything is written, so a rejected value leaves both the
            // current and the previous value unchanged.
            if (!setterPredicate(this, value)) return
            setPreviousValue(handle[key])
            handle[key] = value
        }

    val previousValue: T?
        get() = handle[previousKey]

    private fun setPreviousValue(value: T?) {
        handle[previousKey] = value
    }

    fun postValue(value: T?) {
        if (!setterPredicate(this, value)) return
        // The previous value is read from the LiveData now, while the new value is posted to the
        // main thread later.
        previousLiveData.postValue(liveData.value)
        liveData.postValue(value)
    }

    fun resetToPrevious() {
        // This goes through the setter, so the two values swap: with A then B set, a reset leaves
        // A current and B previous.
        value = previousValue
    }

    fun postResetToPrevious() {
        // Unlike resetToPrevious, this skips the predicate and leaves the previous value as it
        // was.
        liveData.postValue(previousLiveData.value)
    }

    fun setIfStateIsNull(value: T?) {
        // A stored null counts as unset, so a null that was saved on purpose is replaced as well.
        if (handle.get<T?>(key) == null) {
            this.value = value
        }
    }

    companion object {
        private const val PREVIOUS_KEY = "NullableSavedStateItem.PREVIOUS_KEY"
    }
}
