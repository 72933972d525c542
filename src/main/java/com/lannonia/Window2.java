/*
 * Abstract popup element that animates in and out with tweens and dims the screen behind it with a
 * background image. show makes it visible, adds scale and alpha tweens, enables gears, inserts the
 * background and then calls onInit. detach reverses this: it fades the background out, disables
 * gears down the tree, notifies hide listeners and calls onHidden. The showing flag makes a
 * repeated show or detach do nothing. It takes every press and, when a modal target is set, closes
 * itself on a press outside that target.
 */
package com.lannonia;

import com.badlogic.gdx.utils.Array;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;

public abstract class Window2 extends UiElement implements TouchListener {
  protected boolean showing = false;

  protected FillImage background;

  private Array<HideListener> hideListeners;

  protected boolean hasModalTarget;

  private UiElement modalTarget;

  /**
   * Starts hidden; show makes it visible.
   */
  public Window2() {
    setVisible(false);
  }

  /**
   * Walks the whole subtree and disables gears on each descendant that has a binding; the element
   * passed in is not checked, since detach handles this window itself.
   */
  private void stopTweensRecursive(UiElement target) {
    for (UiElement child : target.children) {
      if (child.binding != null) {
        child.setGearsEnabled(false);
      }
      stopTweensRecursive(child);
    }
  }

  @Override
  protected void onDispose() {
    // The background may still be set when the window is disposed while showing, so it is disposed
    // here too.
    super.onDispose();
    if (background != null) {
      background.dispose();
      background = null;
    }
  }

  @Override
  public void onDown(TouchPoint touch) {}

  @Override
  public void onUp(TouchPoint touch) {}

  @Override
  public void onDragged(TouchPoint touch) {}

  /**
   * Listeners and onHidden run right away, while the removeAfter tween removes the window only
   * after its 0.2-second hide animation.
   */
  public void detach() {
    if (!showing) return;
    showing = false;
    addHideTweens();
    setGearsEnabled(false);
    stopTweensRecursive(this);
    removeBackground();

    if (hideListeners != null) {
      for (HideListener hideListener : hideListeners) {
        hideListener.onHide(this);
      }
    }
    onHidden();
  }

  protected void addHideTweens() {
    // All three tweens last 0.2 seconds: a grow to scale 1.2, a fade to 0 and then removal.
    addTween(TweenFactory.scaleTo(0.2F, 1.2F, EaseType.CircIn));
    addTween(TweenFactory.alphaTo(0.2F, 0));
    addTween(TweenFactory.removeAfter(0.2F));
  }

  /**
   * The pivot is centered first so the bounce from 0.7 to 1 scales around the middle. Both tweens
   * last 0.4 seconds after getShowDelay, and the callback fires when they finish, for example at
   * 0.9 seconds for a delay of 0.5.
   */
  protected void addShowTweens() {
    centerPivot();
    setUniformScale(0.7F);
    setAlpha(0);
    Tween tween;
    tween = TweenFactory.alphaTo(0.4F, 1);
    tween.setDelay(getShowDelay());
    addTween(tween);
    tween = TweenFactory.scaleTo(0.4F, 1, EaseType.BounceOut);
    tween.setDelay(getShowDelay());
    addTween(tween);
    addTween(
        TweenFactory.runnableAfter(
            0.4F + getShowDelay(),
            () -> {
              onShow();
              onHideComplete();
            }));
  }

  protected void removeBackground() {
    if (background != null) {
      background.addTween(TweenFactory.alphaTo(0.2F, 0));
      background.addTween(TweenFactory.removeAfter(0.2F));
      // The field is cleared at once while the old image fades and removes itself after 0.2
      // seconds, so addBackground can then create a new one.
      background = null;
    }
  }

  protected void centerPivot() {
    if (parent != null) {
      // With setSkew at 0.5, 0.5, the move places the window at half the screen's width and
      // height; without a parent nothing changes.
      setSkew(0.5F, 0.5F);
      LayoutUtils.moveTo(this, screen.getWidth() * 0.5F, screen.getHeight() * 0.5F);
    }
  }

  protected abstract void onShow();

  protected void onHidden() {}

  protected abstract void onInit();

  protected void onHideComplete() {}

  public void show() {
    if (showing) return;
    setVisible(true);
    showing = true;
    addShowTweens();
    addGearActive(this);
    addBackground();
    onInit();
  }

  protected void addBackground() {
    if (background == null) {
      background = new FillImage("main/img/black_bg");
      background.setSize(screen.getWidth(), screen.getHeight());
      background.setAlpha(0);
      background.setUseGlobalTransform(true);
      // Inserted as the first child, sized to the screen, and faded from 0 to getBackgroundAlpha
      // over 0.3 seconds.
      addChildAt(background, 0);
      background.addTween(TweenFactory.alphaTo(0.3F, getBackgroundAlpha()));
    }
  }

  /**
   * Delay before the show tweens start; it is 0 unless a subclass overrides it.
   */
  protected float getShowDelay() {
    return 0;
  }

  /**
   * Target opacity of the dimming background, 0.8 unless overridden.
   */
  protected float getBackgroundAlpha() {
    return 0.8F;
  }

  public boolean isModal() {
    return false;
  }

  /**
   * The listeners are called from detach; the list is created on the first add.
   */
  public void addDisposeListener(HideListener hideListener) {
    if (hideListeners == null) {
      hideListeners = new Array<>(true, 4, HideListener.class);
    }
    hideListeners.add(hideListener);
  }

  void onModalTouched() {
    detach();
  }

  @Override
  public boolean tryPress(TouchPoint touch) {
    if (hasModalTarget && modalTarget != null) {
      if (!modalTarget.hitTest(touch.x, touch.y)) {
        onModalTouched();
      }
    }
    return true;
  }

  public void setModalTarget(UiElement target) {
    hasModalTarget = true;
    modalTarget = target;
  }

  public void setArgs(Object[] args) {}

  public interface HideListener {
    void onHide(Window2 popup);
  }
}
