/*
 * Implemented by types that fill themselves from a DataReader at an index.
 */
package com.lannonia;

interface ObjectReader {
    void readFrom(DataReader reader, int vid);
}
