/*
 * Tweens an element's x and y, each axis governed by its own flags. setStartEndValues enables
 * interpolation, with applyStart either forcing the start coordinates or capturing the element's
 * current ones; setEndValue instead makes the tween apply its end coordinates only when eased
 * progress reaches exactly 1.
 */
package com.lannonia;

class PositionTween extends TransitionAction {
   float fromX;
   float fromY;
   float toX;
   float toY;
   boolean useFromX;
   boolean useFromY;
   boolean useToX;
   boolean useToY;
   boolean hasStart;

   @Override
   void setStartEndValues(Object start, Object end) {
      hasStart = true;
      PositionValue pstart = (PositionValue) start;
      PositionValue pend = (PositionValue) end;
      fromX = pstart.x;
      fromY = pstart.y;
      useFromX = pstart.useX;
      useFromY = pstart.useY;
      toX  = pend.x;
      toY = pend.y;
      useToX = pend.useX;
      useToY = pend.useY;
   }

   @Override
   void applyStart(UiElement target) {
      if (hasStart) {
         if (useFromX) {
            target.setX(fromX);
         } else {
            // Without a supplied start x, the current x becomes the start so interpolation begins
            // where the element is.
            fromX = target.getX();
         }
         if (useFromY) {
            target.setY(fromY);
         } else {
            fromY = target.getY();
         }
      }
   }

   @Override
   void setEndValue(Object endValue) {
      PositionValue value = (PositionValue) endValue;
      hasStart = false;
      toX = value.x;
      toY = value.y;
      useToX = value.useX;
      useToY = value.useY;
   }

   @Override
   void applyEnd(UiElement target) {
      if (hasStart) {
         if (useFromX) {
            target.setX(fromX);
         }
         if (useFromY) {
            target.setY(fromY);
         }
      } else {
         if (useToX) {
            target.setX(toX);
         }
         if (useToY) {
            target.setY(toY);
         }
      }
   }

   @Override
   void applyProgress(UiElement target, float easedProgress) {
      if (hasStart) {
         if (useToX) {
            // Linear blend, e.g. fromX 0, toX 100, eased progress 0.25 gives 25.
            target.setX(fromX + ((toX - fromX) * easedProgress));
         }
         if (useToY) {
            target.setY(fromY + ((toY - (fromY)) * easedProgress));
         }
      } else if (easedProgress==1){
         if (useToX) {
            target.setX(toX);
         }
         if (useToY) {
            target.setY(toY);
         }
      }

   }


}
