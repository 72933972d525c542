/*
 * Plays a sequence of frames as one textured quad. applyDisplayData loads the frames, base size,
 * loop flag and hold delay from a package item and calls start(0). onRotationChanged receives
 * elapsed time and steps through the frames, holding between loops when a delay is set. setFrame
 * marks the frame dirty and resets depth, so the next syncDepth rewrites UVs and corner positions
 * into the shared 20-float vertex array: 4 vertices of 5 floats, with position in the first two
 * and packed color in the third. onRender then draws that array with the current region's texture.
 */
package com.lannonia;

public class AnimatedImage extends UiElement {
    private float[] vertices = new float[5 * 4];
    private int srcBlend = com.badlogic.gdx.graphics.GL20.GL_SRC_ALPHA;
    private int dstBlend = com.badlogic.gdx.graphics.GL20.GL_ONE_MINUS_SRC_ALPHA;
    private float baseWidth;
    private float baseHeight;
    private int frameIndex = -1;
    private Frames.Frame currentFrame;
    private SpriteRegion currentRegion;
    private Frames.Frame[] frames;
    private String animationName;
    private boolean flipX = false;
    private boolean flipY = false;
    private float frameTime = 0.0f;
    private float holdTime;
    private float holdDuration;
    private boolean looping = true;
    private boolean frameDirty;
    // 0 while playing frames, 1 while waiting before the next loop
    private int phase;
    private boolean ended;
    private boolean playing;
    private boolean notifyOnEnd = false;

    @Override
    public void syncDepth() {
        if (dirty) {
            dirty = false;
            // The mask clears the lowest alpha bit of the packed color int before it is read as a
            // float, as libGDX does to keep packed colors clear of NaN bit patterns. The value
            // goes into the third float of each of the four vertices.
            float color = Float.intBitsToFloat(cachedColor & 0xFEFFFFFF);
            vertices[2] = color;

            vertices[7] = color;

            vertices[12] = color;

            vertices[17] = color;
        }
        // Runs after setFrame. A frame whose region is null leaves the old UVs in place, and
        // onRender then draws nothing because currentRegion is null.
        if (frameDirty) {
            frameDirty = false;
            currentRegion = currentFrame.region;
            if (currentRegion != null)
                currentRegion.writeUv(vertices, 0);
        }
        // depth caches the transform version. setFrame sets it to -1 so that a new frame's
        // rectangle is laid out even when the transform has not changed.
        if (depth != transform.version) {
            depth = transform.version;

            float[] vertices = this.vertices;
            // Frame coordinates are in the item's base size, so they are scaled to the current
            // size before the world matrix is applied. For example, base width 100 and transform
            // width 200 give scaleX 2, which turns a frame x of 10 into 20.
            float scaleX = transform.width / baseWidth;
            float scaleY = transform.height / baseHeight;

            AffineMatrix worldMatrix = transform.worldMatrix;

            float adx = worldMatrix.m00 * scaleX;
            float amx = worldMatrix.m10 * scaleX;
            float ady = worldMatrix.m01 * scaleY;
            float amy = worldMatrix.m11 * scaleY;
            float rx = worldMatrix.m02;
            float ry = worldMatrix.m12;

            // Corners go in the order left-top, right-top, right-bottom, left-bottom, and each is
            // multiplied through the scaled affine matrix.
            float l = currentFrame.x;
            float t = currentFrame.y;
            float r = l + currentFrame.width;
            float b = t + currentFrame.height;

            vertices[0] = adx * l + ady * t + rx;
            vertices[1] = amx * l + amy * t + ry;
            vertices[5] = adx * r + ady * t + rx;
            vertices[6] = amx * r + amy * t + ry;
            vertices[10] = adx * r + ady * b + rx;
            vertices[11] = amx * r + amy * b + ry;
            vertices[15] = adx * l + ady * b + rx;
            vertices[16] = amx * l + amy * b + ry;

            // Corners are projected in place, so the flips below swap projected coordinates.
            LayoutUtils.transformQuad(vertices, 0, screen.renderer.projection);

            // A horizontal flip swaps x between corners 0 and 1 and between corners 3 and 2, which
            // mirrors the quad while its UVs stay put.
            if (flipX) {
                float tmp = vertices[0];
                vertices[0] = vertices[0 + 5];
                vertices[0 + 5] = tmp;

                tmp = vertices[0 + 5 * 3];
                vertices[0 + 5 * 3] = vertices[0 + 5 * 2];
                vertices[0 + 5 * 2] = tmp;
            }

            // A vertical flip swaps y between corners 0 and 3 and between corners 1 and 2.
            if (flipY) {
                float tmp = vertices[0 + 1];
                vertices[0 + 1] = vertices[0 + 5 * 3 + 1];
                vertices[0 + 5 * 3 + 1] = tmp;

                tmp = vertices[0 + 5 + 1];
                vertices[0 + 5 + 1] = vertices[0 + 5 * 2 + 1];
                vertices[0 + 5 * 2 + 1] = tmp;
            }
        }
    }

