// Stand-in for the Groupie library (com.xwray.groupie.viewbinding), because Groupie is not served.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

/**
 * An item bound through a view binding: the binding is made once per holder by
 * [initializeViewBinding] and handed to [bind] on every bind.
 */
abstract class BindableItem<T : ViewBinding> : Item<GroupieViewHolder<T>> {

    constructor() : super()

    constructor(id: Long) : super(id)

    /** Makes the binding over a freshly inflated view of [getLayout]. */
    protected abstract fun initializeViewBinding(view: View): T

    abstract fun bind(viewBinding: T, position: Int)

    open fun bind(viewBinding: T, position: Int, payloads: List<Any>) {
        bind(viewBinding, position)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> =
        GroupieViewHolder(initializeViewBinding(itemView))

    /**
     * Groupie's BindableItem throws here, because only the payload form is ever called. This stub
     * passes the holder's binding on instead.
     */
    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int) {
        bind(viewHolder.binding, position)
    }

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int, payloads: List<Any>) {
        bind(viewHolder.binding, position, payloads)
    }
}
