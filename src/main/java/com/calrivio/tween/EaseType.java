package com.calrivio.tween;

/**
 * Ease curves in the order of Easing.EASES; UI packages store the ordinal. The last two have no
 * curve and select the stepped mode.
 */
public enum EaseType
{
	Linear, SineIn, SineOut, SineInOut,
	QuadIn, QuadOut, QuadInOut,
	CubicIn, CubicOut, CubicInOut,
	QuartIn, QuartOut, QuartInOut,
	QuintIn, QuintOut, QuintInOut,
	ExpoIn, ExpoOut, ExpoInOut,
	CircIn, CircOut, CircInOut,
	ElasticIn, ElasticOut, ElasticInOut,
	BackIn, BackOut, BackInOut,
	/**
	 * Saved ordinals and Easing.EASES follow this order, so inserting or reordering values changes
	 * what stored packages play.
	 */
	BounceIn, BounceOut, BounceInOut, Custom, Step
}
