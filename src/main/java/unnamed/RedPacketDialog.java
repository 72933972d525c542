/*
 * Shows a full-screen transparent dialog for a red packet, with the app name and an amount taken
 * from AdManager. Views are inflated in the constructor, onCreate installs them and the click
 * handler, and show stretches the window and reports a show event. Tapping the open button reports
 * a click, hides the button and dismisses the dialog 100 ms later with isAdClick set. Every
 * dismiss tells the DismissListener whether it came from that tap. setPacketId must be called
 * before show, or the show and click reports carry 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.statics.StaticsEvents;

import java.text.DecimalFormat;

/**
 * 红包浮层
 */

public class RedPacketDialog extends BaseDialog implements View.OnClickListener{

    private View rootView;
    private View btnOpen;
    private boolean isAdClick=false;
    private DismissListener dismissListener;
    private int packetId;

    public RedPacketDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    /**
     * The listener runs after the dialog is gone. Closing with back, allowed because the dialog is
     * cancelable, also passes through here, with isAdClick false.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener!=null){
            dismissListener.onDismiss(isAdClick);
        }
    }

    public RedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.ji_dialog_red_pkg, null);
        btnOpen = rootView.findViewById(R.id.btn_red_open);
        TextView appName = (TextView)rootView.findViewById(R.id.app_name);
        appName.setText(context.getApplicationInfo().labelRes);
        TextView double_88 = (TextView) rootView.findViewById(R.id.d_88);

       double randomDouble =  AdManager.getInstance().getRedPacketAmount();
        DecimalFormat df = new DecimalFormat("#0.00");
        // The stored amount is read as ten-thousandths. For example, 8800 becomes 0.88 and is
        // formatted by "#0.00" as "0.88", while 5 becomes "0.00".
        double randomDouble2money=randomDouble/10000.00;
        String money=df.format(randomDouble2money);
        double_88.setText(getContext().getResources().getString(R.string.ji_reward_jiner,money));
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped before anything is reported.
        if (CommonUtils.isRapidClick()) {
            return;
        }

        if (v.getId() == R.id.btn_red_open ) {
                StaticsEvents.reportRedPacketClick(packetId);
            // Hiding and disabling the button stops a second tap from reporting another click
            // during the 100 ms delay.
            btnOpen.setVisibility(View.GONE);
            btnOpen.setEnabled(false);
            btnOpen.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is set just before dismiss, so the listener receives true only on
                    // this path.
                    isAdClick=true;
                    RedPacketDialog.this.dismiss();
                }
            },100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        setCancelable(true);
        // Touches outside the dialog do not close it, but the back key does.
        setCanceledOnTouchOutside(false);

        btnOpen.setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
        // The window is stretched to match its parent in both directions with no decor padding, so
        // the content covers the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(layoutParams);
        // The event is reported on every show call, using whatever packetId is set at that moment.
        StaticsEvents.reportRedPacketShow(packetId);
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener{
        void onDismiss(boolean is_ad_click);
    }

}
