package com.galvanix.cuteimage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HariomTest {

    @Test
    public void parsesTheEightPartsAndRaisesTheRateLimitToOne() {
        hariom offers = new hariom("10, 2,5,100,0,3,Pkg.Name,x y");
        assertEquals(10, offers.firstThreshold);
        assertEquals(2, offers.secondValue);
        assertEquals(5, offers.secondThreshold);
        assertEquals(100, offers.startId);
        assertEquals(1, offers.rateLimit);
        assertEquals(3, offers.repeatCount);
        assertEquals("pkg.name", offers.targetPackage);
        assertEquals("xy", offers.actionUrl);
    }

    @Test
    public void tooFewPartsOrANonNumberInTheFirstThreeGiveAnEmptyConfig() {
        for (String bad : new String[] {"10,2,5,100,1,3,pkg", "10,two,5,100,1,3,pkg,x", ""}) {
            hariom offers = new hariom(bad);
            assertEquals(0, offers.firstThreshold + offers.secondValue + offers.secondThreshold + offers.startId
                    + offers.rateLimit + offers.repeatCount);
            assertEquals("", offers.targetPackage + offers.actionUrl);
        }
    }
}
