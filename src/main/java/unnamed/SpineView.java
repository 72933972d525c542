/*
 * Draws a Spine skeleton at the element's position. setAtlas builds a skeleton and an animation
 * state from the parsed asset. setSkin and setAnimation store their names and apply them once
 * those objects exist. onRotationChanged advances and applies the animation by the time step it is
 * given. onRender flushes the game's batch and draws with a PolygonSpriteBatch that all instances
 * share.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.lannonia.ShaderBatch;
import com.lannonia.UiElement;

/**
 * Shows a spine skeleton (a plane) at the element's pivot, with a skin and a looping animation.
 * The skeleton comes from the "spine" resource loader; without one registered nothing is shown.
 */
public class SpineView extends UiElement {
    /**
     * Created on the first render that has a skeleton, then shared by every SpineView together
     * with the renderer below.
     */
    private static PolygonSpriteBatch batch;
    private static SkeletonRenderer skeletonRenderer;
    private Skeleton skeleton;
    private AnimationState state;
    private String animation;
    private String skin;

    public void setAtlas(String name) {
        if (screen.resourceLoader.spineExtension == null) {
            return;
        }
        SpineLoader.SpineAsset asset = (SpineLoader.SpineAsset) screen.resourceLoader.spineExtension.parse(name);
        skeleton = new Skeleton(asset.skeleton);
        // The negative Y scale flips the skeleton on the vertical axis.
        skeleton.setScale(asset.scale, -asset.scale);
        state = new AnimationState(new AnimationStateData(asset.skeleton));
        // Reapplies any skin and animation named before the atlas was loaded. This way setSkin,
        // setAnimation and setAtlas may be called in any order.
        setSkin(skin);
        setAnimation(animation);
        scheduleUpdate();
    }

    public void setAnimation(String name) {
        animation = name;
        if (state != null && name != null) {
            state.setAnimation(0, name, true);
        }
    }

    public void setSkin(String name) {
        skin = name;
        if (skeleton != null && name != null) {
            skeleton.setSkin(name);
            skeleton.setSlotsToSetupPose();
        }
    }

    @Override
    public void onRotationChanged(float dt) {
        if (state != null) {
            state.update(dt);
            state.apply(skeleton);
        }
    }

    @Override
    public void onRender(ShaderBatch renderer) {
        if (skeleton == null) {
            return;
        }
        // Flushes what the game's batch has queued so it is drawn before the skeleton, which uses
        // a separate batch.
        renderer.flush();
        if (batch == null) {
            batch = new PolygonSpriteBatch();
            skeletonRenderer = new SkeletonRenderer();
        }
        // Puts the skeleton's root at the element's horizontal middle and at its y plus its
        // height. With world position (10, 20), width 100 and height 40, the root sits at (60,
        // 60).
        skeleton.setPosition(transform.worldMatrix.m02 + getWidth() * 0.5f, transform.worldMatrix.m12 + getHeight());
        // The element's alpha is copied each frame, so fades on the element also fade the
        // skeleton.
        skeleton.getColor().a = alpha;
        skeleton.updateWorldTransform();
        batch.setProjectionMatrix(renderer.projection);
        batch.begin();
        skeletonRenderer.draw(batch, skeleton);
        batch.end();
    }
}
