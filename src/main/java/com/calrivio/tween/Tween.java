/*
 * Base type with do-nothing defaults. TweenManager chains instances through nextTween/prevTween
 * and registers them by tweenId, where 0 means the tween is not managed.
 */
package com.calrivio.tween;

import com.lannonia.UiElement;

public abstract class Tween
{
    protected float time=0;
    public UiElement target=null;

    protected Tween nextTween=null,prevTween=null;
    /**
     * EasedTween and ParallelTween skip their updates while this is 0 or less; stop sets it to 0.
     */
    public long state=1;// 0 stopped, 1 active
    public long tweenId=0;

    public void detach(){target=null;}
    public Tween setDelay(float delay){return this;}
    public Tween setTarget(float x,float y){return this;}
    public Tween setRepeat(int i){return this;} 
    public Tween setEndValue(float v){return this;}
    public Tween attach(UiElement e){return this;}
    public void stop(){}
    public int getTag(){return 0;}

    public Tween start(){return this;}
    public void update(float tdelta){}
    public boolean isComplete(){return false;}

}
