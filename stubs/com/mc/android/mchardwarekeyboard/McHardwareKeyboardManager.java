/*
 * Stand-in for the MC board's external keyboard service ("mchardwarekeyboard"): keeps whether an
 * external (hardware) keyboard is to be used alongside the on-screen one.
 */
package com.mc.android.mchardwarekeyboard;

public class McHardwareKeyboardManager {

    private boolean compatible;

    public int compatibleHardwareKeyBoard(boolean compatible) {
        this.compatible = compatible;
        return 0;
    }

    public boolean isHardwareBoardCompatible() {
        return compatible;
    }
}
