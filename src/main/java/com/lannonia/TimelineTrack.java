/*
 * Groups a track's id and action type with the array of timeline actions it holds.
 */
package com.lannonia;

class TimelineTrack {
  int id;

  TrackActionType actionType;

  TimelineAction[] actions;
}
