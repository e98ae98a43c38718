/*
 * Turns optional start and end times into a validated range of at most one year, filling a missing
 * end with a 30-day window. create is the only way in; it throws ValidationException on bad input
 * and returns an immutable pair.
 */
package com.epages.sales;

import com.epages.commons.time.SystemTime;

import javax.validation.ValidationException;

import org.joda.time.DateTime;

final class SalesSummaryDateRange {

    private final DateTime createdAfter;
    private final DateTime createdBefore;

    private SalesSummaryDateRange(DateTime createdAfter, DateTime createdBefore) {
        this.createdAfter = createdAfter;
        this.createdBefore = createdBefore;
    }

    public static final SalesSummaryDateRange create(DateTime createdAfter, DateTime createdBefore) {
        // With neither end given, the range is the 30 days ending now, returned at once without
        // the checks below.
        if (createdAfter == null && createdBefore == null) {
            createdBefore = SystemTime.asLocalDateTime();
            createdAfter = createdBefore.minusDays(30);
            return new SalesSummaryDateRange(createdAfter, createdBefore);
        } else if (createdAfter != null && createdBefore == null) {
            checkIsNotInTheFuture(createdAfter, "createdAfter cannot be in the future");
            createdBefore = createdAfter.plusDays(30);
        } else if (createdAfter == null) {
            checkIsNotInTheFuture(createdBefore, "createdBefore cannot be in the future");
            createdAfter = createdBefore.minusDays(30);
        } else if (createdAfter.isAfter(createdBefore)) {
            throw new ValidationException("illegal date range end is before the end");
        }

        // Rejects spans over a year; exactly one year passes since isBefore is strict.
        if (createdAfter.isBefore(createdBefore.minusYears(1))) {
            throw new ValidationException("date range cannot be greater then 1 year");
        }

        // An explicit future end is accepted but shortened to now.
        if (isInTheFuture(createdBefore)) {
            createdBefore = SystemTime.asLocalDateTime();
        }

        return new SalesSummaryDateRange(createdAfter, createdBefore);
    }

    private static void checkIsNotInTheFuture(DateTime date, String message) {
        if (isInTheFuture(date)) {
            throw new ValidationException(message);
        }
    }

    private static boolean isInTheFuture(DateTime date) {
        return date.isAfter(SystemTime.asMillis());
    }

    public DateTime getCreatedAfter() {
        return createdAfter;
    }

    public DateTime getCreatedBefore() {
        return createdBefore;
    }
}
