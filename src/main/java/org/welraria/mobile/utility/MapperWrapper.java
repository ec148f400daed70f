/*
 * Hands out one shared Jackson ObjectMapper, built on first request with single JSON values
 * accepted where an array is expected.
 */
package org.welraria.mobile.utility;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.ref.WeakReference;

public class MapperWrapper {

    /**
     * Held weakly, so an unused mapper may be collected and the next call then builds a new one.
     */
    private static WeakReference<ObjectMapper> singleton = new WeakReference<>(null);

    /**
     * Singleton.
     *
     * @return An <code>ObjectMapper</code> for the application.
     */
    public static synchronized ObjectMapper getInstance() {
        ObjectMapper objectMapper = singleton.get();
        if (objectMapper != null) return objectMapper;
        objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        singleton = new WeakReference<>(objectMapper);
        return objectMapper;
    }
}
