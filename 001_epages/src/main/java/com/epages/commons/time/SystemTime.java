/*
 * Static access to the system clock; both methods read System.currentTimeMillis.
 */
package com.epages.commons.time;

import org.joda.time.DateTime;

/**
 * The current time.
 */
public final class SystemTime {

    private SystemTime() {
    }

    /**
     * The DateTime carries the JVM's default time zone.
     */
    public static DateTime asLocalDateTime() {
        return new DateTime(asMillis());
    }

    public static long asMillis() {
        return System.currentTimeMillis();
    }
}
