/*
 * Holds int ids for two array resources, entries 0x0000 and 0x0001.
 */
package org.telmefen.darkworld;

public final class R$array
{

    public static final int google_trophy_id_array = 0x7f0b0001;
    public static final int productIds = 0x7f0b0000;
}
