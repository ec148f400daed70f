package org.welraria.mobile.portrait

/**
 * Enum used to denote the mode the portrait is being used for
 */
enum class PortraitMode {
    VIEW,
    PORTRAIT_EDIT,
    PORTRAIT_NEW
}
