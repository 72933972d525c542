package com.calrivio.tween;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Static easing curves, each taking progress t from 0 to 1 and returning eased progress. The "in"
 * variants start slow and the "out" variants end slow. Most "in-out" variants double t and use the
 * in curve for the first half, then a mirrored out curve for the second. EasedTween picks a curve
 * through EASES by EaseType ordinal, and a null slot there makes EasedTween jump from 0 to 1 at
 * the end.
 */
public class Easing
{
	// No easing, no acceleration
	static public EaseFunction LINEAR
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t;
		}
	};

	// LINEAR -> SINE_OUT -> QUAD_OUT -> CUBIC_OUT -> QUART_OUT -> QUINT_OUT -> EXPO_OUT

	// accelerating from zero velocity
	static public EaseFunction QUAD_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t*t;
		}
	};

	// decelerating to zero velocity
	static public EaseFunction QUAD_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t*(2-t);
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction QUAD_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if ((t *= 2) < 1)
			{	return 0.5 * t * t;
			}
			// In the second half, t 0.75 doubles to 1.5 and --t makes it 0.5, giving
			// -0.5*(0.5*(0.5-2)-1) = 0.875.
			return -0.5 * (--t * (t - 2) - 1);
		}
	};

	// accelerating from zero velocity
	static public EaseFunction CUBIC_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t*t*t;
		}
	};

	// decelerating to zero velocity
	static public EaseFunction CUBIC_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	double f = t - 1; return f * f * f + 1;
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction CUBIC_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if ((t *= 2) < 1)
			{	return 0.5 * t * t * t;
			}
			// At t 0.75, t becomes 1.5 and f is -0.5, so the result is 0.5*(-0.125+2) = 0.9375.
			double f = t - 2;return 0.5 * (f * f * f + 2);
		}
	};

	// accelerating from zero velocity
	static public EaseFunction QUART_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t*t*t*t;
		}
	};

	// decelerating to zero velocity
	static public EaseFunction QUART_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return 1 - (t = t - 1 ) * t * t * t;
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction QUART_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if ((t *= 2) < 1)
			{	return 0.5 * t * t * t * t;
			}
			// (t -= 2) stores t-2 before the other factors read t, so this is -0.5*((t-2)^4 - 2).
			// For t 0.75, t becomes 1.5 and the result is -0.5*(0.0625-2) = 0.96875.
			return -0.5 * ((t -= 2) * t * t * t - 2);
		}
	};

	// accelerating from zero velocity
	static public EaseFunction QUINT_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t*t*t*t*t;
		}
	};

	// decelerating to zero velocity
	static public EaseFunction QUINT_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return 1+ (t = t - 1 ) * t * t * t * t;
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction QUINT_IN_OUT
	= new EaseFunction()
    {	@Override public double ease(double t)
		{	if ((t *= 2) < 1)
			{	return 0.5 * t * t * t * t * t;
			}
			// For t 0.75, t becomes 1.5 and then -0.5; (-0.5)^5 is -0.03125, plus 2 is 1.96875,
			// times 0.5 is 0.984375.
			return 0.5 * ((t -= 2) * t * t * t * t + 2);
		}
	};

	// accelerating from zero velocity
	static public EaseFunction SINE_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return 1 - Math.cos(t * Math.PI / 2);
		}
	};

	// decelerating to zero velocity
	static public EaseFunction SINE_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return Math.sin(t * Math.PI / 2);
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction SINE_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return 0.5 * (1 - Math.cos( Math.PI * t ));
		}
	};

	// accelerating from zero velocity
	static public EaseFunction EXPO_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t == 0 ? 0 : Math.pow( 1024, t - 1 );
		}
	};

	// decelerating to zero velocity
	static public EaseFunction EXPO_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return t == 1 ? 1 : 1 - Math.pow( 2, - 10 * t );
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction EXPO_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if ( t == 0 )
			{	return 0;
			}
			// The exact ends are returned directly because the formulas below would give 0.5/1024
			// at t 0 rather than 0.
			if ( t == 1 )
			{	return 1;
			}
			if ( (t *= 2) < 1)
			{
				// pow(1024, t-1) equals pow(2, 10*(t-1)), the same exponential form as the second
				// half.
				return 0.5 * Math.pow( 1024, t - 1 );
			}
			return 0.5 * ( - Math.pow( 2, - 10 * ( t - 1 ) ) + 2 );
		}
	};

	// accelerating from zero velocity
	static public EaseFunction CIRC_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return 1 - Math.sqrt( 1 - t * t );
		}
	};

	// decelerating to zero velocity
	static public EaseFunction CIRC_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return Math.sqrt( 1 - ( --t * t ) );
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction CIRC_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if ( ( t *= 2 ) < 1)
			{	return - 0.5 * ( Math.sqrt( 1 - t * t ) - 1);
			}
			// (t -= 2) feeds the following factor, giving sqrt(1-(t-2)^2). For t 0.75, t becomes
			// 1.5 and then -0.5, giving 0.5*(sqrt(0.75)+1), about 0.933.
			return 0.5 * ( Math.sqrt( 1 - ( t -= 2) * t) + 1);
		}
	};

	/**
	 * Oscillates with a period of 0.4 in t, since the phase grows by 5π per unit, while the
	 * amplitude grows as 2^(10(t-1)). Values drop below 0 on the way: t 0.8 gives -0.25.
	 */
	static public EaseFunction ELASTIC_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if (t==0) return 0;
			if (t==1) return 1;
			return -Math.pow(2, 10 * (t - 1)) * Math.sin((t - 1.1)*5 * Math.PI);
		}
	};

	/**
	 * Mirrors ELASTIC_IN and overshoots above 1: t 0.2 gives 0.25*sin(π/2)+1 = 1.25.
	 */
	static public EaseFunction ELASTIC_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if (t == 0) return 0;
			if (t == 1) return 1;
			return (Math.pow(2, -10 * t) * Math.sin((t - 0.1)*5 * Math.PI) + 1);
		}
	};

	static public EaseFunction ELASTIC_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if (t == 0) return 0;
			if (t == 1) return 1;
			// The first half uses the growing wave and the second half the decaying wave, each
			// scaled by 0.5.
			if ( ( t *= 2 ) < 1)
			{	return - 0.5 * ( Math.pow( 2, 10 * ( t - 1 ) ) * Math.sin( ( t - 1.1 ) * 5 * Math.PI ) );
			}
			return 0.5 * ( Math.pow( 2, - 10 * ( t - 1 ) ) * Math.sin( ( t - 1.1 ) * 5 * Math.PI ) ) + 1;
		}
	};

	// accelerating from zero velocity
	static public EaseFunction BACK_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	double s = 1.70158;
			// Dips below 0 before rising: t 0.5 gives 0.25*(2.70158*0.5-1.70158), about -0.088.
			return t * t * ( ( s + 1 ) * t - s );
		}
	};

	// decelerating to zero velocity
	static public EaseFunction BACK_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	double s = 1.70158;
			// The (t-1) form mirrors BACK_IN, overshooting above 1: t 0.5 gives about 1.088.
			return (t-1)*(t-1)*( (s+1)*(t-1) + s )+1;
		}
	};

	// acceleration until halfway, then deceleration
	static public EaseFunction BACK_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	double s = 1.70158;
			// s is multiplied by 1.525 in whichever branch runs, once per call; s is local, so it
			// starts again at 1.70158 on every call.
			if ( ( t *= 2 ) < 1 )
			{	return 0.5 * ( t * t * ( ( ( s *= ( 1.525 ) ) + 1 ) * t - s ) );
			}
			return 0.5 * ( ( t -= 2 ) * t * ( ( ( s *= ( 1.525 ) ) + 1 ) * t + s ) ) + 1;
		}
	};

	/**
	 * BOUNCE_OUT mirrored in both axes. Naming BOUNCE_OUT, which is declared later, works because
	 * the field is read only when ease runs.
	 */
	static public EaseFunction BOUNCE_IN
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	return 1 - BOUNCE_OUT.ease( 1 - t);
		}
	};


	/**
	 * Four parabolic arcs. The first reaches exactly 1 at t = 1/2.75, and each later arc starts
	 * and ends at 1, dipping to 0.75, 0.9375 and 0.984375 at its middle.
	 */
	static public EaseFunction BOUNCE_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if (t < (1 / 2.75))
			{	return 7.5625 * (t*t);
			}
			else if (t < (2 / 2.75))
			{	return (7.5625 * ( t -= (1.5 / 2.75) ) * t + 0.75);
			}
			else if (t < (2.5 / 2.75))
			{	return (7.5625 * ( t -= (2.25 / 2.75) ) * t + 0.9375);
			}
			else
			{	return (7.5625 * ( t -= (2.625 / 2.75) ) * t + 0.984375);
			}
		}
	};

	/**
	 * Each half squeezes a full bounce into half the time and half the range: t 0.25 gives
	 * BOUNCE_IN.ease(0.5)*0.5.
	 */
	static public EaseFunction BOUNCE_IN_OUT
	= new EaseFunction()
	{	@Override public double ease(double t)
		{	if (t<0.5)
				return BOUNCE_IN.ease(t*2)*0.5;
			else
				return BOUNCE_OUT.ease(t*2-1)*0.5+0.5;
		}
	};

	static
	{
		new ObjectMap<String, EaseFunction>()
		{{
			put("linear", LINEAR);

			put("quadIn", QUAD_IN);
			put("quadOut", QUAD_OUT);
			put("quadInOut", QUAD_IN_OUT);

			put("cubicIn", CUBIC_IN);
			put("cubicOut", CUBIC_OUT);
			put("cubicInOut", CUBIC_IN_OUT);

			put("quartIn", QUART_IN);
			put("quartOut", QUART_OUT);
			put("quartInOut", QUART_IN_OUT);
			
			put("quintIn", QUINT_IN);
			put("quintOut", QUINT_OUT);
			put("quintInOut", QUINT_IN_OUT);

			// Weak acceleration
			put("sinIn", SINE_IN);
			put("sinOut", SINE_OUT);
			put("sinInOut", SINE_IN_OUT);

			// Strong acceleration
			put("expIn", EXPO_IN);
			put("expOut", EXPO_OUT);
			put("expInOut", EXPO_IN_OUT);

			put("circIn", CIRC_IN);
			put("circOut", CIRC_OUT);
			put("circInOut", CIRC_IN_OUT);
			
			put("elasticIn", ELASTIC_IN);
			put("elasticOut", ELASTIC_OUT);
			put("elasticInOut", ELASTIC_IN_OUT);
			
			// back: retreat
			put("backIn", BACK_IN);
			put("backOut", BACK_OUT);
			put("backInOut", BACK_IN_OUT);

			put("bounceIn", BOUNCE_IN);
			put("bounceOut", BOUNCE_OUT);
			put("bounceInOut", BOUNCE_IN_OUT);
		}};
	}

	// indexed by EaseType.ordinal()
    public static EaseFunction[] EASES =
	{
		LINEAR,SINE_IN,SINE_OUT,SINE_IN_OUT,
		QUAD_IN,QUAD_OUT,QUAD_IN_OUT,
		CUBIC_IN,CUBIC_OUT,CUBIC_IN_OUT,
		QUART_IN,QUART_OUT,QUART_IN_OUT,
		QUINT_IN,QUINT_OUT,QUINT_IN_OUT,
		EXPO_IN,EXPO_OUT,EXPO_IN_OUT,
		CIRC_IN,CIRC_OUT,CIRC_IN_OUT,
		ELASTIC_IN,ELASTIC_OUT,ELASTIC_IN_OUT,
		BACK_IN,BACK_OUT,BACK_IN_OUT,
		BOUNCE_IN,BOUNCE_OUT,BOUNCE_IN_OUT,null,null
	};
}
