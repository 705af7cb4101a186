/*
 * Checks email addresses and mobile numbers against fixed patterns; null fails both checks.
 */
package com.evronex.common.util;

import java.util.regex.Pattern;

public class ValidityUtil {

	/**
	 * The domain needs at least one dot, so name@localhost fails; before the @ only word
	 * characters, dots, plus and dash are allowed.
	 */
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	
	// 手机号码：11位，以1开头，可带+86或86前缀
	private static final Pattern PHONE_PATTERN = Pattern.compile("^(\\+?86)?1\\d{10}$");

	public static boolean isEmailValid(String email) {
		return email != null && EMAIL_PATTERN.matcher(email).matches();
	}

	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber != null && PHONE_PATTERN.matcher(phoneNumber).matches();
	}

}
