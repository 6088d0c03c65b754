/*
 * Serialises any object to a JSON string with a new Jackson ObjectMapper on each call.
 */
package cat.gencat.ctti.canigo.arch.web.test.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Test helpers.
 */
public final class Utils {

    private Utils() {
    }

    public static String asJsonString(Object object) {
        try {
            return new ObjectMapper().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
