/*
 * Wraps a list of integer indexes, stored and returned as the same list reference.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import java.util.List;

public class ScratchIndexes {

    List<Integer> indexes;

    public ScratchIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    public List<Integer> getIndexes() {
        return indexes;
    }
}
