/*
 * Checks Utils' date, duration, number and unit helpers, and the sharing deep-link entry, under
 * Robolectric. Each test starts from TestEnv.freshProcess with the default zone fixed to
 * Asia/Kolkata and the locale to the UK. The helper at builds epoch milliseconds in that zone, so
 * day, week and month boundaries come out the same on any machine, and restoreZone puts the JVM
 * defaults back afterwards. The link tests build SharingActivity on a view intent and read which
 * activity it starts, with and without an email on the user singleton.
 */
package com.fenririx.server.utils;

import com.fenririx.apputil.AppConstants;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.UserDetailEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

/** The date and unit helpers the trackers and the dashboard read their days and figures with, and the share and deep-link entry. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * JVM default zone saved before the test overrides it, so restoreZone can hand the next test
     * class the original default.
     */
    private TimeZone zone;
    private Locale locale;

    /**
     * The zone must be set before any helper runs, because Calendar.getInstance in at and in Utils
     * reads the default zone at call time.
     */
    @Before
    public void fixZone() {
        TestEnv.freshProcess();
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // A fixed offset zone keeps local midnight a known distance from UTC midnight, so a helper
        // that mixed up local and UTC days would fail here.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The UK locale makes Monday the first day of the week, which getInitialTimeWeek relies on
        // below.
        Locale.setDefault(Locale.UK);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * Month is zero-based, as the Calendar constants are. clear() first zeroes seconds and
     * milliseconds, so the result is an exact minute in the default zone.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void daysAreLocalAndKeyedInSeconds() {
        // Day keys are epoch seconds, hence the division by 1000.
        long midnight = at(2024, Calendar.MARCH, 5, 0, 0) / 1000;
        // The last minute of the day and its first minute both map to the same local midnight.
        assertEquals(midnight, Utils.getTodayInitialDate(at(2024, Calendar.MARCH, 5, 23, 59)));
        assertEquals(midnight, Utils.getTodayInitialDate(at(2024, Calendar.MARCH, 5, 0, 0)));
        // The pair's end is the day's last second, 86400 - 1 seconds after midnight, whereas
        // getInitialTime below ends on the next midnight.
        assertArrayEquals(new long[]{midnight, midnight + 86399}, Utils.getDatePair(at(2024, Calendar.MARCH, 5, 9, 30)));
        // A week back for the recent foods: the day seven days before up to the end of today.
        assertArrayEquals(new long[]{midnight - 7 * 86400, midnight + 86400},
                Utils.getInitialTime(at(2024, Calendar.MARCH, 5, 9, 30), 1, -7));
        // Type 1 with offset 0 gives today as a half-open range: midnight of the Tuesday up to
        // midnight of the Wednesday.
        assertArrayEquals(new long[]{midnight, midnight + 86400},
                Utils.getInitialTime(at(2024, Calendar.MARCH, 5, 9, 30), 1, 0, "NA"));
        // Weeks start on the locale's first day (Monday in the UK) and are in milliseconds.
        assertEquals(at(2024, Calendar.MARCH, 4, 0, 0), Utils.getInitialTimeWeek(at(2024, Calendar.MARCH, 10, 20, 0)));
        // The month start comes back in milliseconds, not seconds. A time on the 31st still maps
        // to the 1st of the same month.
        assertEquals(at(2024, Calendar.MARCH, 1, 0, 0), Utils.getInitialTimeMonth(at(2024, Calendar.MARCH, 31, 20, 0)));
        // Although named for seconds, the result is compared with a millisecond value: 09:59
        // truncates down to 09:00 of the same day.
        assertEquals(at(2024, Calendar.MARCH, 5, 9, 0), Utils.getHourlyTimeSeconds(at(2024, Calendar.MARCH, 5, 9, 59)));
        // The formatter takes the seconds value and renders day before month in the given pattern.
        assertEquals("05/03/2024", Utils.getFormatedDate(midnight, "dd/MM/yyyy"));
    }

    @Test
    public void aMonthRunsFromItsFirstToTheNextFirst() {
        // Type 2 returns a month as seconds from its 1st to the next month's 1st, here for
        // February of a non-leap year.
        assertArrayEquals(new long[]{at(2023, Calendar.FEBRUARY, 1, 0, 0) / 1000, at(2023, Calendar.MARCH, 1, 0, 0) / 1000},
                Utils.getInitialTime(at(2023, Calendar.FEBRUARY, 14, 9, 0), 2, 0, "NA"));
        // Asking from the 31st still lands on the 1st of the following month. Moving by a month
        // from the 31st would otherwise skip past February.
        assertArrayEquals(new long[]{at(2023, Calendar.JANUARY, 1, 0, 0) / 1000, at(2023, Calendar.FEBRUARY, 1, 0, 0) / 1000},
                Utils.getInitialTime(at(2023, Calendar.JANUARY, 31, 9, 0), 2, 0, "NA"));
        // The yearly graphs' month by number.
        assertArrayEquals(new long[]{at(2023, Calendar.FEBRUARY, 1, 0, 0) / 1000, at(2023, Calendar.MARCH, 1, 0, 0) / 1000},
                Utils.getInitialTime(at(2023, Calendar.MARCH, 5, 9, 0), 12, Calendar.FEBRUARY, "Graph"));
    }

    @Test
    public void theFourthWeekRunsFromThe22ndToTheMonthsEnd() {
        // Type 3 with week 4 and "Graph" takes the 22nd up to the next month's 1st, so the last
        // week holds 10 days in January.
        assertArrayEquals(new long[]{at(2023, Calendar.JANUARY, 22, 0, 0) / 1000, at(2023, Calendar.FEBRUARY, 1, 0, 0) / 1000},
                Utils.getInitialTime(at(2023, Calendar.JANUARY, 5, 9, 0), 3, 4, "Graph"));
        // In February the same week holds only 7 days, from the 22nd to the 1st of March, since
        // 2023 has 28 days in February.
        assertArrayEquals(new long[]{at(2023, Calendar.FEBRUARY, 22, 0, 0) / 1000, at(2023, Calendar.MARCH, 1, 0, 0) / 1000},
                Utils.getInitialTime(at(2023, Calendar.FEBRUARY, 5, 9, 0), 3, 4, "Graph"));
    }

    @Test
    public void durationsReadAsClockText() {
        // 3725 seconds is 1 h 2 min 5 s, each part padded to two digits.
        assertEquals("01:02:05", Utils.getFormatedTime(3725, true, true, true));
        // 27000 seconds with the seconds part turned off reads as hours and minutes only: 07:30.
        assertEquals("07:30", Utils.getFormatedTime(7 * 3600 + 30 * 60, true, true, false));
    }

    @Test
    public void figuresAreFormattedForTheCards() {
        // One decimal is kept by truncation, not rounding: 1.99 shows as 1.9.
        assertEquals("1.9", Utils.formatString(1.99f));
        // 2000 × 0.3 / 9 is 66.666…, which two-decimal formatting rounds up to 66.67.
        assertEquals("66.67", Utils.formatString2Digit(2000 * 0.3f / 9f));
        // A whole number shows without a decimal part.
        assertEquals("250", Utils.formatString2Digit(250));
        // A string with a zero fraction drops it.
        assertEquals("12", Utils.formatStringMeal("12.0"));
        // Two decimals round to one, with 3.25 going up to 3.3.
        assertEquals("3.3", Utils.formatStringMeal("3.25"));
        // A non-numeric string is returned unchanged rather than failing to parse.
        assertEquals("-", Utils.formatStringMeal("-"));
        // The float is truncated toward zero, not rounded.
        assertEquals(73, Utils.toInt(73.9f));
        // 70 inches splits into 5 feet and 10 inches.
        assertEquals("5' 10\"", Utils.inchtoString(70));
    }

    @Test
    public void idealWeightFollowsHeightGenderAndUnit() {
        // The user record is a per-application singleton, so setters here change what
        // getIdealWeight reads.
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setGender("Female");
        user.setHeightunit(AppConstants.feetUnit);
        user.setHeight(66, "test");
        user.setWeightunit(AppConstants.kgUnit);
        // A height of 66 inches is 6 inches over 5 feet, giving 45.5 + 2.3 × 6 = 59.3 kg for a
        // woman with kilograms as the weight unit.
        assertEquals(45.5f + 2.3f * 6, Utils.getIdealWeight(RuntimeEnvironment.getApplication()), 0.01f);
        user.setHeightunit(AppConstants.CmsUnit);
        // The same height is given in centimetres (66 × 2.54), so the result depends on the height
        // alone and not on its unit.
        user.setHeight(66 * 2.54f, "test");
        user.setGender("Male");
        user.setWeightunit(AppConstants.poundUnit);
        // For a man the base is 50 kg, giving 63.8 kg, and the pound unit multiplies by 2.20462 to
        // give about 140.65.
        assertEquals((50f + 2.3f * 6) * 2.20462f, Utils.getIdealWeight(RuntimeEnvironment.getApplication()), 0.05f);
        // Converting kilograms to pounds and back returns the starting weight within 0.001.
        assertEquals(80f, Utils.toKgs(Utils.toLbs(80f)), 0.001f);
    }

    @Test
    public void aDeepLinkOpenedSignedOutGoesOnlyToTheStart() {
        // No email is set after freshProcess, so the share link is opened signed out.
        android.app.Activity link = org.robolectric.Robolectric.buildActivity(SharingActivity.class, new android.content.Intent(
                android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://www.fitapp.example/share?steps"))).setup().get();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains every activity the link started, to prove that MainActivity is the only one.
        for (android.content.Intent next; (next = org.robolectric.Shadows.shadowOf(link).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(java.util.Collections.singletonList(com.fenririx.profileSetup.MainActivity.class.getName()), started);
    }

    @Test
    public void aRecipeLinkWithMoreParametersOpensThatRecipe() {
        // Setting an email on the user singleton before the link opens makes SharingActivity
        // follow the link rather than send it to the start.
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setEmail("cook@example.com", "test");
        android.app.Activity link = org.robolectric.Robolectric.buildActivity(SharingActivity.class, new android.content.Intent(
                android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://www.fitapp.example/share?recipe=42&from=mail"))).setup().get();
        // The trailing from parameter does not stop the recipe number from being read: it arrives
        // as the long extra receipe_id, 42.
        assertEquals(42L, org.robolectric.Shadows.shadowOf(link).getNextStartedActivity().getLongExtra("receipe_id", 0));
    }

    @Test
    public void aFeedLinkWithANonNumericIdOpensTheStart() {
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setEmail("cook@example.com", "test");
        android.app.Activity link = org.robolectric.Robolectric.buildActivity(SharingActivity.class, new android.content.Intent(
                android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://www.fitapp.example/share?feeds=abc"))).setup().get();
        assertEquals(com.fenririx.profileSetup.MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(link).getNextStartedActivity().getComponent().getClassName());
    }
}
