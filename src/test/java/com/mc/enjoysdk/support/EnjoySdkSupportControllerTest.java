/*
 * Checks the codes enjoySdkSupportCheck returns for a method named by class, method name and
 * parameter types, judged against the EnjoySdkSupport annotations on Fixture. Each Fixture method
 * tests one case: listed and in range gives 0, an unlisted platform or no annotation gives -2, and
 * bad versions give -3. An unresolvable class or method gives -1, and support turned off gives -2.
 */
package com.mc.enjoysdk.support;

import static org.junit.Assert.assertEquals;

import com.mc.android.enjoy.McDeviceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnjoySdkSupportControllerTest {

    /**
     * The class is looked up by name, so adding a suffix to this name points at a class that does
     * not exist.
     */
    private static final String FIXTURE = Fixture.class.getName();

    // The stand-in device is platform A1101 at SDK version 3.
    public static class Fixture {
        /**
         * The version bounds pair with the platforms by index. A1101 is second, so it reads min 3
         * and max 3, version 3 fits, and the answer is 0.
         */
        @EnjoySdkSupport(platforms = {EnjoySdkSupport.R051, EnjoySdkSupport.A1101}, minEnjoySdkVersionSupport = {5, 3}, maxEnjoySdkVersionSupport = {9, 3})
        public void listed(int value) {
        }

        /**
         * A1101 is not among the platforms, so the answer is -2 whatever the versions are.
         */
        @EnjoySdkSupport(platforms = {EnjoySdkSupport.A3101, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
        public void unlisted() {
        }

        public void plain() {
        }

        /**
         * The minimum of 4 is above version 3, which gives -3.
         */
        @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101}, minEnjoySdkVersionSupport = {4}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT})
        public void tooOld() {
        }

        /**
         * Two minimums given for a single platform also give -3.
         */
        @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101}, minEnjoySdkVersionSupport = {1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT})
        public void unequal() {
        }
    }

    @Test
    public void checkCodes() {
        McDeviceContext.setProp("ro.mc.enjoy.support", "true");
        assertEquals(0, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE, "listed", int.class));
        assertEquals(-2, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE, "unlisted"));
        assertEquals(-2, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE, "plain"));
        assertEquals(-3, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE, "tooOld"));
        assertEquals(-3, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE, "unequal"));
        assertEquals(-1, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE + "Missing", "listed", int.class));
        // The method takes an int, so a lookup with Integer finds nothing and answers -1, the same
        // as a missing class.
        assertEquals(-1, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE, "listed", Integer.class));

        McDeviceContext.setProp("ro.mc.enjoy.support", "false");
        // With support turned off, even the listed, in-range method answers -2.
        assertEquals(-2, EnjoySdkSupportController.enjoySdkSupportCheck(FIXTURE, "listed", int.class));
    }
}
