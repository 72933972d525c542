/*
 * Keeps the named tween instances of one UiElement and starts, seeks, finishes or restarts them by
 * name. State 0 gates the calls: startTween plays only a tween in state 0, and finishTween acts
 * only on a nonzero state. seekTween plays regardless of state. After dispose the map and owner
 * are null, so every public call returns early.
 */
package com.lannonia;

import com.badlogic.gdx.utils.ObjectMap;

public class TweenManager {
	float timeScale = 1;

	ObjectMap<String, TweenInstance> tweens;

	UiElement owner;

	public TweenManager(UiElement owner) {
		this.owner = owner;
		tweens = new ObjectMap<String, TweenInstance>(8);
	}

	/**
	 * A second timeline with an existing name throws. A timeline without tracks is silently not
	 * registered, and a new one starts playing at once.
	 */
	void addTween(TimelineData m) {
		TweenInstance old = tweens.get(m.name);
		if (old != null)
			throw new FuiException("repeat name:" + m.name);
		if (m.tracks != null) {
			TweenInstance instance = old = new TweenInstance(this, owner, m.name);
			instance.init(m);
			tweens.put(instance.name, instance);
			instance.replay();
		}
	}

	/**
	 * restart play all tweens.
	 */
	public void restartAll() {
		if (tweens == null || owner == null)
			return;
		for (ObjectMap.Entry<String, TweenInstance> e : tweens) {
			TweenInstance tween = e.value;
			// Resets each tween to state 0 before handing it back to the owner to run again.
			tween.state = 0;
			owner.addTween(tween);
		}
	}

	public void seekTween(String name, float time, int phase) {
		if (tweens == null || owner == null)
			return;
		TweenInstance tween = tweens.get(name);
		if (tween != null)
			tween.play(time, phase);
	}

	void dispose() {
		if (tweens != null) {
			for (ObjectMap.Entry<String, TweenInstance> e : tweens) {
				e.value.dispose();
				// The target is cleared after disposal so the instance no longer refers to it.
				e.value.target = null;
			}
			tweens = null;
		}
		owner = null;
	}

	public void finishTween(String name) {
		if (tweens == null || owner == null)
			return;
		TweenInstance td = tweens.get(name);
		if (td != null && td.state != 0) {
			td.releaseTargets();
			td.finish();
		}
	}

	public void startTween(String name, float time, int phase) {
		if (tweens == null || owner == null)
			return;
		TweenInstance tween = tweens.get(name);
		if (tween != null && tween.state == 0)
			tween.play(time, phase);
	}

	void onTweenChanged(TweenInstance instance) {
	}
}
