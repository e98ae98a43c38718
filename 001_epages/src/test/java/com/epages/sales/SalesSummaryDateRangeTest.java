/*
 * Checks how SalesSummaryDateRange.create fills in missing bounds and which ranges it rejects. An
 * absent end becomes thirty days after the start but no later than now, and an absent start
 * becomes thirty days before the end. A span of exactly one year is allowed, while a bound in the
 * future, a reversed range or a span longer than a year throws ValidationException.
 */
package com.epages.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.validation.ValidationException;

import org.joda.time.DateTime;
import org.junit.Test;

public class SalesSummaryDateRangeTest {

    /**
     * Allows a minute of drift between the "now" the range computed and this check; the value
     * itself is the failure message, so a miss shows the actual time.
     */
    private static void assertAboutNow(DateTime dateTime) {
        assertTrue(dateTime.toString(), Math.abs(dateTime.getMillis() - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void missingBoundsMakeThirtyDaysEndingNoLaterThanNow() {
        SalesSummaryDateRange none = SalesSummaryDateRange.create(null, null);
        assertAboutNow(none.getCreatedBefore());
        assertEquals(none.getCreatedBefore().minusDays(30), none.getCreatedAfter());

        // With a start of 1 January 2026 the end is expected on 31 January, thirty days later.
        DateTime start = new DateTime(2026, 1, 1, 0, 0);
        assertEquals(start.plusDays(30), SalesSummaryDateRange.create(start, null).getCreatedBefore());

        DateTime end = new DateTime(2026, 3, 1, 0, 0);
        // 1 March 2026 minus thirty days is 30 January, since February 2026 has 28 days.
        assertEquals(end.minusDays(30), SalesSummaryDateRange.create(null, end).getCreatedAfter());

        // A start ten days back would give an end twenty days ahead, so the end is expected to be
        // capped at now instead.
        assertAboutNow(SalesSummaryDateRange.create(DateTime.now().minusDays(10), null).getCreatedBefore());
    }

    @Test
    public void exactlyOneYearPasses() {
        DateTime end = new DateTime(2026, 3, 1, 0, 0);
        assertEquals(end.minusYears(1), SalesSummaryDateRange.create(end.minusYears(1), end).getCreatedAfter());
    }

    @Test
    public void futureBoundsReversedRangesAndMoreThanAYearAreRejected() {
        DateTime future = DateTime.now().plusDays(1);
        DateTime end = new DateTime(2026, 3, 1, 0, 0);
        assertThrows(ValidationException.class, () -> SalesSummaryDateRange.create(future, null));
        assertThrows(ValidationException.class, () -> SalesSummaryDateRange.create(null, future));
        assertThrows(ValidationException.class, () -> SalesSummaryDateRange.create(end, end.minusDays(1)));
        // One millisecond over a year is enough to be rejected.
        assertThrows(ValidationException.class,
                () -> SalesSummaryDateRange.create(end.minusYears(1).minusMillis(1), end));
    }
}
