/*
 * Builds one instance lazily from the first call's argument using double-checked locking, and
 * ignores the arguments of later calls.
 */
package org.welraria.mobile

open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null
    open fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: (creator!!)(arg).also {
                instance = it
                // Instance is set first, so the creator is never needed again.
                creator = null
            }
        }
}
