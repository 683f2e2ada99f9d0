/*
 * Plain JUnit tests with no Robolectric runner. They call the Validations companion's checks
 * directly with passing and failing samples for email, phone, password, four-digit token and
 * emptiness.
 */
package com.cyvivo.transportmanager.validations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules that the sign-in, sign-up and profile forms rest on.
 */
public class ValidationsTest
{
    /**
     * The Kotlin companion object is reached from Java as a static field, and one reference serves
     * every test.
     */
    private final Validations.Companion check = Validations.Companion;

    @Test
    public void emailNeedsNameAtDomainWithTopLevelPart()
    {
        assertTrue(check.checkEmailId("fleet.manager@example.com"));
        assertFalse(check.checkEmailId("fleet.manager@example"));
        assertFalse(check.checkEmailId("fleet manager@example.com"));
        assertFalse(check.checkEmailId(""));
    }

    @Test
    public void phoneIsSevenToFifteenDigitsWithOptionalPlus()
    {
        assertTrue(check.checkPhoneNumber("+919876543210"));
        // Five digits fall below the seven-digit minimum, and the hyphen alone sinks the second
        // number.
        assertFalse(check.checkPhoneNumber("12345"));
        assertFalse(check.checkPhoneNumber("98765-43210"));
    }

    @Test
    public void passwordNeedsSixCharacters()
    {
        assertTrue(check.checkPassword("secret"));
        // Five characters is one short of the six required.
        assertFalse(check.checkPassword("short"));
    }

    @Test
    public void tokenIsExactlyFourDigits()
    {
        assertTrue(check.checkToken("0427"));
        assertFalse(check.checkToken("427"));
        assertFalse(check.checkToken("04a7"));
    }

    @Test
    public void emptyMeansNullOrNoCharacters()
    {
        assertTrue(check.checkEmpty(null));
        assertTrue(check.checkEmpty(""));
        // A single space counts as not empty, so whitespace-only input passes this check.
        assertFalse(check.checkEmpty(" "));
    }
}
