/*
 * Shows RamEvent names in a popup sized to its content; tapping a name passes that event to the
 * EventClickListener and closes the popup. newInstance inflates the layout, attaches a
 * RecyclerView adapter over the given list and sets the size and focus, so it is the way to build
 * a usable popup. The adapter and view holder are inner classes so the holder can reach the
 * listener and call dismiss on the enclosing popup.
 */
package org.welraria.mobile.ram

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.welraria.mobile.domain.RamEvent
import org.welraria.mobile.shared.databinding.RamEventListPopupBinding
import org.welraria.mobile.shared.databinding.RamEventListPopupItemBinding

class RamEventListPopup(val listener: EventClickListener) : PopupWindow() {
    private var _binding: RamEventListPopupBinding? = null
    /**
     * Throws if read before newInstance has set _binding.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(context: Context, events: MutableList<RamEvent>, listener: EventClickListener): RamEventListPopup {
            val popup = RamEventListPopup(listener)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            popup._binding = RamEventListPopupBinding.inflate(inflater)
            popup.binding.list.layoutManager = LinearLayoutManager(context)
            popup.binding.list.adapter = popup.RamEventAdapter(events)

            val ramPopupItem = popup.binding.root
            // Passing UNSPECIFIED as the whole measure spec lets the root take its natural size,
            // which then becomes the popup's width and height.
            ramPopupItem.measure(UNSPECIFIED, UNSPECIFIED)
            popup.width = ramPopupItem.measuredWidth
            popup.height = ramPopupItem.measuredHeight
            popup.isFocusable = true
            popup.isOutsideTouchable = true
            popup.contentView = ramPopupItem
            return popup
        }
    }

    private inner class RamEventAdapter(private val events: MutableList<RamEvent>) : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = RamEventListPopupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The holder keeps the bound event, so a recycled holder reports the row it currently
            // shows.
            holder.event = events[position]
            holder.text.text = events[position].eventName
        }

        override fun getItemCount(): Int {
            return events.size
        }
    }

    private inner class ViewHolder(binding: RamEventListPopupItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val text: TextView
        var event: RamEvent? = null

        init {
            text = binding.text
            // Only taps on the text view trigger onClick, not taps elsewhere in the row.
            binding.text.setOnClickListener(this)
        }

        /**
         * With no event bound yet, a click only dismisses the popup.
         */
        override fun onClick(v: View?) {
            event?.let { listener.selectEvent(it) }
            dismiss()
        }
    }
}
