package org.welraria.mobile.utility;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class FsUtil {

	private FsUtil() {

	}

	/**
	 * Upper and lower case are both accepted here. standardizePid upper-cases its input.
	 */
	private static final String ALPHABET = "BCDFGHJKLMNPQRSTVWXYZbcdfghjklmnpqrstvwxyz123456789";
	private static final char SEPARATOR = '-';
	private static final int MIN_DIGITS = 7;
	private static final int MAX_DIGITS = 8;
	/**
	 * Tells whether or not a string could be a PID.
	 *
	 * @param inString string to check
	 * @return {@code false} if the string could not be a PID; {@code true} if it could be. (This means that a "true" result requires
	 *         additional verification.)
	 */
	public static boolean isPossiblePID(final CharSequence inString) {
		// Null input throws NullPointerException.
		String seq = inString.toString();
		boolean ret = false;
		// Separators are not counted. 7 or 8 remaining characters pass, e.g. "KWCB-7QX" has 7.
		int digitCount = StringUtils.remove(seq, SEPARATOR).length();
		if (digitCount >= MIN_DIGITS && digitCount <= MAX_DIGITS) {
			// A seven-character string must not have the separator as its fifth character
			if (inString.length() == MIN_DIGITS && inString.charAt(4) == SEPARATOR) {
				return ret;
			}
			// Then check all of the characters to make sure they are characters in the PID alphabet.
			for (int i = 0 ; i < inString.length() ; i++) {
				char ch = inString.charAt(i);
				if (-1 == ALPHABET.indexOf(ch)) {
					// The separator is only allowed as the fifth character
					if (ch == SEPARATOR && ((i + 1) % 5 == 0)) {
						continue;
					}
					return ret;
				}
			}
			// If all the characters were in the alphabet, then this is a possible PID.
			ret = true;
		} else {
			// If there are not the requisite digits, this cannot be a PID.
		}
		return ret;
	}

	/**
	 * Returns the PID in the correct format. Removes surrounding whitespace and non-breaking spaces from the PID and puts it
	 * in UPPER CASE and separated by a dash (four characters to the left and the rest to the right). If the PID cannot be
	 * formatted, returns the PID in upper case with those spaces removed.
	 *
	 * @param pid the possible PID
	 * @return the standard representation of the input PID
	 */
	public static String standardizePid(final String pid) {
		// Only surrounding ASCII whitespace is trimmed, while non-breaking spaces are removed
		// anywhere. Example: " kwcb7qx " becomes "KWCB-7QX", and input that already has the dash
		// is unchanged.
		String upCasePid = pid.trim().replace("\u00A0", "").toUpperCase(Locale.US);
		return upCasePid.replaceFirst("([A-Z0-9]{4})[-]?([A-Z0-9]{1,4})", "$1-$2");
	}
}
