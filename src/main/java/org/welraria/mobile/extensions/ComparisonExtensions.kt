/*
 * Small equality and ordering helpers in extension and Java-callable forms, all comparing with ==,
 * which calls equals.
 */
package org.welraria.mobile.extensions

/** Whether this equals at least one of values (by equals; null equals null). */
fun <T> T.equalsAny(vararg values: T): Boolean = values.any { it == this }

/** Whether this equals none of values; true for no values. */
fun <T> T.equalsNone(vararg values: T): Boolean = !equalsAny(*values)

/**
 * Array form for Java, named equalsNoneOf there; an empty array gives true.
 */
@JvmName("equalsNoneOf")
fun <T> equalsNone(value: T, values: Array<out T>): Boolean = values.none { it == value }

/** Whether value is present and greater than other. */
fun <T : Comparable<T>> greaterThan(value: T?, other: T): Boolean = value != null && value > other
