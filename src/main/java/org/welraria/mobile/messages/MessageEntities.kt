package org.welraria.mobile.messages

import kotlin.random.Random

fun generateRandomString(): String {
    // The default generator, so calls within one millisecond still differ.
    val randomNumberGenerator = Random.Default
    return randomNumberGenerator.nextLong().toString()
}
