/*
 * Carries the status code, text body, optional error body and headers of an HTTP reply, with a
 * helper that tells whether a successful reply has usable text.
 */
package org.welraria.mobile.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmStatic;

import org.apache.commons.lang3.StringUtils;

public class ApiResponse extends BaseApiResponse {
    private final String responseBody;
    private String errorBody;
    private Map<String, List<String>> responseHeaders;

    /**
     * errorBody stays null with this constructor; in both constructors headers start as an empty
     * map until setResponseHeaders replaces them.
     */
    public ApiResponse(int inStatus, String inResponse) {
        super(inStatus);
        responseBody = inResponse;
        responseHeaders = new HashMap<>();
    }

    public ApiResponse(int inStatus, String inResponse, String inError) {
        super(inStatus);
        responseBody = inResponse;
        errorBody = inError;
        responseHeaders = new HashMap<>();
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getErrorBody() {
        return errorBody;
    }

    /**
     *
     * @return the headers that were sent with this response
     */
    public Map<String, List<String>> getResponseHeaders(){
        return responseHeaders;
    }

    /**
     * sets the headers that were included in this response.
     * @param headers the response headers
     */
    void setResponseHeaders(Map<String, List<String>> headers){
        // Stores the given map itself, so a null argument makes getResponseHeaders return null.
        responseHeaders = headers;
    }


    @JvmStatic
    public static boolean responseHasBody(ApiResponse inResponse) {
        // Short-circuits: the body is checked only after responseHasSuccess passes, and isNotBlank
        // treats null, empty and whitespace-only bodies as no body, so a body of "  " gives false.
        return responseHasSuccess(inResponse) && StringUtils.isNotBlank(inResponse.getResponseBody());
    }

    @Override
    public String toString() {
        return "code: "+getStatusCode()+"\n\r"+responseBody;
    }
}
