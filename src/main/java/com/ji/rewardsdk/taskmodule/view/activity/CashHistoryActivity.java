/*
 * Lists the saved withdrawal records in a vertical RecyclerView, in the reverse of the order
 * CoinManager returns them, or shows an empty-state text when there are none. onCreate sets up a
 * full-screen window, then initView looks up the views and initData fills them. CashHistoryAdapter
 * turns each WithdrawBean into one row.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.adapter.BaseRecyclerAdapter;
import com.ji.rewardsdk.common.adapter.RecyclerViewHolder;
import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.taskmodule.bean.WithdrawBean;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import unnamed.AdManager;

public class CashHistoryActivity extends BaseMultiLanguageActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTvHelp;
    private TextView mTvNull;
    private RecyclerView mRvHistory;
    /**
     * Formats amounts with exactly two decimals, for example 2.0 as "2.00" and 0.5 as "0.50".
     */
    private DecimalFormat DF = new DecimalFormat("0.00");

    private void initData() {
        List<WithdrawBean> list = AdManager.getCoinManager().getWithdrawRecords();
        // A null or empty record list takes the else branch, which shows the empty-state text and
        // hides the list.
        if (list != null && list.size() > 0) {
            // Collections.reverse reorders the returned list in place, so the last record in it is
            // shown first.
            Collections.reverse(list);
            mTvNull.setVisibility(View.GONE);
            mRvHistory.setVisibility(View.VISIBLE);

            CashHistoryAdapter adapter = new CashHistoryAdapter(this, list);
            mRvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvHistory.setAdapter(adapter);
            mTvHelp.setVisibility(View.VISIBLE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
            mRvHistory.setVisibility(View.GONE);
            mTvHelp.setVisibility(View.INVISIBLE);
        }
        mImgBack.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);
        // This call leaves the help text GONE whichever branch ran above, overriding the VISIBLE
        // or INVISIBLE set there.
        mTvHelp.setVisibility(View.GONE);
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mTvNull = (TextView) findViewById(R.id.tv_null_history);
        mRvHistory = (RecyclerView) findViewById(R.id.rv_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ji_activity_cash_history);
        ActionBar bar = getSupportActionBar();
        bar.hide();

        initView();
        initData();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CashHistoryActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Only the back image has an action; every other click, including one on the help text,
        // falls through and does nothing.
        if (v == mImgBack) {
            finish();
        }
    }

    /**
     * Renders each WithdrawBean as one ji_view_item_cash_history row; getItemLayoutId supplies the
     * layout and bindData fills its views.
     */
    class CashHistoryAdapter extends BaseRecyclerAdapter<WithdrawBean> {

        public CashHistoryAdapter(Context context, List<WithdrawBean> data) {
            super(context, data);
            DensityUtils.dpToPx(context, 12.0f);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.ji_view_item_cash_history;
        }

        @Override
        public void bindData(RecyclerViewHolder holder, int position, final WithdrawBean withdraw) {
            ImageView imgType = (ImageView) holder.findViewById(R.id.img_cash_type);
            TextView tvType = (TextView) holder.findViewById(R.id.tv_cash_type);
            TextView tvTime = (TextView) holder.findViewById(R.id.tv_cash_time);
            TextView tvCout = (TextView) holder.findViewById(R.id.tv_cash_count_tip);
            TextView tvCoin = (TextView) holder.findViewById(R.id.tv_coin_count);
            // The icon, type label, status text and status colour are the same for every row; only
            // the time and the amount come from the record.
            imgType.setImageResource(R.drawable.ji_icon_history_p);
            tvType.setText(mContext.getResources().getString(R.string.ji_cash_type_p));
            tvTime.setText(withdraw.getWithdrawTime());
            // The amount line is the money tip string followed by the two-decimal amount; for
            // example, a num of 2.0 gives the tip text plus "2.00".
            tvCout.setText(mContext.getResources().getString(R.string.ji_money_tip)
                    + DF.format(withdraw.getNum()));
            tvCoin.setText(getResources().getString(R.string.ji_review_sucess));
            tvCoin.setTextColor(getResources().getColor(R.color.ji_color_review_success));
        }
    }
}
