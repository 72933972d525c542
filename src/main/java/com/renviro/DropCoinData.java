/*
 * Coin drop counters; one drop is available from the start and lastDropTime begins at zero.
 */
package com.renviro;

public class DropCoinData {

    public int totalDropCount;
    public int dropableCount = 1;
    public long lastDropTime = 0;
}
