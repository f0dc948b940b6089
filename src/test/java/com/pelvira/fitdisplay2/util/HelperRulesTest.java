/*
 * Checks the input rules and number helpers of Helper and MathUtilKt through their results:
 * password and e-mail checks, rounded division, multiplication and subtraction, unit conversion,
 * and parsing of locale-formatted numbers. The tests run under Robolectric, and the one test that
 * changes the default locale has it restored after every test.
 */
package com.pelvira.fitdisplay2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvira.fitdisplay2.util.ext.MathUtilKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.Locale;

// the rules sign-up, password change/reset and the workout screens rest on
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /**
     * JUnit 4 makes a new instance for each test, so this holds the locale from before that test
     * ran.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    // SignUpActivity/ChangePwdActivity: hint 1 length, hint 2 a number, hint 3 upper and lower case; send needs all
    @Test
    public void passwordRules() {
        // Seven characters fail the length rule even with a digit and both cases, and the combined
        // check fails with them.
        assertFalse(Helper.isValidPasswordSize("Abc1234"));
        assertFalse(Helper.isValidPassword("Abc1234"));
        assertTrue(Helper.isValidPasswordSize("Abc12345"));
        // Each later case has eight characters and breaks one other rule, so isValidPassword is
        // shown to need the digit and the mixed-case rules as well as the length.
        assertFalse(Helper.isValidPasswordCotainNumber("Abcdefgh"));
        assertFalse(Helper.isValidPassword("Abcdefgh"));
        assertFalse(Helper.isValidPasswordCotainLowerAndUpper("abcd1234"));
        assertFalse(Helper.isValidPasswordCotainLowerAndUpper("ABCD1234"));
        assertFalse(Helper.isValidPassword("abcd1234"));
        assertTrue(Helper.isValidPassword("Abcd1234"));
    }

    @Test
    public void emailRules() {
        assertTrue(Helper.isValidEmail("runner@example.com"));
        assertFalse(Helper.isValidEmail("runner@"));
        assertFalse(Helper.isValidEmail("runner@example"));
        assertFalse(Helper.isValidEmail("runner.example.com"));
        assertFalse(Helper.isValidEmail(""));
    }

    // summaries show km -> miles with one decimal, rounded half up; progress of an unknown maximum is 0
    @Test
    public void workoutConversions() throws IllegalAccessException {
        DecimalFormat df = new DecimalFormat("0.0");
        // 5 km over the km-per-mile factor is about 3.107, so two-place rounding gives 3.1.
        assertEquals("3.1", df.format(Helper.div(5.0, 1.6093440055847168, 1)));
        // 1 / 8 = 0.125 becomes 0.13 at two places, so a tie rounds up.
        assertEquals(0.13, Helper.div(1, 8, 2), 1e-9);
        // A zero divisor gives 0.0, not an exception or infinity.
        assertEquals(0.0, Helper.div(7.5, 0, 5), 0.0);
        assertEquals(10.0, MathUtilKt.toImperialSpeed(16.09344), 1e-9);
        assertEquals(6.2137, MathUtilKt.toImperialDistance(10.0), 1e-4);
        assertEquals(16.09, Helper.mul(10, 1.6093440055847168, 2), 1e-9);
        // Plain double subtraction gives 0.30000000000000004 here, so the zero tolerance asserts
        // that sub does not return that value.
        assertEquals(0.3, Helper.sub(1.3, 1.0), 0.0);
    }

    // values go through DecimalFormat of the user's locale and back (goal and pace setup, summaries)
    @Test
    public void numberFormatsFollowTheLocale() {
        // The German format writes 7.5 as "7,5", so the parse helpers must read the default
        // locale's decimal comma.
        Locale.setDefault(Locale.GERMANY);
        DecimalFormat df = new DecimalFormat("0.0");
        assertEquals(7.5f, Helper.numberFormatFloat(df.format(7.5)), 0f);
        assertEquals(2.5, Helper.numberFormatDouble(df.format(2.5)), 0.0);
        Locale.setDefault(Locale.US);
        // Under US, "3.5" gives 3: the fraction is dropped, not rounded.
        assertEquals(3, Helper.numberFormatInt("3.5"));
        assertEquals(30, Helper.numberFormatInt("30"));
        // Empty and non-numeric text give 0 instead of an exception.
        assertEquals(0, Helper.numberFormatInt(""));
        assertEquals(0f, Helper.numberFormatFloat("--"), 0f);
    }
}
