package org.welraria.shared.common

/**
 * Simple callback interface you can use with a fragment to report that a child fragment
 * has finished.
 */
interface OnChildFragmentFinishedListener {

    /**
     * This takes no arguments, so the child cannot pass any result back through it.
     */
    fun onChildFragmentFinished()
}
