/*
 * Moves a set of sibling elements along with the group and passes the group's visibility to them
 * as their enabled flag. applyConfig records the configured position as the offset; writeJson
 * collects the parent's children whose kind equals anchorIndex, with their positions at that
 * moment; notifyPositionChanged then shifts each by how far the group has moved from the offset.
 */
package com.lannonia;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class AnchoredGroup extends UiElement {
   private int anchorIndex = -1;
   private float offsetX;
   private float offsetY;

   Array<AnchorEntry> anchored = null;

   @Override
   protected void onDispose() {
      super.onDispose();
      anchored = null;
   }

   @Override
   protected void onAttach() {
   }

   @Override
   protected void onDetach() {
      super.onDetach();

   }

   @Override
   public void notifyPositionChanged() {
      super.notifyPositionChanged();
      if (anchored != null) {
         for (int i = 0 ; i < anchored.size ; i++) {
            AnchorEntry entry = anchored.get(i);
            // Example: offset 10, group now at 30, entry anchorX 5, so the actor goes to 25.
            float deltaX = getX() - offsetX;
            float deltaY = getY() - offsetY;
            entry.actor.setPosition(entry.anchorX + deltaX, entry.anchorY + deltaY);
         }
      }
   }

   @Override
   void applyConfig(ObjectData src) {
      super.applyConfig(src);
      offsetX = src.positionX;
      offsetY = src.positionY;
      ObjectReader comp = src.component;
      if (comp != null) {
         GroupTypeWriter group = (GroupTypeWriter) comp;
      }

   }

   @Override
   public void onAdded(UiElement actor) {
      // Set only on the first call, -1 marking it unset.
      if (anchorIndex == -1) {
         anchorIndex = actor.children.size - 1;
      }
   }

   @Override
   public void setVisible(boolean visible) {
      // Enabled flags are pushed only when visibility actually changes.
      if(this.visible != visible) {
         super.setVisible(visible);
         if (anchored != null) {
            for (int i = 0 ; i < anchored.size ; i++) {
               AnchorEntry entry = anchored.get(i);
               entry.actor.enabled = visible;
            }
         }
      }
   }

   @Override
   public void writeJson(JsonValue writer) {
      if (anchorIndex != -1) {
         // Each call replaces the list; until it runs with anchorIndex set, anchored stays null
         // and the loops above are skipped.
         anchored = new Array<>(AnchorEntry.class);
         for (int i = 0 ; i < parent.children.size ; i++) {
            UiElement actor = parent.children.get(i);
            if (anchorIndex == actor.kind) {
               AnchorEntry anch = new AnchorEntry();
               anch.actor = actor;
               anch.anchorX = actor.getX();
               anch.anchorY = actor.getY();
               anchored.add(anch);
            }
         }
      }
   }


   static class AnchorEntry {
      UiElement actor;
      float anchorX;
      float anchorY;
   }

}
