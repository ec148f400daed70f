/*
 * Declares an empty final class with no fields or methods.
 */
package org.welraria.mobile.domain.db;

public final class QueuedSource$$ExternalSyntheticBackport0 {
}
