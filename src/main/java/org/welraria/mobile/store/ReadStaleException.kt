/*
 * A Throwable that carries the domain it concerns as a property.
 */
package org.welraria.mobile.store

class ReadStaleException(key: Any, val domain: Any): Throwable()
