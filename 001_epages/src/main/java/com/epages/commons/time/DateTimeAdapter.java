/*
 * Converts Joda DateTime values to and from ISO 8601 text for JAXB-annotated fields; null maps to
 * null in both directions.
 */
package com.epages.commons.time;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Writes a DateTime as ISO 8601 text and reads it back.
 */
public class DateTimeAdapter extends XmlAdapter<String, DateTime> {

    @Override
    public DateTime unmarshal(String text) {
        // withOffsetParsed keeps the offset written in the text, so a value read with +02:00 stays
        // at +02:00 instead of moving to the default zone.
        return text == null ? null : ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(text);
    }

    @Override
    public String marshal(DateTime dateTime) {
        return dateTime == null ? null : ISODateTimeFormat.dateTime().print(dateTime);
    }
}
