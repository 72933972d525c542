/*
 * Reads one timeline record: name, loop flag, flags, duration and size-prefixed actions, keeping
 * the latest action end time in maxTime. groupTracks, called after read, makes one track per
 * distinct pair of target id and action type and lists each target id once; with no actions it
 * does nothing.
 */
package com.lannonia;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

class TimelineData {
   String name;
   boolean looping;
   int flags;
   float duration;
   TimelineAction[] keys;
   TimelineTrack[] tracks;
   int[] targetIds;
   float maxTime;

   void read(DataReader data) {
      name = data.readString();
      data.readInt();
      looping = data.readBoolean();
      flags = data.readInt();
      duration = data.readFloat();
      short actionCount = data.readShort();
      // keys stays null for a zero or negative count, which groupTracks treats as no actions.
      if (actionCount > 0) {
         keys = new TimelineAction[actionCount];
      }
      for (int i = 0 ; i < actionCount ; i++) {
         short actSize = data.readShort();
         int actPos = data.position();
         data.seek(actPos, 0);
         TimelineAction action = new TimelineAction();
         action.readFrom(data, actPos);
         keys[i] = action;
         if (action.endTime > maxTime) maxTime = action.endTime;
         data.seek(actPos, 0);
         // Each action occupies actSize positions from its start, so the loop moves to actPos +
         // actSize before reading the next size.
         data.seek(actPos + actSize);
      }
   }

   void groupTracks(ComponentData data) {
      if (keys==null) {
         return;
      }
      int trackCount=0;
      IntMap<IntMap<Array<TimelineAction>>> targets = new IntMap<>(6);
      for (TimelineAction actionData:keys) {
         IntMap<Array<TimelineAction>> actions = targets.get(actionData.targetId);
         if (actions == null) {
            actions = new IntMap<Array<TimelineAction>>(6);
            targets.put(actionData.targetId, actions);

         }
         Array<TimelineAction> actArray = actions.get(actionData.actionType.ordinal());
         if (actArray==null) {
            trackCount++;
            actArray = new Array<TimelineAction>(TimelineAction.class);
            actions.put(actionData.actionType.ordinal(), actArray);
         }
         actArray.add(actionData);
      }
      // Example: actions for (target 3, type A), (3, B), (3, A), (5, A) give three tracks and two
      // target ids, the (3, A) track holding both its actions in read order.
      tracks = new TimelineTrack[trackCount];
      targetIds = new int[targets.size];
      int done = 0;
      int target = 0;
      for (IntMap.Entry<IntMap<Array<TimelineAction>>> targ:targets) {
         targetIds[target++] = targ.key;
         for (IntMap.Entry<Array<TimelineAction>> kinds:targ.value) {
            TimelineTrack track = new TimelineTrack();
            track.actions = kinds.value.toArray();
            track.id = targ.key;

            float end = track.actions[track.actions.length-1].endTime;
            // The action type's ordinal indexes TrackActionType.values(), so it must be a valid
            // index there.
            track.actionType = TrackActionType.values()[kinds.key];
            tracks[done++] = track;
         }
      }

   }


}
