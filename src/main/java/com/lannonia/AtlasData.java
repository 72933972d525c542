/*
 * Parses one atlas description from a DataReader: a name, a table of string keys with optional
 * numeric ids, and a list of frames holding id arrays. read seeks from the position it starts at
 * with selectors 0, 1 and 2 to reach each of the three sections in turn. The key table fills keys
 * and keyIds in parallel and builds two reverse maps, so a key or an id can be turned back into
 * its slot index.
 */
package com.lannonia;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;

class AtlasData {
	/**
	 * Set by read to -1 when the key table is empty and to 0 when it has entries.
	 */
	int lookupState;
	String name;
	String[] keys;
	int[] keyIds;
	ObjectIntMap<String> keyIndex;
	IntIntMap keyIdIndex;

	static class Frame {
		int[] ids;
		int[] altIds;
		Frame() {}
	}

	Frame[] frames;

	AtlasData() {}

	void read(DataReader source) {
		int finish = source.position();
		source.seek(finish, 0);
		this.name = source.readString();
		source.readInt();
		source.seek(finish, 1);
		int keysCount = source.readShort();
		this.lookupState = -1;
		if (keysCount > 0) {
			this.lookupState = 0;
			this.keyIds = new int[keysCount];
			this.keys = new String[keysCount];

			this.keyIdIndex = new IntIntMap(keysCount);
			this.keyIndex = new ObjectIntMap<>(keysCount);
			for (int i = 0; i < keysCount; i++) {
				String keyIdStr = source.readString();
				// A null or empty id leaves keyIds[i] at 0 and adds no keyIdIndex entry; a
				// non-numeric id throws NumberFormatException.
				if ((keyIdStr != null) && (!keyIdStr.isEmpty())) {
					this.keyIds[i] = Integer.parseInt(keyIdStr);
					this.keyIdIndex.put(this.keyIds[i], i);
				}
				this.keys[i] = source.readString();

				// A repeated key or id overwrites the earlier map entry, so the map points at the
				// last slot holding it.
				this.keyIndex.put(this.keys[i], i);
			}
		}
		source.seek(finish, 2);
		int frameCount = source.readShort();
		if (frameCount > 0) {
			this.frames = new Frame[frameCount];
			for (int i = 0; i < frameCount; i++) {
				int frameLength = source.readShort();
				// frameLength counts from just after this short, so the final seek(limit) skips
				// whatever bytes the type-specific fields leave unread.
				int limit = source.position() + frameLength;
				byte i_type = source.readByte();

				Frame frame = new Frame();
				this.frames[i] = frame;
				int keyIdsLength = source.readShort();
				if (keyIdsLength > 0) {
					frame.ids = new int[keyIdsLength];
					for (int j = 0; j < keyIdsLength; j++) {
						String idStr = source.readString();
						if ((idStr != null) && (!idStr.isEmpty())) {
							frame.ids[j] = Integer.parseInt(idStr);
						}
					}
				}
				keyIdsLength = source.readShort();
				if (keyIdsLength > 0) {
					frame.altIds = new int[keyIdsLength];
					for (int j = 0; j < keyIdsLength; j++) {
						String idStr = source.readString();
						if ((idStr != null) && (!idStr.isEmpty())) {
							frame.altIds[j] = Integer.parseInt(idStr);
						}
					}
				}
				// The trailing fields of both frame types are read only to move past them; none of
				// their values is stored.
				if (i_type == 0) {
					source.readString();
					source.readFloat();
					source.readBoolean();
					source.readInt();
				} else {
					source.readString();
					source.readString();
					String idStr = source.readString();
					if ((idStr != null) && (!idStr.isEmpty())) {
						Integer.parseInt(idStr);
					}
				}
				source.seek(limit);
			}
		}
	}
}
