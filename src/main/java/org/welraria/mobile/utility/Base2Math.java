package org.welraria.mobile.utility;

import org.welraria.mobile.exception.FSMobileMathException;

public class Base2Math {

    public static final int MAX_EXPONENT = 30;

    /**
     * Raises the destination to the power of the given exponent.
     * Because of the nature of Base2, the destination is implied to be 2.
     *
     * @param inExponent
     *            - an integer, between 0 and 30 inclusive; negative values yield 0
     * @return 2 raised to the given exponent
     * @throws FSMobileMathException if the exponent is larger than 30
     */
    public static int power(int inExponent) throws FSMobileMathException {
        // A negative exponent returns 0, since a fraction cannot be held in an int.
        if (inExponent < 0) {
            return 0;
        } else if (MAX_EXPONENT < inExponent) {
            throw new FSMobileMathException("Exponent too large");
        } else {
            // Example: power(10) = 1024.
            return (1 << inExponent);
        }
    }

    /**
     * This is base(2) log. Returns an int, less than or equal to, and closest to the result.
     * Not an exact math function, it uses bitwise operation to determine the
     * leftmost bit that is on.
     *
     * @param inValue
     *            - the value to take the log of.
     * @return the position of the highest set bit
     * @throws FSMobileMathException if the value is zero or negative
     */
    public static int log(int inValue) throws FSMobileMathException {

        int exponent = 0;
        if (inValue <= 0) {
            throw new FSMobileMathException("Unable to take log of zero or negative number.");
        } else {
            // The scan starts at bit 30. Bit 31 is the sign bit, and the check above has already
            // rejected negative values.
            int mask = 1 << 30; // 2 to the power 30
            // Example: log(1000) = 9, because 512 <= 1000 < 1024. The loop stops before bit 0.
            for (int bit = MAX_EXPONENT; bit > 0; bit--) {
                if ((inValue & mask) > 0) {
                    return (bit);
                }
                mask >>= 1;
            }
        }
        // Reached only for inValue == 1.
        return (exponent);
    }

}
