package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.TweenFactory;
import com.lannonia.FillImage;
import com.lannonia.UiElement;
import com.lannonia.UiScreenManager;
import com.lordetra.xmuso.xfly.MainScene;

/**
 * The main scene's top layer (m_topLayer): planes, coins and gold flying across the HUD, the
 * lucky star, effects and floating texts. Positions handed in are world positions (getPosition).
 */
public class FlyLayer extends UiElement {

    public Vector2 toLayerPosition(UiElement element) {
        return toLocal(element.getPosition());
    }

    /**
     * World to this layer's coordinates; a new Vector2 each call.
     */
    private Vector2 toLocal(Vector2 world) {
        return transform.worldMatrix.inverseTransformInto(world.x, world.y, new Vector2());
    }

    public UiElement createImage(String url) {
        FillImage image = new FillImage(url);
        addChild(image);
        return image;
    }

    private void fly(String url, Vector2 from, Vector2 to, float delay, float duration, float width, float height, Runnable done) {
        UiElement image = createImage(url);
        // A width of 0 or less keeps the image's own size; height is used only with a width.
        if (width > 0) {
            image.setSize(width, height);
        }
        image.setPositionWithSkew(0.5f, 0.5f, true);
        Vector2 start = toLocal(from), end = toLocal(to);
        image.setPosition(start.x, start.y);
        // Hidden until its delay ends, so staggered items don't sit visibly at the start point.
        image.setVisible(delay <= 0);
        // Order: wait, show, ease in with SineIn to the end, run done, remove the image.
        image.addTween(TweenFactory.sequence(TweenFactory.delay(delay), TweenFactory.call(() -> image.setVisible(true)),
                TweenFactory.moveToEased(duration, end.x, end.y, EaseType.SineIn),
                TweenFactory.call(() -> {
                    if (done != null) {
                        done.run();
                    }
                }), TweenFactory.removeSelf()));
    }

    /** A bought plane flies from the quick-buy button to its slot. */
    public void flyPlane(float duration, Vector2 from, Vector2 to, String icon, float width, float height, Runnable done) {
        fly(icon, from, to, 0, duration, width, height, done);
    }

    /** The upgraded plane flies in from the dialog to its slot. */
    public void flyUpgradePlane(Vector2 from, Vector2 to, String icon, float width, float height, Runnable done) {
        // Always half a second.
        fly(icon, from, to, 0, 0.5f, width, height, done);
    }

    /** Coins fly to the coin panel, gold to the gold label. */
    public void flyItems(String kind, Vector2 from, int count) {
        // Any kind but "coin" flies to the gold label; the image path is main/img/ plus the kind.
        MainScene scene = (MainScene) screen.getCurrentScene();
        UiElement target = "coin".equals(kind) ? scene.mapController.coinNode : scene.getChildByPath("perGold", "gold");
        flyTo("main/img/" + kind, from, target, count, null);
    }

    private void flyTo(String url, Vector2 from, UiElement target, int count, Runnable done) {
        // Items leave 0.05 s apart: of 10, the last starts at 0.45 s and lands at 0.95 s. A count
        // of 0 or less flies nothing and never runs done.
        for (int i = 0; i < count; i++) {
            // Only the last item carries done; the target's position is read when the item starts.
            fly(url, from, target.getPosition(), i * 0.05f, 0.5f, 0, 0, i == count - 1 ? done : null);
        }
    }

    /** Coins fly from a point of the scene to the target; done runs when the last arrives. */
    public static void flyCoins(UiElement target, int count, float x, float y, Runnable done) {
        MainScene scene = (MainScene) UiScreenManager.instance.getCurrentScene();
        // x and y become fractions of the scene's size before conversion: x 360 in a 720-wide
        // scene gives 0.5.
        scene.topLayer.flyTo("main/img/coin", scene.localToParent(x / scene.getWidth(), y / scene.getHeight()), target, count, done);
    }

    public void addLuckyStar(LuckyStarEvent star) {
        addChild(star);
    }

    /** Plays a named effect item (main/effect/NAME) at a world position for a second. */
    public void playEffect(Vector2 position, String name, float scale) {
        UiElement effect = screen.resourceRegistry.createObjectByUrl("main/effect/" + name);
        addChild(effect);
        effect.setPositionWithSkew(0.5f, 0.5f, true);
        Vector2 p = toLocal(position);
        effect.setPosition(p.x, p.y);
        effect.setUniformScale(scale);
        // Removed after one second whatever the effect's own length.
        effect.addTween(TweenFactory.removeAfter(1));
    }

    public void showFloatingText(String text, Vector2 position) {
        UiElement label = screen.resourceRegistry.createObjectByUrl("main/floatText");
        addChild(label);
        label.setTitle(text);
        Vector2 p = toLocal(position);
        label.setPosition(p.x, p.y);
        // Moves 60 units along -y in 0.8 s, fades out in 0.2 s, then removes itself: one second in
        // all.
        label.addTween(TweenFactory.sequence(TweenFactory.moveBy(0.8f, 0, -60), TweenFactory.fadeTo(0.2f, 0), TweenFactory.removeSelf()));
    }
}
