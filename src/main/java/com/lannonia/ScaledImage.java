/*
 * Draws an image as a nine-slice mesh: nine quads in a 3x3 grid whose edges follow the element's
 * size, mapped through the world matrix and the renderer's projection into one float array drawn
 * in a single call. applyDisplayData supplies insets and UVs; syncDepth refreshes colors when
 * dirty and rebuilds geometry when the transform's version differs from the cached depth or dirty2
 * is set.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.GL20;

public class ScaledImage extends UiElement {

   private float padLeft;
   private float padTop;
   private float innerWidth;
   private float innerHeight;
   private SpriteRegion mesh;
   private ShaderHolder shader;

   // 9 quads of 4 vertices, 5 floats per vertex; x and y at offsets 0 and 1, color at 2
   private float[] vertices = new float[20*9];
   private boolean repeatY = false;
   private boolean repeatX = false;


   private int srcBlend = GL20.GL_SRC_ALPHA;
   private int dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
   private boolean dirty2 = false;


   @Override
   public void syncDepth() {
      if (dirty) {
         dirty = false;
         // cachedColor holds packed color bits, reinterpreted as a float and copied to the color
         // slot of all 36 vertices.
         float c = Float.intBitsToFloat(cachedColor);
         for (int i = 2; i < vertices.length; i+= 5) {
            vertices[i] = c;
         }
      }

      if (depth!=transform.version || dirty2) {
         dirty2 = false;
         depth = transform.version;
         // detach and layoutX rewrite every local coordinate first; without that, the in-place
         // mapping below would apply the world matrix on top of already mapped coordinates.
         detach();
         layoutX();

         final float[] verts = vertices;
         final AffineMatrix matrix = transform.worldMatrix;
         final float a = matrix.m00;
         final float b = matrix.m10;
         final float c = matrix.m01;
         final float d = matrix.m11;
         final float x = matrix.m02;
         final float y = matrix.m12;

         // Each vertex is mapped in place as x' = a x + c y + tx and y' = b x + d y + ty, then the
         // quad goes through the projection.
         for (int i = 0; i < 9; i++) {
            int idx = i*20;
            float x1 = verts[idx];
            float y1 = verts[idx + 1];
            verts[idx] = (x1 * a + y1 * c + x);
            verts[idx + 1] = (x1 * b + y1 * d + y);
            x1 = verts[idx + 5];
            y1 = verts[idx + 6];
            verts[idx + 5] = (x1 * a + y1 * c + x);
            verts[idx + 6] = (x1 * b + y1 * d + y);
            x1 = verts[idx + 10];
            y1 = verts[idx + 11];
            verts[idx + 10] = (x1 * a + y1 * c + x);
            verts[idx + 11] = (x1 * b + y1 * d + y);
            x1 = verts[idx + 15];
            y1 = verts[idx + 16];
            verts[idx + 15] = (x1 * a + y1 * c + x);
            verts[idx + 16] = (x1 * b + y1 * d + y);
            LayoutUtils.transformQuad(verts, idx, screen.renderer.projection);
         }
      }
   }

   /**
    * Sets every vertex's y: rows span h to ch, ch to cch and cch to endH, all scaled by
    * height/(padTop + innerHeight) unless height exceeds that sum. Example: padTop 10, innerHeight
    * 20, height 100 gives 0, 10, 80, 100; height 15 gives scale 0.5 and 0, 5, 5, 15, collapsing
    * the middle row.
    */
   void detach() {

      float[] vert = vertices;

      float scaleY;

      if (transform.height > padTop + innerHeight) {
         scaleY = 1;
      } else {
         scaleY = transform.height / (padTop+innerHeight);
      }

      float accScaleY = (transform.height - innerHeight * scaleY);

      float h = 0;
      float ch = 0;
      float cch = 0;
      float endH = 0;
      // With repeatY set the edges run the other way, e.g. 100, 80, 10, 0, mirroring the rows.
      if (repeatY) {
         h = transform.height;
         ch = accScaleY;
         cch = scaleY * padTop;
         endH = 0;
      } else {
         h = 0;
         ch = scaleY * padTop;
         cch = accScaleY;
         endH = transform.height;
      }

      // quads 0-2, upper vertices
      vert[20*0 + 5*0 + 1] = h;
      vert[20*0 + 5*1 + 1] = h;
      vert[20*1 + 5*0 + 1] = h;
      vert[20*1 + 5*1 + 1] = h;
      vert[20*2 + 5*0 + 1] = h;
      vert[20*2 + 5*1 + 1] = h;

      // quads 0-2 lower, quads 3-5 upper
      vert[20*0 + 5*2 + 1] = ch;
      vert[20*0 + 5*3 + 1] = ch;
      vert[20*1 + 5*2 + 1] = ch;
      vert[20*1 + 5*3 + 1] = ch;
      vert[20*2 + 5*2 + 1] = ch;
      vert[20*2 + 5*3 + 1] = ch;
      vert[20*3 + 5*0 + 1] = ch;
      vert[20*3 + 5*1 + 1] = ch;
      vert[20*4 + 5*0 + 1] = ch;
      vert[20*4 + 5*1 + 1] = ch;
      vert[20*5 + 5*0 + 1] = ch;
      vert[20*5 + 5*1 + 1] = ch;

      // quads 3-5 lower, quads 6-8 upper
      vert[20*3 + 5*2 + 1] = cch;
      vert[20*3 + 5*3 + 1] = cch;
      vert[20*4 + 5*2 + 1] = cch;
      vert[20*4 + 5*3 + 1] = cch;
      vert[20*5 + 5*2 + 1] = cch;
      vert[20*5 + 5*3 + 1] = cch;
      vert[20*6 + 5*0 + 1] = cch;
      vert[20*6 + 5*1 + 1] = cch;
      vert[20*7 + 5*0 + 1] = cch;
      vert[20*7 + 5*1 + 1] = cch;
      vert[20*8 + 5*0 + 1] = cch;
      vert[20*8 + 5*1 + 1] = cch;

      // quads 6-8, lower vertices
      vert[20*6 + 5*2 + 1] = endH;
      vert[20*6 + 5*3 + 1] = endH;
      vert[20*7 + 5*2 + 1] = endH;
      vert[20*7 + 5*3 + 1] = endH;
      vert[20*8 + 5*2 + 1] = endH;
      vert[20*8 + 5*3 + 1] = endH;
   }


   /**
    * Same scheme on x with padLeft and innerWidth over columns 0, 3, 6 then 1, 4, 7 then 2, 5, 8;
    * repeatX mirrors them.
    */
   void layoutX() {
      float[] vert = vertices;

      float accScaleX;
      float scaleX;
      if (transform.width > padLeft + innerWidth) {
         scaleX = 1;
      } else {
         scaleX = transform.width / (padLeft + innerWidth);
      }
      accScaleX = (transform.width - innerWidth * scaleX);

      float w = 0;
      float cw = 0;
      float ccw = 0;
      float endW = 0;
      if (repeatX) {
         w = transform.width;
         cw = accScaleX;
         ccw = scaleX * padLeft;
         endW = 0;
      } else {
         w = 0;
         cw = scaleX * padLeft;
         ccw = accScaleX;
         endW = transform.width;
      }

      // quads 0, 3, 6, left vertices
      vert[20*0 + 5*0] = w;
      vert[20*0 + 5*3] = w;
      vert[20*3 + 5*0] = w;
      vert[20*3 + 5*3] = w;
      vert[20*6 + 5*0] = w;
      vert[20*6 + 5*3] = w;

      // quads 0, 3, 6 right, quads 1, 4, 7 left
      vert[20*0 + 5*1] = cw;
      vert[20*0 + 5*2] = cw;
      vert[20*1 + 5*0] = cw;
      vert[20*1 + 5*3] = cw;
      vert[20*3 + 5*1] = cw;
      vert[20*3 + 5*2] = cw;
      vert[20*4 + 5*0] = cw;
      vert[20*4 + 5*3] = cw;
      vert[20*6 + 5*1] = cw;
      vert[20*6 + 5*2] = cw;
      vert[20*7 + 5*0] = cw;
      vert[20*7 + 5*3] = cw;

      // quads 1, 4, 7 right, quads 2, 5, 8 left
      vert[20*1 + 5*1] = ccw;
      vert[20*1 + 5*2] = ccw;
      vert[20*2 + 5*0] = ccw;
      vert[20*2 + 5*3] = ccw;
      vert[20*4 + 5*1] = ccw;
      vert[20*4 + 5*2] = ccw;
      vert[20*5 + 5*0] = ccw;
      vert[20*5 + 5*3] = ccw;
      vert[20*7 + 5*1] = ccw;
      vert[20*7 + 5*2] = ccw;
      vert[20*8 + 5*0] = ccw;
      vert[20*8 + 5*3] = ccw;

      // quads 2, 5, 8, right vertices
      vert[20*2 + 5*1] = endW;
      vert[20*2 + 5*2] = endW;
      vert[20*5 + 5*1] = endW;
      vert[20*5 + 5*2] = endW;
      vert[20*8 + 5*1] = endW;
      vert[20*8 + 5*2] = endW;
   }


   @Override
   void applyDisplayData(PackageItem displayData) {
      padLeft = displayData.pivot.left;
      padTop = displayData.pivot.top;
      // Each inner size is the display size minus both insets on that axis, e.g. width 40 with
      // left and right insets of 10 gives 20.
      innerWidth = displayData.width - displayData.pivot.right - padLeft;
      innerHeight = displayData.height - displayData.pivot.bottom - padTop;
      mesh = displayData.atlas;
      pivotX=displayData.width;
      pivotY=displayData.height;

      transform.width = displayData.width;
      transform.height = displayData.height;
      mesh.writeVertexUvs(vertices, padLeft, padTop, displayData.pivot.right + padLeft, padTop + displayData.pivot.bottom);
   }

   @Override
   protected void onGrayedChanged() {
      if (grayed) {
         shader = screen.renderer.grayedShader;
      } else {
         shader = lastText;
      }
   }

   @Override
   public void onTextChanged(String name) {
      applyDisplayData(screen.resourceRegistry.getItemByUrl(name));
      // Bumping changeId makes updateWorld rebuild the local matrix, forcing a world rebuild and
      // version increment, so syncDepth redoes the mesh for the new size.
      transform.changeId++;
   }


   @Override
   void applyConfig(ObjectData src) {
      super.applyConfig(src);

      ObjectReader component = src.component;
      if (component != null) {
         ImageSettings settings = (ImageSettings) component;
         // Flip flags are only ever set to true here, so a later config without a flip keeps
         // earlier ones.
         switch (settings.flip) {
            case Horizontal:
               repeatX = true;
               break;
            case Vertical:
               repeatY = true;
               break;
            case Both:
               repeatX = true;
               repeatY = true;
               break;
         }
         if (settings.hasIndex) {
            setColor(settings.index);
         }
      }

   }

   @Override
   public void onRender(ShaderBatch batch) {
      // Nothing is drawn until applyDisplayData has supplied a mesh.
      if (mesh != null) {
         batch.setRenderer(batch.currentBatch);
         batch.currentBatch.draw(mesh.texture, shader, srcBlend, dstBlend, vertices, 20*9);
      }

   }

   @Override
   public void setBlendMode(BlendMode blendMode) {
      srcBlend = blendMode.source;
      dstBlend = blendMode.dest;
   }
}
