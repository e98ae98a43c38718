package com.epages.ws.rs.ext;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * A failed backend call, answered to this service's caller with the backend's status.
 */
public class WebApplicationClientException extends WebApplicationException {

    private static final long serialVersionUID = 1L;

    public WebApplicationClientException(WebApplicationException cause) {
        super(cause.getMessage(), cause, Response.status(cause.getResponse().getStatusInfo())
                .type(MediaType.APPLICATION_JSON_TYPE)
                .entity(new Error(cause.getResponse().getStatusInfo(), cause.getMessage())).build());
    }
}
