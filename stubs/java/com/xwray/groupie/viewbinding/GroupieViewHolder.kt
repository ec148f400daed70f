// Stand-in for the Groupie library (com.xwray.groupie.viewbinding), because Groupie is not served.
package com.xwray.groupie.viewbinding

import androidx.viewbinding.ViewBinding

/** A holder that keeps the view binding made for its row. */
open class GroupieViewHolder<T : ViewBinding>(val binding: T) :
    com.xwray.groupie.GroupieViewHolder(binding.root)
