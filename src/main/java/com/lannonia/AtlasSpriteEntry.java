/*
 * Records a sprite's offsets, original size and rotated flag within an atlas; toString omits the
 * flag.
 */
package com.lannonia;

class AtlasSpriteEntry {
   PackageItem sprite;
   int offsetX;
   int offsetY;
   int originalWidth;
   int originalHeight;
   boolean rotated;


   @Override
   public String toString() {
      return "AtlasSprite: " + sprite.id + ", " + sprite.fileName + ", " + offsetX + ", " + offsetY + ", " + originalWidth + ", " + originalHeight;
   }
}
