/*
 * Declares an empty class that carries no data or behaviour.
 */
package org.welraria.mobile

class PhotoListChangedEvent
