/*
 * Reads a text object's settings from a DataReader: after reader.seek(index, 5) come the name,
 * font size, alignment, size and style flags, and after reader.seek(index, 6) the text itself.
 * Several values are read and discarded only to advance the reader, and shadow and outline values
 * follow only when their flag is set.
 */
package com.lannonia;

class TextItemData implements ObjectReader {
   String name;
   short flags;
   int fontSize;
   byte align;
   byte vertAlign;
   short width;
   short height;
   byte style;
   boolean bold;
   boolean hasShadow;
   int shadowColor;
   int shadowOffset;
   boolean hasOutline;
   boolean underline;
   String text;

   @Override
   public void readFrom(DataReader reader, int index) {
      reader.seek(index, 5);
      ObjectType type = ObjectType.Text;
      this.name = reader.readString();
      this.flags = reader.readShort();
      this.fontSize = reader.readInt();
      this.align = reader.readByte();
      this.vertAlign = reader.readByte();
      this.width = reader.readShort();
      this.height = reader.readShort();
      reader.readBool();
      this.style = reader.readByte();
      reader.readBool();
      reader.readBool();
      reader.readBool();
      this.bold = reader.readBool();
      this.hasShadow = reader.readBool();
      // The shadow offset is stored as a float and truncated to an int here.
      if (this.hasShadow) {
         this.shadowColor = reader.readInt();
         this.shadowOffset = (int)reader.readFloat();
      }

      this.hasOutline = reader.readBool();
      if (this.hasOutline) {
         reader.readInt();
         reader.readFloat();
         reader.readFloat();
      }

      this.underline = reader.readBool();
      reader.seek(index, 6);
      this.text = reader.readString();
   }
}
