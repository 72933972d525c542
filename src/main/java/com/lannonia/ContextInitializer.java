/*
 * Consumes a boolean and then an int from the reader without keeping either, moving the reader
 * past them.
 */
package com.lannonia;

class ContextInitializer {
    ContextInitializer(DataReader r) {
        r.readBool();
        r.readInt();
    }
}
