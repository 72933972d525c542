/*
 * A star that appears at a random point, fades in, spins without end and bounces around the screen
 * with a particle effect trailing it. It removes itself once its configured lifetime runs out or
 * after it is tapped. The constructor captures the screen size, scene, player and lifetime.
 * onAttach starts the tweens, the touch handler and the particles, then schedules updates. The
 * time-step callback moves the star and counts down its lifetime. finish runs once: it clears the
 * scene's luckyStar reference, resets the task presenter's interval, and disposes the particles
 * and the star.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.lannonia.FillImage;
import com.lannonia.MovieClipNode;
import com.lannonia.TouchListener;
import com.lannonia.TouchPoint;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;
import com.lordetra.xmuso.xfly.GameUiLayer;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

/**
 * 幸运星事件
 */

public class LuckyStarEvent extends FillImage {

    private final MainScene stage;
    private final float screenWidth;
    private final float screenHeight;
    private final MainStage game;
    private final Player resources;

    public LuckyStarEvent() {
        loadLayout("main/img/icon_幸运星");
        game = (MainStage) screen;
        stage = (MainScene) screen.getCurrentScene();
        resources = game.player;

        screenWidth = screen.getWidth();
        screenHeight = screen.getHeight();

        // Half the sprite width, kept as the minimum distance between the star's position and the
        // left, right and top edges.
        edgeMargin = getWidth() * 0.5f;

        setPositionWithSkew(.5f, .5f, true);

        GameUiLayer context = (GameUiLayer) screen.uiLayer;
        // The lifetime is counted down by each update's delta; the same delta scales the velocity.
        lifeTime = context.gameConfig.luckyStar_lifeTime;
    }

    private void finish(){
        // Expiry and a click can both reach finish in the same update, so the flag keeps the
        // cleanup from running twice.
        if (finished) return;
        finished = true;
        stage.luckyStar = null;

        resources.taskPresenter.resetInterval();

        if (particles != null) {
            particles.dispose();
            particles = null;
        }


        dispose();
    }

    private boolean clicked;

    private MovieClipNode particles;

    private boolean finished;

    private void createParticles(){
        // The particles are added to the scene's top layer, not to the star, so finish has to
        // dispose of them and every update has to move them with copyPosition.
        MovieClipNode particle = new MovieClipNode("res/particles/whiteStar.plist");
        stage.topLayer.addChild(particle);
        particle.setSortingOrder(-1);
        particle.setUniformScale(0.4f);
        particle.setColor(0xff0000);
        particles = particle;
        particle.setPositionWithSkew(0.5f, 0.5f, true);
    }

    @Override
    protected void onDispose() {
        super.onDispose();
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // Starting at alpha 0 and fading to 1 over 0.3 makes the star fade in on attach.
        setAlpha(0);
        addTween(TweenFactory.fadeTo(0.3f, 1));

        // A repeat of -1 keeps the 360-degree turn looping for as long as the star exists.
        Tween tween = TweenFactory.rotateBy(10, 360);
        tween.setRepeat(-1);
        addTween(tween);

        // Each coordinate is drawn from 30% to 70% of the screen; a 720-wide screen gives x
        // between 216 and 504.
        float x = MathUtils.random(0.3f, 0.7f) * screenWidth;
        float y = MathUtils.random(0.3f, 0.7f) * screenHeight;

        setPosition(x, y);

        // 添加点击事件
        addGear(new TouchListener() {
            @Override
            public boolean tryPress(TouchPoint event) {

                // The press only reports the click and sets the flag; the next update performs
                // finish.
                game.adActionHandler.clickLuckyStar();

                clicked = true;
                screen.audioController.playSound("common/sound/sound_click");
                return true;
            }

            @Override
            public void onDown(TouchPoint event) {

            }

            @Override
            public void onUp(TouchPoint event) {

            }

            @Override
            public void onDragged(TouchPoint event) {

            }
        },true);

        createParticles();

        // 开启更新
        scheduleUpdate();
    }

    private float posX;
    private float posY;

    private float nextX;

    private float nextY;

    /**
     * Each axis starts moving at plus or minus 150 per unit of delta, so the star moves
     * diagonally.
     */
    private float velocityX = MathUtils.randomSign() * 150;

    private float velocityY = MathUtils.randomSign() * 150;

    /**
     * Raises the lowest point the star can reach by 350 above the bottom margin.
     */
    private float bottomInset = 350;

    private float edgeMargin;

    private void onEdgeHit(float x, float y, boolean dir) {
    }

    /**
     * 持续时间
     */
    private float lifeTime ;
    @Override
    public void onRotationChanged(float delta) {
        super.onRotationChanged(delta);

        if (finished) return;

        posX = getX();
        posY = getY();

        // Leaving the open band between the margins reverses the horizontal speed. With width 720
        // and margin 50, x at or below 50, or at or above 670, flips velocityX.
        if (posX > edgeMargin && posX < screenWidth - edgeMargin) {
        } else {
            velocityX *= -1;
            onEdgeHit(posX, posY, true);
        }

        if (posY > edgeMargin && posY < (screenHeight - edgeMargin - bottomInset)) {
        } else {
            velocityY *= -1;
            onEdgeHit(posX, posY, false);
        }

        nextX = posX + velocityX * delta;
        nextY = posY + velocityY * delta;

        // After the reversal, the clamps keep the new position inside the band even when a large
        // delta would overshoot it.
        nextX = Math.max(nextX, edgeMargin);
        nextX = Math.min(nextX, screenWidth - edgeMargin);
        nextY = Math.max(nextY, edgeMargin);
        // The lower limit for y is the height minus the margin and the inset; 1280 - 50 - 350
        // gives 880.
        nextY = Math.min(nextY, screenHeight - edgeMargin - bottomInset);

        setPosition(nextX, nextY);

        if (particles != null) {
            particles.copyPosition(this);
        }

        // A lifetime of 0 or less from the config skips the countdown, so only a click can end the
        // star.
        if (lifeTime > 0) {
            lifeTime -= delta;
            // Within the last unit of lifetime, a fade-out tween is added on each update until the
            // lifetime reaches zero.
            if (lifeTime <= 1){
                addTween(TweenFactory.fadeTo(0.5f,0));
            }

            if (lifeTime <= 0) {
                finish();
            }
        }

        if (clicked ) {
            finish();
        }
    }

}
