/*
 * Holds one package resource's description (type, ids, file names, size, pivot) together with
 * slots for the data it is loaded into, such as a texture, sound, music, font or component, and a
 * loaded flag.
 */
package com.lannonia;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

class PackageItem {
   String branch;
   ResourceDescriptor owner;
   PackageItemType type;
   String name;
   String id;
   String file;
   String fileName;
   String namePrefix;
   String extra;
   int width;
   int height;
   FloatBox pivot;
   boolean smoothing;
   boolean loaded;
   DataReader buffer;
   int frameCount;
   RawData spriteSheet;
   Texture texture;
   SpriteRegion atlas;
   FontAtlas font;
   Sound sound;
   Music music;
   ComponentData component;
   Frames bitmapFont;

   @Override
   public String toString() {
      return "UIPackageItem: " + this.type + ", " + this.id + ", " + this.fileName + ", " + this.namePrefix + ", " + this.extra + ", " + this.width + ", " + this.height;
   }
}
