package org.welraria.mobile.centers.ui

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * Map marker for one center; the snippet shows its type and the title its name.
 */
class HistoryCenterClusterItem(
    private val pos: LatLng,
    val name: String,
    val type: String,
    val id: Double
) : ClusterItem {

    override fun getSnippet(): String = type

    override fun getTitle(): String = name

    override fun getPosition(): LatLng = pos

    /**
     * Null leaves the marker at the map's default drawing order.
     */
    override fun getZIndex(): Float? = null
}
