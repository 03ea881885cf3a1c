/*
 * Clears the amap.location property for this class only, so MainActivity starts with no fix. It
 * must then toast the failure and leave MainApp.areaCode and areaUrl empty. restoreFix sets
 * HANGZHOU again for the test classes that run later.
 */
package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allatia.LvBingChang.ui.MainApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A start without a location fix tells the user and asks for no area. */
public class NoLocationStartTest extends AppTestBase {

    @BeforeClass
    public static void noFix() {
        System.clearProperty("amap.location");
    }

    @AfterClass
    public static void restoreFix() {
        System.setProperty("amap.location", HANGZHOU);
    }

    @Test
    public void startWithoutLocationToastsLocationFailed() {
        start(MainActivity.class, null);
        idle();
        assertTrue(ShadowToast.showedToast("定位失败"));
        assertEquals("", MainApp.areaCode);
        assertEquals("", MainApp.areaUrl);
    }
}
