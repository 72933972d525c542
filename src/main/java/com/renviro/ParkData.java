package com.renviro;

import com.badlogic.gdx.utils.Array;

/**
 * description：停车场数据
 */
public class ParkData {

    public static class ParkItemData{
        public int planeId;
        public int coin;
        public int type;
    }

    public Array<ParkItemData> parkList;

    public ParkData(){
        parkList = new Array<>(ParkItemData.class);
        parkList.clear();
        // setSize creates twelve null slots that the loop then fills, so every slot holds an item.
        parkList.setSize(12);
        for (int i = 0;i < parkList.size;i++) {
            ParkItemData pid = new ParkItemData();
            parkList.set(i,pid);
            // Every slot starts empty at -1; only slot 0 is then given plane 1 with type 1.
            pid.planeId = -1; // 空位
            if(i == 0){
                // 初始时第一个车位放一架 1 号飞机
                pid.planeId = 1;
                pid.type = 1;
            }
        }
    }
}
