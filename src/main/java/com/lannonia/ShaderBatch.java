/*
 * Caches compiled shader programs by name and drives a list of renderers, one of which may be
 * active. getShader maps a name to a vertex and fragment source pair, takes the text from a
 * built-in map or from res/shaders, then compiles and caches it. In a frame, begin2 resets the
 * renderers, setRenderer switches the active one, flush stops it, and end2 ends it and sums each
 * renderer's counters. dispose2 releases every cached shader and renderer.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class ShaderBatch {
  /**
   * Built-in GLSL texts keyed by file name; getShader looks here first, so this map must be filled
   * before the first getShader call.
   */
  private ObjectMap<String, String> shaderSources;

  /**
   * Holder for the grayscale shader, compiled in the constructor.
   */
  public ShaderHolder grayedShader;

  public Matrix4 projection = new Matrix4();

  /**
   * The renderer currently begun, or null when none is active; setRenderer, flush and end2 change
   * it.
   */
  private Renderer renderer;

  public RenderClearStep currentBatch;

  /**
   * This and drawCalls are zeroed in begin2 and summed from every renderer in end2.
   */
  public int renderCalls;

  public int drawCalls;

  /**
   * Renderers registered through addRenderer; begin2, end2, setProjection and dispose2 walk this
   * list.
   */
  Array<Renderer> renderers = new Array<>(Renderer.class);

  /**
   * Compiled shaders keyed by shader id, so a given id is compiled only once while it stays
   * cached.
   */
  public ObjectMap<String, ShaderHolder> shaders = new ObjectMap<>();

  public Renderer defaultBatch;

  /**
   * Sources are loaded first because getShader reads them; compiling these three here makes a
   * compile error surface during construction.
   */
  public ShaderBatch() {
    loadShaderSources();
    getShader("texture");
    getShader("alpha_test");
    grayedShader = getShader("grayed");
  }

  /**
   * Zeroes both counters and resets each renderer; a renderer that is still active is begun again.
   */
  public void begin2() {
    drawCalls = 0;
    renderCalls = 0;
    for (int i = 0; i < renderers.size; i += 1) {
      renderers.items[i].reset();
    }
    if (renderer != null) {
      renderer.begin();
    }
  }

  /**
   * Disposes each cached shader holder and each renderer, then empties both collections so that a
   * later getShader call compiles again.
   */
  public void dispose2() {
    var iterator = shaders.iterator();
    while (iterator.hasNext()) {
      var shader = (ObjectMap.Entry<String, ShaderHolder>) iterator.next();
      shader.value.dispose();
    }
    shaders.clear();
    for (int i = 0; i < renderers.size; i += 1) {
      renderers.items[i].dispose();
    }
    renderers.clear();
  }

  /**
   * The active renderer is ended and cleared first, then each renderer adds its draw and render
   * counts to the totals before it is reset.
   */
  public void end2() {
    if (renderer != null) {
      renderer.end();
      renderer = null;
    }
    for (int i = 0; i < renderers.size; i += 1) {
      var batch = renderers.items[i];
      drawCalls += batch.getDrawCalls();
      renderCalls += batch.getRenderCalls();
      batch.reset();
    }
  }

  /**
   * Stops the active renderer and clears it, so a later setRenderer call begins a renderer again,
   * even the same one.
   */
  public void flush() {
    if (renderer != null) {
      renderer.stop();
      renderer = null;
    }
  }

  public void loadShaderSources() {
    shaderSources = new ObjectMap<>();
    // The plain vertex shader passes positions through untransformed and scales alpha by 255/254,
    // so a vertex alpha of 254/255 reaches 1.0.
    shaderSources.put(
        "texture.vsh",
        "attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\nvoid main(){\n    v_color = a_color;\n    v_color.a = a_color.a * (255.0/254.0);\n    v_texCoords = a_texCoord0;\n    gl_Position = a_position;\n}\n");
    shaderSources.put(
        "texture.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n}");
    // Replaces RGB with a weighted luminance (0.2126, 0.7152, 0.0722) of the tinted texture color
    // and keeps its alpha.
    shaderSources.put(
        "grayed.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(0.2126*color.r + 0.7152*color.g + 0.0722*color.b);\n    gl_FragColor = color;\n}");
    // Fragments whose texture alpha is 0.2 or less are discarded instead of being blended.
    shaderSources.put(
        "alpha_test.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 texColor = texture2D(u_texture, v_texCoords);\n    if (texColor.a <= 0.2){\n        discard;\n    }\n    gl_FragColor = texColor*v_color;\n}");
    shaderSources.put(
        "dark.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.r=0.9*color.r;color.g=0.9*color.g;color.b=0.9*color.b;\n    gl_FragColor = color;\n}");
    // Like texture.vsh, but the position is multiplied by the u_projTrans matrix.
    shaderSources.put(
        "texture_mvp.vsh",
        "attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\nuniform mat4 u_projTrans;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\n\nvoid main()\n{\n   v_color = a_color;\n   v_color.a = v_color.a * (255.0/254.0);\n   v_texCoords = a_texCoord0;\n   gl_Position =  u_projTrans * a_position;\n}\n");
    shaderSources.put(
        "sketch.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(0.1, 0.1, 0.1);\n    gl_FragColor = color;\n}");
    shaderSources.put(
        "black.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.r=0.0*color.r;color.g=0.0*color.g;color.b=0.0*color.b;\n    gl_FragColor = color;\n}");
    shaderSources.put(
        "red.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.r=255.0*color.r;color.g=0.0*color.g;color.b=0.0*color.b;\n    gl_FragColor = color;\n}");
    shaderSources.put(
        "black_2.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(0.1, 0.1, 0.1);\n    gl_FragColor = color;\n}");
    shaderSources.put(
        "white_2.fsh",
        "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(255, 255, 255);\n    gl_FragColor = color;\n}");
  }

  /**
   * Returns the cached holder when there is one. Otherwise the id maps to a type number, the
   * number maps to a vertex and fragment file pair, and the program is built and cached. An
   * unknown id gets type -1, reaches the default case and returns null without caching anything.
   */
  public ShaderHolder getShader(String shaderId) {
    ShaderHolder shader = shaders.get(shaderId);
    if (shader != null) {
      return shader;
    }
    int shaderType = -1;
    switch (shaderId) {
      case "texture":
        shaderType = 1;
        break;
      case "grayed":
        shaderType = 0;
        break;
      case "alpha_test":
        shaderType = 2;
        break;
      case "sketch":
        shaderType = 5;
        break;
      case "black_2":
        shaderType = 10;
        break;
      case "red":
        shaderType = 9;
        break;
      case "dark":
        shaderType = 4;
        break;
      case "hue_mvp":
        shaderType = 6;
        break;
      case "white_2":
        shaderType = 11;
        break;
      case "black_mvp":
        shaderType = 8;
        break;
      case "grayed_mvp":
        shaderType = 7;
        break;
      case "dark_mvp":
        shaderType = 3;
        break;
    }
    // These defaults stay for types 3 and 4, which use dark.fsh, and texture.vsh stays for every
    // type except 3, 6, 7 and 8; for example "dark_mvp" becomes type 3 with texture_mvp.vsh and
    // dark.fsh.
    String fragFile = "dark.fsh";
    String vertFile = "texture.vsh";
    switch (shaderType) {
      case 0:
        fragFile = "grayed.fsh";
        break;
      case 1:
        fragFile = "texture.fsh";
        break;
      case 2:
        fragFile = "alpha_test.fsh";
        break;
      case 3:
        vertFile = "texture_mvp.vsh";
        break;
      case 4:
        break;
      case 5:
        fragFile = "sketch.fsh";
        break;
      case 6:
        vertFile = "texture_mvp.vsh";
        fragFile = "hue.fsh";
        break;
      case 7:
        vertFile = "texture_mvp.vsh";
        fragFile = "grayed.fsh";
        break;
      case 8:
        vertFile = "texture_mvp.vsh";
        fragFile = "black.fsh";
        break;
      case 9:
        fragFile = "red.fsh";
        break;
      case 10:
        fragFile = "black_2.fsh";
        break;
      case 11:
        fragFile = "white_2.fsh";
        break;
      default:
        fragFile = null;
        vertFile = null;
        break;
    }
    if (vertFile == null || fragFile == null) {
      return shader;
    }
    // Sources not built in are loaded from the shader folder.
    String vertText = shaderSources.get(vertFile);
    String fragText = shaderSources.get(fragFile);
    // For hue_mvp, texture_mvp.vsh is built in but hue.fsh is not, so only the fragment text is
    // read from res/shaders/hue.fsh.
    if (vertText == null) {
      vertText = Gdx.files.internal("res/shaders/" + vertFile).readString();
    }
    if (fragText == null) {
      fragText = Gdx.files.internal("res/shaders/" + fragFile).readString();
    }
    var program = new ShaderProgram(vertText, fragText);
    shader = new ShaderHolder(program, shaderId);
    shaders.put(shaderId, shader);
    {
      // A failed compile throws IllegalArgumentException carrying the shader id and the program
      // log.
      if (!program.isCompiled()) {
        throw new IllegalArgumentException(
            "Error compiling shader: " + shaderId + "->" + program.getLog());
      }
    }
    return shader;
  }

  /**
   * Switching stops the previous renderer before the new one begins, and passing the renderer that
   * is already active does nothing, so it is never begun twice. Passing null while a renderer is
   * active stops it and then throws NullPointerException.
   */
  public void setRenderer(Renderer renderer) {
    if (this.renderer != renderer) {
      if (this.renderer != null) {
        this.renderer.stop();
      }
      this.renderer = renderer;
      renderer.begin();
    }
  }

  /**
   * Stores the matrix by reference and passes that same instance to each renderer currently in the
   * list.
   */
  void setProjection(Matrix4 value) {
    projection = value;
    for (int i = 0; i < renderers.size; i++) {
      var renderer = renderers.items[i];
      renderer.setProjection(value);
    }
  }

  /**
   * The renderer is attached to this batch before it is listed, and from then on it takes part in
   * begin2, end2, setProjection and dispose2.
   */
  public void addRenderer(Renderer renderer) {
    renderer.attach(this);
    renderers.add(renderer);
  }

  public interface RendererFactory {
    Renderer create();
  }

  /**
   * Lifecycle the batch drives: begin when a renderer is made active, stop when it is switched
   * away or flushed, end at frame end, and reset plus counter reads in begin2 and end2.
   */
  public interface Renderer {
    void render(UiElement slice);

    void setProjection(Matrix4 transform);

    void reset();

    void dispose();

    void stop();

    int getRenderCalls();

    int getDrawCalls();

    void end();

    void attach(ShaderBatch renderBatch);

    void begin();
  }
}
