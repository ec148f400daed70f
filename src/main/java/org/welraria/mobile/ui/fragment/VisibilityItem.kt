/*
 * Holds one visibility spinner entry: label, description and icon resource.
 */
package org.welraria.mobile.ui.fragment

internal class VisibilityItem(
    var label: String,
    var description: String,
    var imageResourceId: Int
)
