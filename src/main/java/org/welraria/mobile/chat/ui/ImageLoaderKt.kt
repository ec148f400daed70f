/*
 * Lets composables read an optional Coil ImageLoader, which is null when none is provided.
 */
package org.welraria.mobile.chat.ui

import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

val LocalImageLoader = staticCompositionLocalOf<ImageLoader?> { null }
