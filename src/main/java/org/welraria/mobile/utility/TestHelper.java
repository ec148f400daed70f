/*
 * Process-wide singleton boolean flag, starting true, read and set through INSTANCE.
 */
package org.welraria.mobile.utility;

public enum TestHelper {
    INSTANCE;

    private boolean inTests = true;

    public boolean isInTests() {
        return inTests;
    }

    public void setInTests(boolean inTests) {
        this.inTests = inTests;
    }
}
