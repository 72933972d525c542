/*
 * Stores a 2x3 affine matrix with fields named row then column, maps points forward and backward
 * through it, and fills it from position, pivot, scale and a rotation in radians. transform and
 * inverseTransform return one shared static vector, so each call overwrites the previous result;
 * the Into variants write to a vector the caller supplies.
 */
package com.lannonia;

import com.badlogic.gdx.math.Vector2;

public class AffineMatrix {

   public float m00 = 1;
   public float m10 = 0;
   public float m01 = 0;
   public float m11 = 1;
   public float m02 = 0;
   public float m12 = 0;

   static Vector2 scratch;
   static {
      scratch = new Vector2();
   }

   public Vector2 transformInto(float x, float y, Vector2 out) {
      out.x = x * m00 + y * m01 + m02;
      out.y = x * m10 + y * m11 + m12;
      return out;
   }

   public Vector2 transform(float x, float y) {
      scratch.x = x * m00 + y * m01 + m02;
      scratch.y = x * m10 + y * m11 + m12;
      return scratch;
   }

   @Override
   public AffineMatrix clone() {
      AffineMatrix mat = new AffineMatrix();
      mat.m00 = m00;
      mat.m10 = m10;
      mat.m01 = m01;
      mat.m11 = m11;
      mat.m02 = m02;
      mat.m12 = m12;
      return mat;
   }

   public Vector2 inverseTransform(float x, float y) {
      // det holds the reciprocal of the determinant, so a matrix with zero determinant, such as
      // zero scale, yields infinite or NaN coordinates.
      float det = 1/(m00 * m11 + m01 * -m10);
      scratch.x = (x * (det*m11) + y * (det*-m01) + (det*(m01*m12 - m11*m02)));
      scratch.y = (x * (det*-m10) + y * (det*m00) + (det*(-m00*m12 + m10*m02)));
      return scratch;
   }

   public Vector2 inverseTransformInto(float x, float y, Vector2 result) {
      float det = 1/(m00 * m11 + m01 * -m10);
      result.x = (x * (det*m11) + y * (det*-m01) + (det*(m01*m12 - m11*m02)));
      result.y = (x * (det*-m10) + y * (det*m00) + (det*(-m00*m12 + m10*m02)));
      return result;
   }

   /**
    * Unlike ActorTransform, the pivot here is in absolute units rather than a fraction of size,
    * and there is no skew.
    */
   public AffineMatrix setTransform(float posX, float posY, boolean noPivot, float pivotX, float pivotY, float scaleX, float scaleY, float rotation) {

      m00 = (float) (scaleX * Math.cos(rotation));

      m10 = (float) (scaleX * Math.sin(rotation));

      m01 = (float) (scaleY * -Math.sin(rotation));

      m11  = (float) (scaleY * Math.cos(rotation));

      m02 = posX - (m00 * pivotX + m01 * pivotY);
      m12 = posY - (m10 * pivotX + m11 * pivotY);

      if (!noPivot)
      {
         m02 += pivotX;
         m12 += pivotY;
      }

      return this;

   }
}
