/*
 * Pins the accept and reject cases of both ValidityUtil checks, including empty and null input.
 */
package com.evronex.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidityUtilTest {

	@Test
	public void emailNeedsANameAnAtAndADottedDomain() {
		assertTrue(ValidityUtil.isEmailValid("li.ming@mail.example"));
		assertTrue(ValidityUtil.isEmailValid("a+b@school-app.example.cn"));
		assertFalse(ValidityUtil.isEmailValid(""));
		assertFalse(ValidityUtil.isEmailValid("li.ming@"));
		assertFalse(ValidityUtil.isEmailValid("@mail.example"));
		// No dot after the @, so the group (\.[\w-]+)+ finds nothing to match.
		assertFalse(ValidityUtil.isEmailValid("li.ming@localhost"));
		// A space is not in [\w.+-].
		assertFalse(ValidityUtil.isEmailValid("li ming@mail.example"));
		assertFalse(ValidityUtil.isEmailValid(null));
	}

	@Test
	public void phoneNumbersAreElevenDigitMobilesWithAnOptionalCountryCode() {
		assertTrue(ValidityUtil.isPhoneNumberValid("13800138000"));
		assertTrue(ValidityUtil.isPhoneNumberValid("+8613800138000"));
		// The plus is optional, so a bare 86 is taken as the prefix, leaving 1 and ten digits.
		assertTrue(ValidityUtil.isPhoneNumberValid("8613800138000"));
		assertFalse(ValidityUtil.isPhoneNumberValid("12345"));
		// After any prefix the number must begin with 1.
		assertFalse(ValidityUtil.isPhoneNumberValid("23800138000"));
		// Twelve digits with no prefix is one too many.
		assertFalse(ValidityUtil.isPhoneNumberValid("138001380001"));
		// The dashes are not removed here, unlike the numbers ContactService reads.
		assertFalse(ValidityUtil.isPhoneNumberValid("138-0013-8000"));
		assertFalse(ValidityUtil.isPhoneNumberValid(null));
	}

}
