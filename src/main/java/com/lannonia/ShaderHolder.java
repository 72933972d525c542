/*
 * Pairs a shader program with a name and an optional listener that notifyBound calls. Copies share
 * the program but start with no listener, and disposing any holder disposes the shared program.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderHolder {

   public final ShaderProgram shader;
   public final String name;
   ShaderListener listener;


   public ShaderHolder(ShaderProgram shader, String name) {

      this.shader = shader;
      this.name = name;
   }

   public void dispose() {
      shader.dispose();
   }

   public void notifyBound() {
      if (listener!=null) listener.onShaderBound(shader);
   }

   public ShaderHolder(ShaderHolder copy) {
      this.shader = copy.shader;
      this.name = copy.name;
   }


   public interface ShaderListener {
      void onShaderBound(ShaderProgram shader);
   }



}
