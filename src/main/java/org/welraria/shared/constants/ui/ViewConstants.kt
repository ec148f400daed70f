/*
 * Defines the alpha values for full opacity (1.0) and dimmed views (0.4).
 */
package org.welraria.shared.constants.ui

const val FULL_OPACITY = 1.0f
const val DIM_OPACITY = 0.4f
