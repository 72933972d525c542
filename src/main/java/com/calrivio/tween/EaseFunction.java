/*
 * Maps a progress value, 0 to 1 in EasedTween, to eased progress.
 */
package com.calrivio.tween;

public interface EaseFunction
{
	double ease(double t);
}
