package org.welraria.mobile.messages

import kotlin.random.Random

fun generateRandomString(): String {
    // Clock seed: calls within one millisecond return the same string.
    val randomNumberGenerator = Random(System.currentTimeMillis())
    return randomNumberGenerator.nextLong().toString()
}
