/*
 * Static constructors for each tween kind, so callers combine tweens without naming classes; the
 * eased variants build the tween and then apply setEase. moveBy, rotateBy, scaleBy and progressTo
 * need the target's current values. They override onAttach, which TimedTween.attach calls, so they
 * read the target when TweenManager.add attaches them, before start.
 */
package com.calrivio.tween;

import com.lannonia.ProgressBar2;

public class TweenFactory
{
	/**
	 * A zero-length wait, which finishes on its first update.
	 */
	public static Tween noop(){return new WaitTween(0);}

	public static Tween sequence(Tween... children){return new SequenceTween(children);}
	public static Tween parallel(Tween... children){return new ParallelTween(children);}

	/**
	 * PointMoveTween's onStart places the target at startX/startY before the move begins.
	 */
	public static Tween moveEased(float duration, float x, float y, EaseType ease) {EasedTween et= new PointMoveTween(duration,x,y);et.setEase(ease);return et;}

	public static Tween moveX(float duration, float x0, float x1) {return new XPositionTween(duration,x0,x1);}
    public static Tween moveXEased(float duration, float x0, float x1, EaseType ease) {EasedTween et= new XPositionTween(duration,x0,x1);et.setEase(ease);return et;}

	public static Tween moveY(float duration, float y0, float y1) {return new YPositionTween(duration,y0,y1);}
	public static Tween moveYEased(float duration, float y0, float y1, EaseType ease) {EasedTween et= new YPositionTween(duration,y0,y1);et.setEase(ease);return et;}

	public static Tween size(float duration, float size) {return new SizeTween(duration,size);}
	public static Tween sizeEased(float duration, float size, EaseType ease) {EasedTween et=new SizeTween(duration,size);et.setEase(ease);return et;}

	public static Tween quadBezier(float duration, float destX,float destY, float ax, int side)
	{
		return new QuadBezierTween(duration, destX, destY, ax, side);
	}
	public static Tween cubicBezier(float duration, float startX, float startY,
                                    float endX, float endY,
                                    float pos1, float offset1, float pos2, float offset2,
                                    int side)
    {
        return new CubicBezierTween(duration, startX, startY, endX, endY, pos1, offset1, pos2, offset2, side);
    }

	public static Tween scale(float duration, float scale) {return new ScaleTween(duration, scale, scale);}

	public static Tween scaleTo(float duration, float scale, EaseType ease) {EasedTween et=new ScaleTween(duration, scale, scale);et.setEase(ease);return et;}
	public static Tween scaleTo(float duration, float scaleX,float scaleY,EaseType ease) {EasedTween et=new ScaleTween(duration,scaleX, scaleY);et.setEase(ease);return et;}

	public static Tween angle(float duration, float rotation){return new AngleTween(duration, rotation, rotation);}
    public static Tween rotateEased(float duration, float angle, EaseType ease) {EasedTween et=new RotateTween(duration, angle);et.setEase(ease);return et;}

    public static Tween rotate(float duration, float target){return new RotateTween(duration, target);}
    /**
     * Alpha runs from its value at attach time to target.
     */
    public static Tween alphaTo(float duration, float target){return new TargetValueTween(duration, target);}
    public static Tween valueToEased(float duration, float target, EaseType ease){EasedTween et=new TargetValueTween(duration, target);et.setEase(ease);return et;}

    public static Tween delay(float duration){return new WaitTween(duration);}

    public static Tween zoom(float duration, float scale, float factor){return new ZoomTween(duration, scale, factor);}

    /**
     * With zero delay this fires on the first update after the tween is added.
     */
    public static Tween callback(TweenCallback callback){return new CallbackTween(0, callback);}
    public static Tween runnable(Runnable rb){return new CallbackTween(0, rb);}
    public static Tween runnableAfter(float time, Runnable rb){return new CallbackTween(time, rb);}
    public static Tween runnableAfter(float time, TweenCallback callback){return new CallbackTween(time, callback);}

	public static Tween wait(float duration) {return new WaitTween(duration);}

	/**
	 * Disposes the target once the time has passed.
	 */
	public static Tween removeAfter(float time){return new CallbackTween(time, tween -> tween.target.dispose());}



	/**
	 * Built the same way as alphaTo.
	 */
	public static Tween fadeTo(float duration, float target){return new TargetValueTween(duration, target);}
	public static Tween moveTo(float duration, float x, float y){return new PointTween(duration, x, y);}
	public static Tween moveToEased(float duration, float x, float y, EaseType ease){return new PointTween(duration, x, y).setEase(ease);}
	public static Tween call(Runnable rb){return new CallbackTween(0, rb);}
	/**
	 * Disposes the target on the first update; the tween must be attached, because the callback
	 * reads tween.target.
	 */
	public static Tween removeSelf(){return removeAfter(0);}

	/** Moves by an offset from where the target is when the tween is attached. */
	public static Tween moveBy(float duration, float dx, float dy)
	{
		// The end point given here is ignored; onAttach replaces it with the start plus the
		// captured dx and dy.
		return new PointTween(duration, 0, 0) {
			@Override
			public void onAttach() {super.onAttach(); endX = startX + dx; endY = startY + dy;}
		};
	}

	public static Tween rotateBy(float duration, float angle)
	{
		return new RotateTween(duration, 0) {
			// The rotation is read at attach time, so the turn is relative to where the target
			// points then.
			@Override
			public void onAttach() {super.onAttach(); setEndValue(target.getRotation() + angle);}
		};
	}

	/** Adds the amount to both scales. */
	public static Tween scaleBy(float duration, float amount)
	{
		// Both end scales grow by the same amount from the values that super.onAttach leaves in
		// startX/startY.
		return new ScaleTween(duration, 0, 0) {
			@Override
			public void onAttach() {super.onAttach(); endX = startX + amount; endY = startY + amount;}
		};
	}

	public static Tween sizeTo(float duration, float width, float height, EaseType ease)
	{
		// setEase returns this same SizeTween, now eased.
		return new SizeTween(duration, width, height).setEase(ease);
	}

	/** Runs a progress bar's value to the end value. */
	public static Tween progressTo(float duration, float value)
	{
		// The target must be a ProgressBar2; any other element fails the cast in onAttach.
		EasedTween et = new EasedTween() {
			float start;
			@Override
			public void onAttach() {start = ((ProgressBar2) target).getProgress();}
			// Interpolates from the progress captured at attach: start 0.2, value 1 and t 0.5 give
			// 0.6.
			@Override
			protected void applyProgress(float t) {((ProgressBar2) target).setProgress(start + (value - start) * t);}
		};
		// No constructor takes a duration here, so it is set on the public field.
		et.duration = duration;
		return et;
	}
}
