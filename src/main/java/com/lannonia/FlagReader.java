package com.lannonia;

class FlagReader {
    boolean flag = true;

    /**
     * Reads one boolean. The field's initial true is always replaced.
     */
    FlagReader(DataReader u){
        flag = u.readBoolean();
    }
}
