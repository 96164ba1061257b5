/*
 * Checks phone number strings against one fixed pattern.
 */
package com.brarenor.base.validation;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class PhoneValidator {
    private static final Pattern phonePattern = Pattern.compile("1\\d{10}");
    public static final PhoneValidator instance = new PhoneValidator();

    private PhoneValidator() {}

    public final boolean isValidPhone(String phoneNumber) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        // matches needs the whole string to be 1 followed by exactly ten digits, 11 in all. For
        // example, 10000000000 passes, while a leading + or a 12th digit fails.
        return phonePattern.matcher(phoneNumber).matches();
    }
}
