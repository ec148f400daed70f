// Stand-in for the Groupie library (com.xwray.groupie.kotlinandroidextensions), because Groupie is
// not served.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

/** A plain holder whose views are looked up from [containerView]. */
open class GroupieViewHolder(val containerView: View) :
    com.xwray.groupie.GroupieViewHolder(containerView)
