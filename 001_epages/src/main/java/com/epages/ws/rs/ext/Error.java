/*
 * Jackson writes it through the getters, for example {"status":400,"message":…} from
 * PluginServer.badRequest.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response.StatusType;

/**
 * The entity of an error response.
 */
public class Error {

    private final int status;
    private final String message;

    public Error(StatusType status, String message) {
        this.status = status.getStatusCode();
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
