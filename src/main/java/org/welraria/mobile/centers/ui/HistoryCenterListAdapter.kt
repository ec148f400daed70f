/*
 * Shows family history centers as RecyclerView rows with name, address, phone, distance and a
 * directions area. Items arrive through the ListAdapter list and are diffed by
 * CenterModelCallback. onBindViewHolder stores each row's model in the tags of the row and of its
 * directions group. A single onClick on the adapter reads that tag back and passes it to
 * ClickListener, choosing the method by view id. The unit setting is read once when the adapter is
 * built, and the maps app icon is loaded lazily on first use and shared by all rows.
 */
package org.welraria.mobile.centers.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.welraria.mobile.centers.clients.FamilyHistoryCenterModel
import org.welraria.mobile.extensions.getStackTraceAsString
import org.welraria.mobile.extensions.greaterThan
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.HistoryCenterMapListItemBinding
import org.welraria.mobile.utility.MapUtil

class HistoryCenterListAdapter(
    val context: Context,
    val clickListener: ClickListener,
) : ListAdapter<FamilyHistoryCenterModel, HistoryCenterListAdapter.MapInfoViewHolder>(
    CenterModelCallback()
), View.OnClickListener {
    companion object {
        private val LOG_TAG = "FS Android - ${HistoryCenterListAdapter::class.java}"
    }

    /**
     * Read once at construction, so a later change of unit setting only affects adapters created
     * afterwards.
     */
    private val useMetric = MapUtil.useMetric()
    /**
     * Resolved on first access and then cached even when null. If the package lookup throws, the
     * error is logged and null is kept, which hides the directions group in every row.
     */
    private val mapAppIcon: Drawable? by lazy {
        Result.runCatching {
            context.packageManager.getApplicationIcon("com.google.android.apps.maps")
        }.onFailure { error ->
            Log.e(LOG_TAG, error.getStackTraceAsString(), error)
        }.getOrNull()
    }

    /**
     * Returns null for an out-of-range position instead of throwing, so binding and id lookup can
     * skip stale positions.
     */
    protected override fun getItem(position: Int): FamilyHistoryCenterModel? {
        return currentList.getOrNull(position)
    }

    /**
     * Falls back to -1 when the position has no item.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id?.toLong() ?: -1L
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapInfoViewHolder {
        val binding = HistoryCenterMapListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MapInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MapInfoViewHolder, position: Int) {
        // With no item the holder is left showing whatever it held before.
        val mapInfo = getItem(position) ?: return
        // The model is kept in the tag so onClick can recover it without a position lookup.
        holder.viewGroup.tag = mapInfo
        holder.name.text = mapInfo.name
        holder.address.text = mapInfo.addressFormatted
        holder.phone.text = mapInfo.phone
        holder.directionsGroup.tag = mapInfo
        // Visibility and the drawable both come from the same cached icon, so rows never show the
        // directions group without an icon.
        holder.directionsGroup.visibility = if (mapAppIcon != null) View.VISIBLE else View.GONE
        if (mapAppIcon != null) {
            holder.directionsIcon.setImageDrawable(mapAppIcon)
        }
        // For a distance of 12.7, toInt gives 12, which is passed to the km or mi format string.
        if (greaterThan(mapInfo.distance, 0)) {
            holder.distance.text = mapInfo.distance?.toInt()
                ?.let { distanceString(holder.distance.context, it) }
        } else {
            holder.distance.setText(R.string.unknown)
        }
    }

    private fun distanceString(context: Context, distance: Int): String {
        // The number itself is not converted between units; only the format string changes with
        // useMetric.
        val stringResourceId = if (useMetric) {
            R.string.distance_km
        } else {
            R.string.distance_mi
        }
        val stringFormat = context.getString(stringResourceId)
        return String.format(stringFormat, distance)
    }

    /**
     * One listener serves every row, and the view id selects the callback. Views whose tag is
     * still null are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.centers_map_list_view_group ->
                if (view.tag != null) {
                    val model = view.tag as FamilyHistoryCenterModel
                    clickListener.handleListItemClick(model)
                }
            R.id.directions_info_view_group ->
                if (view.tag != null) {
                    val model = view.tag as FamilyHistoryCenterModel
                    clickListener.handleMapsIconClick(model)
                }
        }
    }

    /**
     * Inner, so it can register the outer adapter as click listener. This happens once per created
     * holder, not on each bind.
     */
    inner class MapInfoViewHolder(binding: HistoryCenterMapListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val viewGroup: ViewGroup = binding.centersMapListViewGroup
        val name: TextView = binding.centerName
        val address: TextView = binding.centerAddress
        val phone: TextView = binding.centerPhone
        val directionsGroup: ViewGroup = binding.directionsInfoViewGroup
        val directionsIcon: ImageView = binding.directionsIcon
        val distance: TextView = binding.directionsAndDistance

        init {
            viewGroup.setOnClickListener(this@HistoryCenterListAdapter)
            directionsGroup.setOnClickListener(this@HistoryCenterListAdapter)
        }
    }

    /**
     * Rows are the same center when their ids match; a redraw is needed when any field differs.
     */
    class CenterModelCallback : DiffUtil.ItemCallback<FamilyHistoryCenterModel>() {
        override fun areItemsTheSame(oldItem: FamilyHistoryCenterModel, newItem: FamilyHistoryCenterModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: FamilyHistoryCenterModel, newItem: FamilyHistoryCenterModel): Boolean =
            oldItem == newItem
    }

    /**
     * Receives the tapped row's model, split between a tap on the row and a tap on its directions
     * area.
     */
    interface ClickListener {
        fun handleListItemClick(item: FamilyHistoryCenterModel)
        fun handleMapsIconClick(item: FamilyHistoryCenterModel)
    }
}
