package com.epages.commons.guid;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A global id. Made from its text form, as in a path or query parameter, and written in JSON as a
 * plain string. Two GUIDs with the same value are equal.
 */
public final class GUID {

    private final String value;

    @JsonCreator
    public GUID(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GUID && value.equals(((GUID) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
