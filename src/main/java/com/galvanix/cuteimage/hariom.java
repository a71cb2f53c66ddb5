/*
 * Parses the offers string into eight values, e.g. "10,2,5,100,0,3,AdMob,x" gives maxImpressions 10,
 * showDelay 2, maxClicks 5, callDelay 100, callInterval 1, maxChance 3, network "admob" and
 * adUnitId "x". Input that fails the checks leaves every number 0 and both strings empty.
 */
package com.galvanix.cuteimage;

public class hariom {

    long maxImpressions;
    long showDelay;
    long maxClicks;
    long callDelay;
    long callInterval ;
    long maxChance ;
    String network;
    String adUnitId;




    public hariom(String offers) {

        String[] offersData = offers.split(",");
        // Needs at least eight parts, the first three numeric and parts 3 and 4 non-empty once
        // spaces are removed. Parts 3 to 5 are parsed with no numeric check, so a non-number there
        // makes the constructor throw NumberFormatException.
        if (offersData.length > 7 && this.isNumeric(offersData[0].replace(" ","")) && this.isNumeric(offersData[1].replace(" ","")) && this.isNumeric(offersData[2].replace(" ","")) && !offersData[3].replace(" ","").equals("") && !offersData[4].replace(" ","").equals("")) {

            this.maxImpressions = Long.parseLong(offersData[0].replace(" ",""));

            this.showDelay = Long.parseLong(offersData[1].replace(" ",""));

            this.maxClicks = Long.parseLong(offersData[2].replace(" ",""));

            this.callDelay = Long.parseLong(offersData[3].replace(" ",""));

            this.callInterval = Long.parseLong(offersData[4].replace(" ",""));
            // callInterval is raised to at least 1 here; the fallback branch leaves it at 0.
            if(this.callInterval < 1)
            {
                this.callInterval = 1;
            }
            this.maxChance = Long.parseLong(offersData[5].replace(" ",""));
            this.network = offersData[6].replace(" ", "").toLowerCase();
            this.adUnitId = offersData[7].replace(" ", "");
        } else {

            this.maxImpressions = 0;
            this.showDelay = 0;
            this.maxClicks = 0;
            this.callDelay = 0;
            this.callInterval = 0 ;
            this.maxChance = 0;
            this.network = "";
            this.adUnitId = "";
        }


    }

    /**
     * Anything parseLong accepts passes, including "-3". Empty text, decimals and values outside
     * the long range fail.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }




}
