package devicegl;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES 2.0 (GLES20), on the test class path only (stubs/gl): shaders
 * and programs are made and compile and link, without uniforms or attributes; frame buffers are
 * complete; no extensions. Every other call does nothing, so nothing is drawn.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int lastId;

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        return ++lastId;
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        return ++lastId;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
        // Any query but compile status gives 0 here; real GLES reports actual values.
        params.put(params.position(), name == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, IntBuffer params) {
        params.put(params.position(), name == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }
}
