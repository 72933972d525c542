/*
 * Floating bar with two text fields, one for the overall coin count and one for the turn reward.
 * It listens to TurntableManager for updates. The listener is added in onAttachedToWindow and
 * removed in onDetachedFromWindow, so updates reach the view only between those two calls.
 * onFinishInflate looks up both text views and fills them with starting values before any callback
 * arrives.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ji.turnsdk.R;

import unnamed.CoinChangeListener;
import unnamed.TurntableManager;

public class CoinFloatView extends LinearLayout implements CoinChangeListener {

    private TextView turnReward;
    private TextView allcoin;

    /**
     * The one- and two-argument constructors chain to the three-argument one, which adds nothing
     * beyond the superclass.
     */
    public CoinFloatView(Context context) {
        this(context,null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // Any exception from the manager is only printed; the view stays attached but gets no
            // updates.
            TurntableManager.getInstance().addCoinListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCoinChange(long allCoins) {
        // Shows the total as a plain decimal string, e.g. 12500 becomes "12500".
        allcoin.setText(String.valueOf(allCoins));
    }

    @Override
    public void onRewardCoinChange(long rewardCoins) {
        turnReward.setText(String.valueOf(rewardCoins));
    }

    @Override
    public void onTruntableFinishTurnsChange() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {

            // Removing the listener on detach stops callbacks to a view that is off screen.
            TurntableManager.getInstance().removeCoinListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both IDs must exist in the inflated layout, because the listener callbacks write to
        // these fields.
        turnReward = findViewById(R.id.tv_coin_float_turnreward);
        allcoin = findViewById(R.id.tv_coin_float_allcoin);

        try {

        allcoin.setText(String.valueOf(TurntableManager.getInstance().getAdTimeout()));
        turnReward.setText(String.valueOf(TurntableManager.getInstance().getDuration()));
        } catch (Exception e) {
            // If reading the starting values throws, both fields fall back to "0".
            e.printStackTrace();
            allcoin.setText("0");
            turnReward.setText("0");
        }
    }

    public CoinFloatView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CoinFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
