/*
 * Carries whether sharing a memory with a group succeeded, for EventBus subscribers.
 */
package org.welraria.mobile.sfg

class SfgShareMemoryEvent(val success: Boolean)
