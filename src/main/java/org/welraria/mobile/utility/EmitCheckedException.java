package org.welraria.mobile.utility;

/**
 * Throws any throwable, checked or not, without declaring it, by throwing it from a reflectively invoked constructor.
 */
public class EmitCheckedException {

    private static Throwable throwable;

    private EmitCheckedException() throws Throwable {
        throw throwable;
    }

    /**
     * Synchronized because the pending throwable sits in a static field. The finally block clears
     * it. A null t makes the constructor throw NullPointerException.
     */
    public static synchronized void emit(Throwable t) {
        throwable = t;
        try {
            EmitCheckedException.class.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } finally {
            throwable = null;
        }
    }

}
