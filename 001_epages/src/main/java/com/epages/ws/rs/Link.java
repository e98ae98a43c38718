/*
 * Immutable href and rel pair. The JsonCreator constructor lets Jackson read {"href":…,"rel":…}
 * even though the fields are final and there are no setters.
 */
package com.epages.ws.rs;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Link {

    private final String href;
    private final String rel;

    @JsonCreator
    public Link(@JsonProperty("href") String href, @JsonProperty("rel") String rel) {
        this.href = href;
        this.rel = rel;
    }

    public String getHref() {
        return href;
    }

    public String getRel() {
        return rel;
    }
}
