/*
 * Holds an image's flip and fill settings, read from a DataReader in a fixed field order.
 */
package com.lannonia;

class ImageSettings implements ObjectReader {
	int index;
	FlipType flip;
	FillMethod fillMethod;
	byte fillParam;
	boolean fillFlag;
	float fillAmount;

	boolean hasIndex;
	@Override
	public void readFrom(DataReader reader, int version) {
		ObjectType type = ObjectType.Image;
		reader.seek(version, 5);
		hasIndex = reader.readBoolean();
		if (hasIndex)
			this.index = reader.readInt();

		// Flip and fill method are stored as enum ordinals; the three fill fields follow only when
		// a fill method is set.
		this.flip = FlipType.values()[reader.readByte()];
		this.fillMethod = FillMethod.values()[reader.readByte()];
		if (fillMethod != FillMethod.None) {
			this.fillParam = reader.readByte();
			this.fillFlag = reader.readBoolean();
			this.fillAmount = reader.readFloat();
		}
	}

}
