/*
 * Holds a point read as two floats, x then y, from a DataReader.
 */
package com.lannonia;

class Point2D {
	float posX = 0;
	float posY = 0;
	
	Point2D(DataReader reader){
		posX = reader.readFloat();
		posY = reader.readFloat();
	}
}
