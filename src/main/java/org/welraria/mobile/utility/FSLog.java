/*
 * Wraps android.util.Log with two public static switches that every method checks in the same
 * order. SUPPRESS is tested first and silences all output; otherwise ROBOLECTRIC picks standard
 * out instead of Log. Both flags default to false, so output goes to Log until they are set. On
 * standard out every level prints the same "tag: message" form, so the level is not shown.
 */
package org.welraria.mobile.utility;

import android.util.Log;

/**
 * Logging wrapper that can suppress all output, or print to standard out when running under Robolectric.
 */
public class FSLog {
    /**
     * Checked before ROBOLECTRIC, so suppression wins when both are true.
     */
    public static boolean SUPPRESS;
    public static boolean ROBOLECTRIC;

    public static void e(final String inTag, final String inMessage) {
        if (!SUPPRESS) {
            if (ROBOLECTRIC) {
                System.out.println(inTag + ": " + inMessage);
            } else {
                Log.e(inTag, inMessage);
            }
        }
    }

    public static void e(final String inTag, final String inMessage, final Exception inException) {
        if (!SUPPRESS) {
            if (ROBOLECTRIC) {
                System.out.println(inTag + ": " + inMessage);
                // The exception is dereferenced directly here, so callers must not pass null on
                // this path.
                inException.printStackTrace(System.out);
            } else {
                Log.e(inTag, inMessage, inException);
            }
        }
    }

    public static void d(final String inTag, final String inMessage) {
        if (!SUPPRESS) {
            if (ROBOLECTRIC) {
                System.out.println(inTag + ": " + inMessage);
            } else {
                Log.d(inTag, inMessage);
            }
        }
    }

    public static void i(final String inTag, final String inMessage) {
        if (!SUPPRESS) {
            if (ROBOLECTRIC) {
                System.out.println(inTag + ": " + inMessage);
            } else {
                Log.i(inTag, inMessage);
            }
        }
    }

    public static void v(final String inTag, final String inMessage) {
        if (!SUPPRESS) {
            if (ROBOLECTRIC) {
                System.out.println(inTag + ": " + inMessage);
            } else {
                Log.v(inTag, inMessage);
            }
        }
    }

    public static void w(final String inTag, final String inMessage) {
        if (!SUPPRESS) {
            if (ROBOLECTRIC) {
                System.out.println(inTag + ": " + inMessage);
            } else {
                Log.w(inTag, inMessage);
            }
        }
    }

    public static void w(final String inTag, final String inMessage, final Exception inException) {
        if (!SUPPRESS) {
            if (ROBOLECTRIC) {
                System.out.println(inTag + ": " + inMessage);
                // Same stack trace printing as the error variant; under Log the exception is
                // passed to Log.w instead.
                inException.printStackTrace(System.out);
            } else {
                Log.w(inTag, inMessage, inException);
            }
        }
    }

}
