/*
 * Checks that building the welcome screen runs the client start-up, which fills the shared
 * ContextCache with cities, regions, switch cities, projects and grades. The test then checks that
 * the lookups agree with each other, that a second init adds nothing twice, and that the area menu
 * is built from the loaded regions.
 */
package cn.evvarix.family.common;

import static cn.evvarix.family.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.evvarix.family.TestSupport;
import cn.evvarix.family.city.bean.City;
import cn.evvarix.family.city.bean.Region;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.common.beans.FirstClassItem;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.welcome.activity.WelcomeGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The launcher starts the client initialization, which loads the business data files. */
@RunWith(RobolectricTestRunner.class)
public class ClientInitializationTest {

    @Before
    public void setUp() throws Exception {
        // Each test needs a running FamilyServer, because the start-up loading goes through it.
        TestSupport.startServer();
    }

    @Test
    public void theLauncherLoadsTheBusinessDataIntoTheContextCache() {
        // The cache lives on the activity, so the test reads the same ContextCache instance that
        // the start-up fills.
        WelcomeGuideActivity welcome = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ContextCache cache = welcome.contextCache;
        // the last file read at start: all the others are in by then
        waitUntil(() -> !cache.getHopeStarMatchActives().isEmpty());

        // Cities and regions are looked up by their code strings, and each level points back to
        // its parent object.
        City guiyang = cache.getCityKey("520100");
        assertEquals("贵阳市", guiyang.getCity_name());
        assertEquals("贵州省", guiyang.getProvince().getProvince_name());
        // getCitys keyed by the province code must hold the very City object that getCityKey
        // returned, so contains works even on reference equality.
        assertTrue(cache.getCitys("520000").contains(guiyang));
        Region nanming = cache.getRegionKey("520102");
        assertEquals("南明区", nanming.getRegion_name());
        // The region's city must be the same instance as the cached city, not a copy, or edits
        // through one would not show in the other.
        assertSame(guiyang, nanming.getCity());

        // The "HH" key holds the hot cities and single-letter keys hold cities by initial.
        SwitchCity hot = cache.getSwitchCitys("HH").get(0);
        assertEquals("贵阳市", hot.getCity_name());
        assertTrue(hot.getHot());
        assertEquals("遵义市", cache.getSwitchCitys("Z").get(0).getCity_name());

        assertEquals("贵阳市", cache.getHopestarRegion("520102").getCity().getCity_name());
        assertEquals(Double.valueOf(100.0), cache.getHopeStarProjects().get(0).getApplyPrice());
        assertEquals(3, cache.getGrades("MIDDLE_SCHOOL").size());

        // the main screen starts the loading again on a first start: nothing is added twice
        int hotCities = cache.getSwitchCitys("HH").size();
        // Running init again on the same controller must leave the hot city count unchanged: for
        // example, if "HH" held 1 city before, it must still hold 1.
        welcome.controller.init();
        assertEquals(hotCities, cache.getSwitchCitys("HH").size());

        // the area menu of the default city lists its districts
        cache.initMenuArea();
        // Index 1 of the area menu is the "区域" entry, and its second level lists the districts of
        // the default city, with 南明区 first.
        List<FirstClassItem> area = cache.getFirstClasss("first_class_area");
        assertEquals("区域", area.get(1).getName());
        assertEquals("南明区", area.get(1).getSecondList().get(0).getName());
    }
}
