/*
 * Parses the offers string into eight values, e.g. "10,2,5,100,0,3,Pkg.Name,x" gives thresholds 10
 * and 5, secondValue 2, startId 100, rateLimit 1, repeatCount 3, targetPackage "pkg.name" and
 * actionUrl "x". Input that fails the checks leaves every number 0 and both strings empty.
 */
package com.galvanix.cuteimage;

public class hariom {

    long firstThreshold;
    long secondValue;
    long secondThreshold;
    long startId;
    long rateLimit ;
    long repeatCount ;
    String targetPackage;
    String actionUrl;




    public hariom(String array) {

        String[] offersData = array.split(",");
        // Needs at least eight parts, the first three numeric and parts 3 and 4 non-empty once
        // spaces are removed. Parts 3 to 5 are parsed with no numeric check, so a non-number there
        // makes the constructor throw NumberFormatException.
        if (offersData.length > 7 && this.isNumeric(offersData[0].replace(" ","")) && this.isNumeric(offersData[1].replace(" ","")) && this.isNumeric(offersData[2].replace(" ","")) && !offersData[3].replace(" ","").equals("") && !offersData[4].replace(" ","").equals("")) {

            this.firstThreshold = Long.parseLong(offersData[0].replace(" ",""));

            this.secondValue = Long.parseLong(offersData[1].replace(" ",""));

            this.secondThreshold = Long.parseLong(offersData[2].replace(" ",""));

            this.startId = Long.parseLong(offersData[3].replace(" ",""));

            this.rateLimit = Long.parseLong(offersData[4].replace(" ",""));
            // rateLimit is raised to at least 1 here; the fallback branch leaves it at 0.
            if(this.rateLimit < 1)
            {
                this.rateLimit = 1;
            }
            this.repeatCount = Long.parseLong(offersData[5].replace(" ",""));
            this.targetPackage = offersData[6].replace(" ", "").toLowerCase();
            this.actionUrl = offersData[7].replace(" ", "");
        } else {

            this.firstThreshold = 0;
            this.secondValue = 0;
            this.secondThreshold = 0;
            this.startId = 0;
            this.rateLimit = 0 ;
            this.repeatCount = 0;
            this.targetPackage = "";
            this.actionUrl = "";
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
