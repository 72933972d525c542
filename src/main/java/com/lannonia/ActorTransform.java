/*
 * Builds a 2D affine transform from position, scale, skew, rotation in degrees and a pivot given
 * as a fraction of width and height, then combines it with a parent's world matrix. updateWorld
 * caches two stages: it rebuilds the local matrix only when changeId differs from appliedId, and
 * the world matrix only when the parent's version differs from parentVersion. Each world rebuild
 * bumps version, which children and renderers compare against.
 */
package com.lannonia;

public class ActorTransform {

   /**
    * Its world matrix is identity and its version 0 while nothing updates it, so a transform using
    * it as parent gets a world matrix equal to its local one.
    */
   static ActorTransform IDENTITY = new ActorTransform();

   public AffineMatrix worldMatrix = new AffineMatrix();
   public AffineMatrix localMatrix = new AffineMatrix();

   public int version = 0;
   public int parentVersion = 0;
   public float posX = 0;
   public float posY = 0;
   public float scaleX = 1;
   public float scaleY = 1;
   public float pivotX = 0;
   public float pivotY = 0;
   public float skewX = 0;
   public float skewY = 0;
   public float rotation = 0;
   public float width = 0;
   public float height = 0;
   public boolean noPivot = false;
   // when set, the cached rotation terms are recomputed on the next update
   public boolean dirtyRotation = false;

   public float cosX = 1, sinX = 0, negSinY = 0, cosY = 1;

   public int changeId = 0;
   public int appliedId = 0;

   public float scaleFactor = 1;
   public int sizeMode = 0;


   public void updateWorld(ActorTransform parent) {
      AffineMatrix local = localMatrix;
      if (changeId!=appliedId) {
         // This is only reached when changeId has changed, so setting dirtyRotation alone
         // recomputes nothing; 0.017453292 converts degrees to radians.
         if (dirtyRotation) {
            dirtyRotation = false;
            cosX = (float) Math.cos((rotation + skewY) * 0.017453292f);
            sinX = (float) Math.sin((rotation + skewY) * 0.017453292f);
            negSinY = (float) -Math.sin((rotation + skewX) * 0.017453292f);
            cosY = (float) Math.cos((rotation + skewX) * 0.017453292f);
         }
         float sx = scaleX;
         float sy = scaleY;
         if (sizeMode==1) {
            sx*= scaleFactor;
            sy*= scaleFactor;
         }
         local.m00 = (cosX* sx);
         local.m10 = (sinX* sx);
         local.m01 = (negSinY* sy);
         local.m11  = (cosY* sy);
         float px = pivotX*width;
         float py = pivotY*height;
         // Example with no rotation, scaleX 2, pivotX 0.5, width 100: px is 50, m02 becomes posX -
         // 100, and adding px gives posX - 50, so local x 50 lands at posX + 50; with noPivot it
         // lands at posX.
         local.m02 = (posX - (local.m00 * px + local.m01 * py));
         local.m12 = (posY - (local.m10 * px + local.m11 * py));
         appliedId = changeId;
         if (!noPivot) {
            local.m02 += px;
            local.m12 += py;
         }
         if (sizeMode == 1) {
            local.m02 -= width*scaleX*(0.5f-pivotX)*(scaleFactor-1);
            local.m12 -= height*scaleY*(0.5f-pivotY)*(scaleFactor-1);
         }

         // -1 forces the world stage below to run after any local rebuild.
         parentVersion = -1;
      }
      if (parentVersion!= parent.version) {
         // world = local combined with the parent's world matrix
         final AffineMatrix pm = parent.worldMatrix;
         final AffineMatrix world = worldMatrix;
         world.m00 = (local.m00* pm.m00 + local.m10*pm.m01);
         world.m10 = (local.m00*pm.m10+ local.m10*pm.m11);
         world.m01 = (local.m01*pm.m00 + local.m11*pm.m01);
         world.m11 = (local.m01*pm.m10+ local.m11*pm.m11);
         world.m02 = (local.m02*pm.m00 + local.m12*pm.m01 + pm.m02);
         world.m12 = (local.m02*pm.m10+ local.m12*pm.m11 + pm.m12);
         parentVersion = parent.version;
         version++;
      }
   }
}
