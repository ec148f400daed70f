/*
 * Declares an empty class with no fields, members or constructor parameters.
 */
package org.welraria.mobile.sfg

class LaunchSfgActvityEvent
