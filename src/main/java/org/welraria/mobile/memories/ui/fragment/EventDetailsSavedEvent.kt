/*
 * An empty class with no state or behaviour, so an instance carries meaning only through its type.
 */
package org.welraria.mobile.memories.ui.fragment

class EventDetailsSavedEvent
