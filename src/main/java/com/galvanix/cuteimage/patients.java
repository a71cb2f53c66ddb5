/*
 * What the remote database holds for the config: its version (sometime) and the config itself.
 */
package com.galvanix.cuteimage;

public class patients {
    public long sometime;
    public vagisa arabian;
}
