/*
 * Holds two mutable int values in public fields, set together at construction.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

public class ScratchPair {

    public int first;
    public int second;

    public ScratchPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
