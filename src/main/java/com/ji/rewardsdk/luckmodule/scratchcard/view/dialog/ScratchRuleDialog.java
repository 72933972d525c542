/*
 * Full-screen rules dialog whose single submit button closes it, while touches outside the content
 * do not cancel it.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.ji.scard.R;

import unnamed.BaseDialog;

public class ScratchRuleDialog extends BaseDialog implements View.OnClickListener {

    public ScratchRuleDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public ScratchRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private Button submitButton;

    private void initView() {

        submitButton = this.findViewById(R.id.scratch_dialog_submit);
    }

    private void initListener(){

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference, so only clicks on this exact button dismiss the dialog.
        if(view == submitButton){

            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_scard_dialog_scratch_card_rule);

        setCanceledOnTouchOutside(false);
        // initView must come before initListener, since the listener is attached to the button
        // that initView looks up.
        initView();
        initListener();

    }


    @Override
    public void show() {
        super.show();

        // Applied after super.show(), these attributes stretch the window to match the parent in
        // both directions, and the zeroed decor padding lets the content reach the screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);

    }
}
