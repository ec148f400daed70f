package org.welraria.mobile.extensions

/** The list stored under key, or an empty list when there is none (e.g. a missing groupBy key). */
fun <K, V> Map<K, List<V>>.getOrEmpty(key: K): List<V> = this[key] ?: emptyList()

/** The index of the first element equal to element, or null when there is none. */
fun <T> List<T>.indexOfOrNull(element: T): Int? = indexOf(element).takeIf { it >= 0 }

/** The indices from start up to, not including, this count; null when that range is empty. */
fun Int.rangeFrom(start: Int): IntRange? = (start until this).takeUnless { it.isEmpty() }
