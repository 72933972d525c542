/*
 * Holds a raw byte array in a single public field.
 */
package com.lannonia;

class RawData {
	public byte[] data;
}
