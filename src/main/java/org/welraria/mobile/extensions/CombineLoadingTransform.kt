/*
 * Emits true when any loading flag is true; an empty array emits false.
 */
package org.welraria.mobile.extensions

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.combineLoadingTransform(list: Array<Boolean>) {
    emit(list.any { it })
}
