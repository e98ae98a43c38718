package com.epages.ws.rs.patch;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A JSON Patch document, kept as it came and written on unchanged.
 */
public class JsonPatch {

    private final JsonNode operations;

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public JsonPatch(JsonNode operations) {
        this.operations = operations;
    }

    @JsonValue
    public JsonNode getOperations() {
        return operations;
    }
}
