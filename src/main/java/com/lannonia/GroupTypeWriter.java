/*
 * Seeks block 5 of the package entry, then reads a boolean and skips two ints.
 */
package com.lannonia;

class GroupTypeWriter implements ObjectReader {
    @Override
    public void readFrom(DataReader buffer, int packageIndex) {
        ObjectType type = ObjectType.Group;

        buffer.seek(packageIndex, 5);
        buffer.readBool();

        buffer.skipInt();
        buffer.skipInt();
    }
}
