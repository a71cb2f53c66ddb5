/*
 * Tests hariom's parsing of an offers string, read in field order as maxImpressions, showDelay,
 * maxClicks, callDelay, callInterval, maxChance, network and adUnitId.
 */
package com.galvanix.cuteimage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HariomTest {

    @Test
    public void parsesTheEightPartsAndRaisesTheCallIntervalToOne() {
        // Spaces are removed ("10, 2" and "x y" become 10, 2 and "xy"), the network is
        // lower-cased, and a callInterval of 0 is raised to 1.
        hariom offers = new hariom("10, 2,5,100,0,3,Pkg.Name,x y");
        assertEquals(10, offers.maxImpressions);
        assertEquals(2, offers.showDelay);
        assertEquals(5, offers.maxClicks);
        assertEquals(100, offers.callDelay);
        assertEquals(1, offers.callInterval);
        assertEquals(3, offers.maxChance);
        assertEquals("pkg.name", offers.network);
        assertEquals("xy", offers.adUnitId);
    }

    @Test
    public void tooFewPartsOrANonNumberInTheFirstThreeGiveAnEmptyConfig() {
        // Seven parts, the word "two" in the second place, or an empty string each leave every
        // number at 0 and both strings empty.
        for (String bad : new String[] {"10,2,5,100,1,3,pkg", "10,two,5,100,1,3,pkg,x", ""}) {
            hariom offers = new hariom(bad);
            assertEquals(0, offers.maxImpressions + offers.showDelay + offers.maxClicks + offers.callDelay
                    + offers.callInterval + offers.maxChance);
            assertEquals("", offers.network + offers.adUnitId);
        }
    }
}
