/*
 * Pairs a source description with a source reference; both are read-only properties set at
 * construction.
 */
package org.welraria.mobile.domain.sources

class Source(val sourceDescription: SourceDescription,
             val sourceReference: SourceReference)
