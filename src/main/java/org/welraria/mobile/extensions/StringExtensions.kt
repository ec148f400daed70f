/*
 * Filters that turn blank or empty text into null, and a stack-trace string, each with a top-level
 * twin that takes a plain argument.
 */
package org.welraria.mobile.extensions

/** This text, or null when it is null, empty or only whitespace. */
fun <T : CharSequence> T?.takeIfNotBlank(): T? = takeIf { !it.isNullOrBlank() }

fun takeIfNotBlank(text: String?): String? = text.takeIfNotBlank()

/** This text, or null when it is null or empty. */
fun <T : CharSequence> T?.takeIfNotEmpty(): T? = takeIf { !it.isNullOrEmpty() }

fun takeIfNotEmpty(text: String?): String? = text.takeIfNotEmpty()

/** The full stack trace, with causes, as printed by printStackTrace. */
fun Throwable.getStackTraceAsString(): String = stackTraceToString()

/**
 * Without this name both functions would compile to the same static
 * getStackTraceAsString(Throwable) and clash.
 */
@JvmName("stackTraceAsStringOf")
fun getStackTraceAsString(e: Throwable): String = e.getStackTraceAsString()
