/*
 * Reads which sides a child tween follows: an index, then pairs of a side type and a flag. A count
 * of zero or less, including byte values read as negative, gives a default of width_width and
 * height_height with both flags false.
 */
package com.lannonia;

class SideSpec {
    int index;
    SideType[] sides;
    boolean[] sideFlags;

    void read(DataReader u){
        index = u.readShort();
        byte count = u.readByte();
        if(count > 0){
            SideType[] SIDE_TYPES_v = SideType.values();
            sides=new SideType[count];
            sideFlags = new boolean[count];
            for(int i=0;i<count;i++)
            {
                sides[i]=SIDE_TYPES_v[u.readByte()];
                sideFlags[i]=u.readBoolean();
            }
        }else{
            sides = new SideType[]{SideType.width_width, SideType.height_height};
            sideFlags = new boolean[]{false, false};
        }
    }
}