    @Override
    void applyDisplayData(PackageItem t) {
        Frames bi = t.bitmapFont;
        animationName = t.file;
        pivotX = t.width;
        pivotY = t.height;
        baseWidth = t.width;
        baseHeight = t.height;
        transform.width = t.width;
        transform.height = t.height;
        frames = bi.frames;
        looping = bi.repeat;
        holdDuration = bi.repeatDelay;

        // Each new item restarts from frame 0 with that item's own loop and delay settings.
        start(0);
    }

    @Override
    protected void onGrayedChanged() {
        // text holds the shader that onRender passes to draw; lastText restores it when gray is
        // turned off.
        if (grayed) {
            text = screen.renderer.grayedShader;
        } else
            text = lastText;
    }

    @Override
    public void onTextChanged(String url) {
        if (url == null) return;
        // Reloads only when the url differs from the loaded one, so repeated calls with the same
        // url keep the playback position.
        if (animationName == null || !animationName.equals(url))
            applyDisplayData(screen.resourceRegistry.getItemByUrl(url));
    }

    void setFrame(int i) {
        // A negative index counts from the end, so -1 with 8 frames selects frame 7. An index past
        // the end clamps to the last frame.
        if (i < 0)
            i = frames.length + i;
        if (i >= frames.length)
            i = frames.length - 1;
        // Reselecting the current frame returns early, leaving depth and frameDirty untouched.
        if (frameIndex == i)
            return;

        Frames.Frame frame = frames[i];
        frameIndex = i;
        currentFrame = frame;
        frameDirty = true;
        depth = -1;//force update
    }

    public void start(int startFrame) {
        scheduleUpdate();
        setFrame(startFrame);
        ended = false;
        playing = true;
        holdTime = 0;
        phase = 0;
        // Starting at a later frame sets frameTime to that frame's full delay. The next update,
        // even with dt 0, then passes the while condition and moves on to the following frame.
        if (startFrame == 0)
            frameTime = 0;
        else
            frameTime = currentFrame.delay;
    }

    public void setLooping(boolean value) {
        looping = value;
    }

    @Override
    public void onRotationChanged(float dt) {
        if (ended || !playing) return;

        // Time left over from a hold carries into frame 0. With holdDuration 0.5, holdTime 0.45
        // and dt 0.1, holdTime reaches 0.55, so frame 0 starts with frameTime 0.05, and the phase
        // 0 block below runs in the same call.
        if (phase == 1) {
            holdTime += dt;
            if (holdTime >= holdDuration) {
                frameTime = holdTime - holdDuration;
                holdTime = 0;
                phase = 0;
                setFrame(0);
            }
        }
        if (phase == 0) {
            frameTime += dt;
            // A large dt can step through several frames in one call. Only the last frame
            // subtracts its delay from frameTime; earlier frames advance while the accumulated
            // frameTime is at least the next frame's delay.
            while (frameTime >= currentFrame.delay) {
                if (frameIndex == frames.length - 1) {
                    frameTime -= currentFrame.delay;
                    if (looping) {
                        if (holdDuration == 0) {
                            phase = 0;
                            setFrame(0);
                        } else {
                            // Clearing the region hides the image during the hold, because
                            // onRender returns early. Any time past the end of the last frame
                            // counts toward the hold.
                            currentRegion = null;
                            holdTime = frameTime;
                            frameTime = 0;
                            phase = 1;
                        }
                    } else {
                        ended = true;
                        if (notifyOnEnd) {
                            // With notifyOnEnd set, a finished non-looping animation disposes of
                            // this element.
                            dispose();
                        }
                        break;
                    }
                } else
                    setFrame(frameIndex + 1);
            }
        }
    }

    @Override
    public String getUrl() {
        return animationName;
    }

    public void setNotifyOnEnd(boolean value) {
        this.notifyOnEnd = value;
    }

    @Override
    void applyConfig(ObjectData packageDataSource) {
        super.applyConfig(packageDataSource);
        if (packageDataSource.component != null) {
            ChangeInfo c = (ChangeInfo) packageDataSource.component;
            // Flip settings only switch flags on and no case clears one, so a flip set earlier
            // survives a config that has no flip.
            switch (c.flip) {
                case Horizontal:
                    flipX = true;
                    break;
                case Vertical:
                    flipY = true;
                    break;
                case Both:
                    flipX = true;
                    flipY = true;
                    break;
            }

            if (c.hasColor)
                color = c.color;
        }
        // A repeatDelay in extraProps replaces the hold time between loops.
        if (packageDataSource.extraProps != null) {
            if (packageDataSource.extraProps.repeatDelay != null)
                holdDuration = packageDataSource.extraProps.repeatDelay;
        }
    }

    @Override
    public void onRender(ShaderBatch helper) {
        if (currentRegion == null)
            return;
        helper.setRenderer(helper.currentBatch);
        helper.currentBatch.draw(currentRegion.texture, text, srcBlend, dstBlend, vertices, 5 * 4);
    }
}
