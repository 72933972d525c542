/*
 * Runs the coin cash-out screen: it shows the coin balance, a three-column grid of RewardConfig
 * options from the task manager's daily list, two payout-type buttons and a marquee of generated
 * withdrawal notices. Choosing an option or a payout type moves the single enabled flag in mList
 * and updates the coin cost shown. Tapping submit checks the network, a one-second repeat-tap
 * guard and the balance before opening WithdrawDialog. A confirmed withdrawal saves a WithdrawBean
 * record, subtracts the cost from the coins and sets a pref flag. The activity is registered as a
 * coin listener from onCreate to onDestroy, and every coin change reruns refreshData.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.adapter.BaseRecyclerAdapter;
import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.DateUtils;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.adapter.CashTypeAdapter;
import com.ji.rewardsdk.taskmodule.bean.RewardConfig;
import com.ji.rewardsdk.taskmodule.bean.WithdrawBean;
import com.ji.rewardsdk.taskmodule.view.widget.MarqueeView;
import com.calrero.fwk.utils.NetworkUtils;
import com.calrero.fwk.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdManager;
import unnamed.CoinChangeListener2;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.WithdrawDialog;

public class CashOutActivity extends BaseMultiLanguageActivity
        implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, CoinChangeListener2 {

    private ImageView mImgBack;
    private ImageView mImgSelW;
    private ImageView mImgSelZ;
    private ImageView mImgUser;
    private TextView mTvName;
    private TextView mTvLauch;
    private TextView mTvMoney;
    private TextView mtvCoin;
    private TextView mTvWithdrawIntroduction;
    private View mTvCashHistory;
    private LinearLayout mBtnTypeWechat;
    private LinearLayout mBtnTypeZhiFu;
    private Button mBtnSubmit;
    private RecyclerView mRvCashOut;
    private CashTypeAdapter mCashTypeAdapter;
    /**
     * Reward options shown in the grid; after refreshData, at most one entry has enabled set, the
     * one at mLastSel.
     */
    private List<RewardConfig> mList;
    private MarqueeView mMarqueeView;

    /**
     * Index into mList of the selected option; it survives refreshData, so a coin change keeps the
     * user's choice.
     */
    private int mLastSel = 0;
    /**
     * Coin balance read from CoinManager, compared with the selected option's cost on submit.
     */
    private long mMyCount;
    /**
     * Time of the last accepted submit tap, used to drop repeated taps that come within one
     * second.
     */
    private long mLastClickTime;

    private static final int MIN_COUNT = 20_000;
    private static final String TASK_COST_NAME = "task_cost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ji_activity_cash_out);
        ActionBar bar = getSupportActionBar();
        bar.hide();
        StaticsEvents.reportGoldExtractShow();
        initView();
        initData();
        // Registered only after initData, so a coin callback finds the adapter and views ready; it
        // is removed again in onDestroy.
        AdManager.getCoinManager().addCoinListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addCoinListener in onCreate, so the destroyed activity is not left registered
        // as a listener.
        AdManager.getCoinManager().removeCoinListener(this);
    }

    private void initData() {
        mMyCount = AdManager.getCoinManager().getCoins();
        mTvMoney.setText(String.valueOf(mMyCount));
        // mList is fetched here for the adapter and fetched again in refreshData, which also
        // decides which option is enabled.
        mList = AdManager.getTaskManager().getDailyTasks();
        mCashTypeAdapter = new CashTypeAdapter(this, mList);
        mCashTypeAdapter.setOnItemClickListener(this);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        manager.setAutoMeasureEnabled(true);
        mRvCashOut.addItemDecoration(new ItemSpacingDecoration(this));
        mRvCashOut.setLayoutManager(manager);
        mRvCashOut.setHasFixedSize(true);
        mRvCashOut.setNestedScrollingEnabled(false);
        mRvCashOut.setAdapter(mCashTypeAdapter);
        mBtnTypeWechat.setSelected(true);
        mBtnTypeWechat.setOnClickListener(this);
        mBtnTypeZhiFu.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvCashHistory.setOnClickListener(this);
        // initNotice reads mList, so it has to run after the list is loaded.
        initNotice();
        refreshData();
    }

    // Builds ten random, partly masked withdrawal notices for the marquee
    private void initNotice() {
        List<String> list = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < 3; j++) {
                // Each notice is three random lowercase letters or digits, four asterisks and
                // three more such characters, followed by the title, an amount built from a random
                // option's ratio and a minute count.
                builder.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
            }
            builder.append("****");
            for (int j = 0; j < 3; j++) {
                builder.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
            }
            builder.append("    ").append(getString(R.string.ji_cashout_title)).append(" ")
                    .append(String.format(getString(R.string.ji_cash_count),
                            mList.get(random.nextInt(mList.size())).getRatio() + "")).append("  ")
                    .append(random.nextInt(29) + 1).append(getString(R.string.ji_minutes_ago));

            list.add(builder.toString());
        }
        mMarqueeView.setContent(list);
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvCashHistory = findViewById(R.id.tv_cash_out_history);
        mTvName = (TextView) findViewById(R.id.tv_user_name);
        mTvLauch = (TextView) findViewById(R.id.tv_lauch);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mImgSelW = (ImageView) findViewById(R.id.img_sel_w);
        mImgSelZ = (ImageView) findViewById(R.id.img_sel_z);
        mBtnTypeWechat = (LinearLayout) findViewById(R.id.cash_type_wechat);
        mBtnTypeZhiFu = (LinearLayout) findViewById(R.id.cash_type_zhifubao);
        mRvCashOut = (RecyclerView) findViewById(R.id.rv_cash_out);
        mtvCoin = (TextView) findViewById(R.id.tv_coin_count);
        mBtnSubmit = (Button) findViewById(R.id.btn_cash_out);
        mMarqueeView = (MarqueeView) findViewById(R.id.marquee_notice);
        mTvWithdrawIntroduction = (TextView) findViewById(R.id.tv_withdraw_intoduction);
        String cashoutIntro = getResources().getString(R.string.ji_cash_out_introduction);
        String appName = CommonUtils.getAppName(this);
        // Replaces a fixed name in the introduction text with the host app's name.
        cashoutIntro=cashoutIntro.replace("放置之刃",appName);
        String mail = "";
        // The mail is read from the "client" JSON in prefs; if that throws, the exception is
        // printed and the default is kept, and the text is still formatted.
        try {
            mail = PrefsHelper.getJson(this, "client").getString("mail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The introduction string is a format string whose placeholder receives the mail value.
        mTvWithdrawIntroduction.setText(String.format(cashoutIntro, mail));
    }

    private void refreshData() {
        mMyCount = AdManager.getCoinManager().getCoins();
        mTvMoney.setText(String.valueOf(mMyCount));
        mTvName.setText(String.format(getResources().getString(R.string.ji_wx_user_name), AdManager.getUserName(getApplicationContext())));
        mTvLauch.setVisibility(View.GONE);
        mTvName.setOnClickListener(this);
        // The avatar view is looked up here rather than in initView, so each refresh looks it up
        // and sets its listener again.
        mImgUser = (ImageView) findViewById(R.id.img_user_picture);
        mImgUser.setOnClickListener(this);
        mList = AdManager.getTaskManager().getDailyTasks();
        // With a non-empty list, every option is disabled, only the one at mLastSel is re-enabled,
        // and its reward number is shown as the coin cost; with a null or empty list this is
        // skipped and the adapter just receives the list.
        if (mList != null && mList.size() > 0) {
            for (RewardConfig config : mList) {
                config.setEnabled(false);
            }
            mList.get(mLastSel).setEnabled(true);
            mtvCoin.setText(String.valueOf(mList.get(mLastSel).getRewardNum()));
        }
        mCashTypeAdapter.notify(mList);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CashOutActivity.class));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CashOutActivity.class);
        // Starting an activity from a non-activity Context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.cash_type_wechat) {
            // Switching the payout type only acts when the tapped button isn't already selected;
            // it swaps the check marks and resets the selected option to index 0, and the
            // cash_type_zhifubao branch below mirrors this.
            if (!mBtnTypeWechat.isSelected()) {
                mImgSelZ.setVisibility(View.GONE);
                mImgSelW.setVisibility(View.VISIBLE);
                mBtnTypeWechat.setSelected(true);
                mBtnTypeZhiFu.setSelected(false);
                mList.get(mLastSel).setEnabled(false);
                mList.get(0).setEnabled(true);
                mLastSel = 0;
                mCashTypeAdapter.notifyDataSetChanged();
                mtvCoin.setText(String.valueOf(mList.get(mLastSel).getRewardNum()));
            }
        } else if (v.getId() == R.id.cash_type_zhifubao) {
            if (!mBtnTypeZhiFu.isSelected()) {
                mImgSelW.setVisibility(View.GONE);
                mImgSelZ.setVisibility(View.VISIBLE);
                mBtnTypeZhiFu.setSelected(true);
                mBtnTypeWechat.setSelected(false);
                mList.get(mLastSel).setEnabled(false);
                mList.get(0).setEnabled(true);
                mLastSel = 0;
                mCashTypeAdapter.notifyDataSetChanged();
                mtvCoin.setText(String.valueOf(mList.get(mLastSel).getRewardNum()));
            }
        } else if (v.getId() == R.id.btn_cash_out) {
            // Submit checks, in order: network availability, the one-second repeat-tap guard, then
            // whether the selected cost fits in the balance.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getResources().getString(R.string.ji_network_error),
                        Toast.LENGTH_LONG).show();
                return;
            }
            long currentTime = System.currentTimeMillis();
            // For example, taps at 5,000 and 5,600 ms are 600 ms apart, so the second tap is
            // ignored and mLastClickTime stays 5,000; Math.abs also treats a clock that moved back
            // by under a second as a repeat tap.
            if (Math.abs(currentTime - mLastClickTime) < 1_000) {
                return;
            }
            mLastClickTime = currentTime;
            // Cost and ratio are read from the selected option now and kept as finals for the
            // dialog callback.
            final long cost = mList.get(mLastSel).getRewardNum();
            final double ratio = mList.get(mLastSel).getRatio();
            // A cost equal to the balance is allowed: a cost of 20,000 with a balance of 20,000
            // opens the dialog, while a balance of 19,999 shows the not-enough-coins toast.
            if (cost <= mMyCount) {
                StaticsEvents.reportGoldExtractClick(ratio, "");
                WithdrawDialog dialog = new WithdrawDialog(this);
                dialog.setCallback(new WithdrawDialog.WithdrawCallback() {
                    @Override
                    public void onDialogShow() {
                        StaticsEvents.reportWithdrawPaypalShow(ratio + "");
                    }

                    @Override
                    public void onConfirm(boolean success) {
                        // Only a successful confirm records the withdrawal; a false result does
                        // nothing.
                        if (success) {
                            StaticsEvents.reportWithdraw(ratio + "");
                            LoadingDialog dialog = new LoadingDialog(CashOutActivity.this);
                            dialog.show();
                            String date = DateUtils.formatDateTime(CommonUtils.getServerTime());
                            // The record stores cost / 10,000 as its amount, so a cost of 20,000
                            // coins is saved as 2.0, and it uses the same server-time string for
                            // both date fields.
                            WithdrawBean bean = new WithdrawBean(2, cost / 10_000D, 2, date, date);
                            AdManager.getCoinManager().saveWithdrawRecord(bean);
                            // The cost is removed by adding a negative amount under the task_cost
                            // name.
                            AdManager.getCoinManager().addCoins(-cost, TASK_COST_NAME, 0, 1);
                            // Stores a flag showing that a cash-out has been confirmed at least
                            // once.
                            PrefStore.putBoolean("key_cash_once", true);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialog.show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.ji_cash_lack), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tv_cash_out_history) {
            CashHistoryActivity.start(this);
        } else if (v.getId() == R.id.tv_user_name) {
            // user name clicks trigger nothing
        } else if (v.getId() == R.id.img_user_picture) {
            // avatar clicks trigger nothing
        }
    }

    @Override
    public void onItemClick(View convertView, int position) {
        // Moves the single enabled flag from the old selection to the tapped position and shows
        // that option's reward number as the cost.
        mList.get(mLastSel).setEnabled(false);
        mList.get(position).setEnabled(true);
        mLastSel = position;
        mCashTypeAdapter.notifyDataSetChanged();
        mtvCoin.setText(String.valueOf(mList.get(mLastSel).getRewardNum()));
    }

    @Override
    public void onCoinChange(long coin) {
        // Any coin change rereads the balance and the option list through refreshData; the coin
        // value passed in is not used.
        refreshData();
    }

    /**
     * Adds an 8dp bottom gap under each option cell, converted to pixels for the screen density.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private Context context;

        public ItemSpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = DensityUtils.dpToPx(context, 8.0f);
        }
    }
}
