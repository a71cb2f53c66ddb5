/*
 * The app's config: kept as JSON under the "shopper" preference and, wrapped in patients, in the
 * remote database. The offers strings are parsed by hariom.
 */
package com.galvanix.cuteimage;

public class vagisa {
    public long nitrate, sragvibhushan, ground, ruined, gandhi;
    public String smritiman, chronic, heidi, clarify;
    public String offers11, offers12, offers21, offers22, offers31, offers32, offers41, offers42;
}
