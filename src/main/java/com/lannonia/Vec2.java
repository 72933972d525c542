/*
 * Reads an offset pair of floats after skipping two leading bytes.
 */
package com.lannonia;

class Vec2
{
	Vec2(DataReader reader)
	{
		reader.readByte();
		reader.readByte();
		offsetX = reader.readFloat();
		offsetY = reader.readFloat();
	}

	float offsetX = 0;
	float offsetY = 0;
}
