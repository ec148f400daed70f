package org.welraria.mobile.utility

/** An image's width and height in pixels, as OptionsSizeResourceTranscoder reads them. */
data class Size2(val width: Int, val height: Int)
