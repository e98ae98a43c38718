/*
 * Generic one-way conversion from a source type to a target type.
 */
package com.epages.commons.convert;

public interface Converter<S, T> {

    T convert(S source);
}
