package org.welraria.mobile.domain;

import java.io.Serializable;

/**
 * An interface to be implemented by model objects which have attributions associated with them.
 */
public interface Attributable extends Serializable {

    /**
     * Implementers are Serializable through this interface, so fields they serialize must be
     * serializable too.
     */
    Attribution getAttribution();
}
