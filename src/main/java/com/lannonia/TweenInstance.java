/*
 * Plays a timeline on a UI element. init builds one ActionTimeline per track, aimed at the root
 * element when the track id is -1 and at a child by index otherwise, and registers for disposal of
 * the listed children. update scales time by the manager, waits out any delay, advances elapsed
 * time up to the duration and steps the live tracks; once every stepped track reports play state
 * -1, it loops or stops and tells the manager. onDisposed and dispose detach tracks from their
 * targets so no stale element is stepped.
 */
package com.lannonia;

import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenBase;

public class TweenInstance extends TweenBase implements UiElement.DisposeListener {
	boolean loopEnabled;
	float loopDelay;
	int loopCount;
	UiElement target;
	float duration;
	ActionTimeline[] tracks;
	String name;
	TweenManager manager;
	boolean finished = false;

	TweenInstance() {
		super();
		this.state = 0;
	}

	public TweenInstance(TweenManager manager, UiElement target, String name) {
		super();
		this.name = name;
		this.target = target;
		this.manager = manager;
	}

	/**
	 * Clears only the tracks aimed at the disposed element; update skips tracks whose target is
	 * null.
	 */
	@Override
	public void onDisposed(UiElement sender) {
		int i = tracks.length - 1;
		for (; i >= 0; --i) {
			ActionTimeline tl = tracks[i];
			if (tl.target == sender) {
				tl.target = null;
				tl.actions = null;
			}
		}
	}

	public void dispose() {
		if (tracks == null) {
			return;
		}
		int i = 0;
		for (; i < tracks.length; ++i) {
			ActionTimeline timeline = tracks[i];
			final UiElement tlTarget = timeline.target;
			if (tlTarget != null) {
				tlTarget.removeDisposeListener(this);
				timeline.target = null;
				timeline.actions = null;
			}
		}
		tracks = null;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	void dispatchEvent(TransitionAction action, UiElement tlTarget) {
		FuiComponent painter = tlTarget.painter;
		if (painter != null) {
			painter.notifyStateChanged(this, action.name);
		}
	}

	public void releaseTargets() {
		int i = 0;
		for (; i < tracks.length; ++i) {
			ActionTimeline timeline = tracks[i];
			UiElement trackTarget = timeline.target;
			if (trackTarget != null) {
				timeline.actions[0].applyEnd(trackTarget);
			}
		}
	}

	void stopTracks() {
		int i = 0;
		for (; i < tracks.length; ++i) {
			ActionTimeline tl = tracks[i];
			if (tl.target != null)
				tl.restart();
		}
	}

	/**
	 * The timeline's maxTime becomes the run length, its duration field the replay delay and its
	 * flags the replay loop count.
	 */
	void init(TimelineData data) {
		loopEnabled = data.looping;
		loopDelay = data.duration;
		loopCount = data.flags;
		duration = data.maxTime;
		tracks = new ActionTimeline[data.tracks.length];
		state = 0;
		int i = 0;
		for (; i < data.tracks.length; ++i) {
			TimelineTrack d = data.tracks[i];
			ActionTimeline tl = new ActionTimeline();
			tl.setup(d);
			int id = d.id;
			if (id == -1) {
				tl.target = target;
			}
			else {
				tl.target = target.children.items[id];
			}
			tracks[i] = tl;
		}

		final int[] ids = data.targetIds;
		for (int id : ids) {
			if (id != -1) {
				UiElement ele = target.children.get(id);
				ele.addDisposeListener(this);
			}
		}
	}

	@Override
	public Tween start() {
		elapsed = 0.0f;
		state = 1;
		resetState();
		return this;
	}

	/**
	 * Removing before adding keeps the tween from being registered twice on the target; a limit of
	 * one is passed on as zero.
	 */
	public void play(float delay, int loopLimit) {
		target.removeTween(this);
		this.setDelay(delay);
		if (loopLimit == 1) {
			loopLimit = 0;
		}
		this.setRepeat(loopLimit);
		target.addTween(this);
	}

	public void replay() {
		if (loopEnabled) {
			this.play(loopDelay, loopCount);
		}
	}

	@Override
	public void update(float delta) {
		if (super.target == null || state <= 0 || tracks == null) {
			return;
		}
		float f = delta * this.manager.timeScale;
		float elapsed;
		// While a delay remains, the frame's time only counts it down; tracks restart once it runs
		// out, and the frame ends there.
		if (this.delay > 0.0F) {
			this.delay = this.delay - f;
			if (this.delay <= 0.0F) {

				this.delay = 0.0F;
				stopTracks();
			}

			return;
		}

		while (state == 1 && f > 0.0f) {

			int cursor = 0;

			elapsed = this.elapsed += f;
			if (elapsed >= duration) {
				this.elapsed = duration;
				f = this.elapsed - duration;
			}
			else {
				f = 0.0f;
			}

			// Assumed finished until a stepped track is still running; tracks without a target or
			// not playing cannot hold it open.
			finished = true;

			for (; cursor < tracks.length; ++cursor) {
				ActionTimeline tl = tracks[cursor];
				if (tl.target != null && tl.playState == 1) {
					tl.step(this, this.elapsed);
					if (tl.playState != -1)
						finished = false;
				}
			}

			if (finished) {
				this.loopCounter++;
				// A loop limit of -1 repeats without end; otherwise the counter resets once the
				// limit is reached.
				if (loopLimit == -1 || this.loopCounter < loopLimit) {
					state = 1;
					start();
				}
				else {

					this.loopCounter = 0;
					state = 0;
					this.manager.onTweenChanged(this);
				}
			}
		}
	}

	@Override
	public void updateShake() {
		super.updateShake();
		if (tracks == null) {
			return;
		}
		int i = 0;
		for (; i < tracks.length; ++i) {
			if (tracks[i].actionType == TrackActionType.Shake)
				tracks[i].finish();
		}
	}

	@Override
	public void resetState() {
		finished = false;
		if (this.delay == 0f)
			stopTracks();
	}
}
