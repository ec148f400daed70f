/*
 * Draws history-center markers on a GoogleMap through the clustering library's default renderer.
 * Before each single marker is drawn, its icon is looked up by the item's type in
 * MapUtil.markerIconResIdMap. Every cluster bubble is drawn in one fixed color. After each
 * reclustering, it records which cluster holds each item and sets a per-cluster index to 0.
 * Camera-idle events are only logged.
 */
package org.welraria.mobile.centers.ui

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.MapUtil
import java.util.Hashtable

class HistoryCenterClusterRenderer<T : HistoryCenterClusterItem>(
    val mContext: Context,
    googleMap: GoogleMap,
    markerItemClusterManager: ClusterManager<T>
) : DefaultClusterRenderer<T>(mContext, googleMap, markerItemClusterManager),
    GoogleMap.OnCameraIdleListener {

    /**
     * Cleared and rebuilt on every onClustersChanged, so it maps items only to clusters of the
     * latest clustering.
     */
    private val mClusterItemToCluster = Hashtable<T, Cluster<T>>()
    private val mClusterToLastIndexClicked = Hashtable<Cluster<T>, Int>()
    private val squareSide = (mContext.resources.displayMetrics.scaledDensity
        * mContext.resources.getInteger(R.integer.portrait_size_int)).toInt()

    override fun onCameraIdle() {
        Log.d(LOG_TAG, "on renderer camera idle")
    }

    /**
     * Super runs first so the default renderer handles the new set, then each item is mapped to
     * its cluster; an empty set leaves the item map empty.
     */
    override fun onClustersChanged(clusters: Set<Cluster<T>>) {
        super.onClustersChanged(clusters)
        mClusterItemToCluster.clear()
        clusters.forEach { newCluster ->
            newCluster.items.forEach { item ->
                mClusterItemToCluster[item] = newCluster
                mClusterToLastIndexClicked[newCluster] = 0
            }
        }
    }

    /**
     * The clusterSize argument is ignored, so clusters of 2 and of 200 items share the same bubble
     * color.
     */
    override fun getColor(clusterSize: Int): Int =
        Color.parseColor("#07AEE3")

    override fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
        // An unmapped type falls back to the map_icon_fhc drawable.
        val resId = MapUtil.markerIconResIdMap[item.type]
        resId?.let {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(it))
        } ?: markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_fhc))

        super.onBeforeClusterItemRendered(item, markerOptions)
    }

    companion object {
        private val LOG_TAG = "FS Android - $javaClass"
    }
}
