/*
 * Layout acting as a button that shows and drives one LinkTask's app through start, downloading,
 * downloaded and open states, backed by an InstallManager. onFinishInflate binds four child views
 * and creates the manager; setJiImportTask, also called whenever the window becomes visible,
 * recomputes the state from what is installed or cached. Clicks pick an action from the current
 * state, while InstallCallback events arrive on background threads, so every UI change they cause
 * is posted to the view's thread and only statistics are reported at once. During a download one
 * clip rectangle splits the drawing: the progress layer shows the filled part and the main layer
 * shows the rest.
 */
package com.ji.rewardsdk.onlineinstall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.onlineinstall.InstallCallback;
import com.ji.rewardsdk.onlineinstall.InstallManager;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.bean.LinkTask;
import com.calrero.fwk.utils.UpgradeChecker;

import java.io.File;

import unnamed.AdManager;
import unnamed.DownloadQueueDialog;

public class OnlineInstallView extends FrameLayout implements View.OnClickListener, InstallCallback {
    /**
     * Kept so DownloadQueueDialog can be created with the context this view was built with.
     */
    private Context context;
    /**
     * Filled part of the view during a download; null in every other state, which lets both layers
     * draw whole.
     */
    private RectF clipRect;
    private State state = State.START;
    private int progress = 0;
    private LinkTask task;
    private InstallManager installer;
    private ClipRectImageView progressBg;
    private ClipRectImageView mainBg;
    private ClipRectTextView progressText;
    private ClipRectTextView mainText;

    public OnlineInstallView(Context context) {
        super(context);
        this.context = context;
    }

    public OnlineInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OnlineInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Installed wins over downloaded: an installed app always shows OPEN, otherwise a cached APK
     * shows DONE and anything else shows START.
     */
    private void refreshState() {
        if (!isInstalled()) {
            if (installer.isDownloaded()) {
                setState(State.DONE);
            } else {
                setState(State.START);
            }
        } else {
            setState(State.OPEN);
        }
    }

    private void updateProgressView() {
        if (state == State.PROGESS) {
            // Width scales with progress, for example 40 percent of a 200-pixel-wide view gives a
            // rectangle from 0 to 80 pixels.
            clipRect = new RectF(0, 0, (progress / 100f) * getWidth(), getHeight());
            RectF progressClip = new RectF(0, 0, (progress / 100f) * getWidth(), getHeight());
            mainText.setText(progress + "%");
            progressText.setText(progress + "%");
        } else {
            clipRect = null;
            progressText.setText("");
        }
        // DIFFERENCE draws the main layer everywhere outside the filled part, and INTERSECT below
        // draws the progress layer only inside it, so in the example the progress colors cover the
        // left 80 pixels and the main colors the remaining 120.
        mainText.setClipRectInfo(clipRect, Region.Op.DIFFERENCE);
        mainBg.setClipRectInfo(clipRect, Region.Op.DIFFERENCE);

        progressText.setClipRectInfo(clipRect, Region.Op.INTERSECT);
        progressBg.setClipRectInfo(clipRect, Region.Op.INTERSECT);
    }

    @Override
    public void onInstallError(final String msg) {
        // The install callback can come from a background thread, so the view is refreshed on its
        // own thread.
        post(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        });

        StaticsEvents.reportDrTaskInstallN(task, msg);
    }

    public boolean isInstalled() {
        // Reads the task's package name, so a task must have been set before any state is
        // refreshed.
        return UpgradeChecker.isInstalled(getContext(), task.getPkgName());
    }

    public State getState() {
        return state;
    }


    @Override
    public void onClick(View v) {

        // Clicks during PROGESS do nothing, so a running download cannot be started twice.
        if (state == State.START) {
            // Without the permission reported by the task manager, a dialog is shown instead and
            // the click is reported with 1.
            if (!AdManager.getTaskManager().isPermissionGranted()) {
                StaticsEvents.reportDrTaskDetailClick(task, 1);
                Dialog dialog = new DownloadQueueDialog(context);
                StaticsEvents.reportDrTaskDetailPShow(task);
                dialog.show();
                return;
            }
            // The view switches to progress at 0 before the download starts, so it shows 0% until
            // the first progress event arrives.
            setState(State.PROGESS);
            setProgess(0);
            installer.start(task.getUrl(), this);
            StaticsEvents.reportDrTaskDetailClick(task, 2);
        } else if (state == State.PROGESS) {
        } else if (state == State.DONE) {
            // The APK is already cached, so only the installer is opened.
            installer.setCallbackAndInstall(this);
        } else if (state == State.OPEN) {
            if (!AdManager.getTaskManager().isPermissionGranted()) {
                StaticsEvents.reportDrTaskDetailClick(task, 1);
                Dialog dialog = new DownloadQueueDialog(context);
                StaticsEvents.reportDrTaskDetailPShow(task);
                dialog.show();
                return;
            }
            // The installed check is repeated here because the app may have been removed since the
            // state was set, in which case it is installed from cache or downloaded again.
            if (!isInstalled()) {
                if (installer.isDownloaded()) {
                    installer.setCallbackAndInstall(this);
                } else {
                    setState(State.PROGESS);
                    setProgess(0);
                    installer.start(task.getUrl(), this);
                    StaticsEvents.reportDrTaskDetailClick(task, 2);
                }
            } else {
                // Click type 3 marks a launch of the already installed app.
                StaticsEvents.reportDrTaskDetailClick(task, 3);
                installer.launchApp(task.getPkgName());
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainText = findViewById(R.id.main_text);
        mainBg = findViewById(R.id.main_bg);
        progressText = findViewById(R.id.progess_text);
        progressBg = findViewById(R.id.progess_bg);

        // Created with an empty URL; setJiImportTask supplies the real one.
        installer = new InstallManager(getContext(), "");
        setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The clip rectangle depends on the view's width, so it is rebuilt whenever the size
        // changes.
        updateProgressView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-applying the current task refreshes the state when the view comes back, for example
        // after the user returns from the system installer.
        if (visibility == View.VISIBLE) {
            setJiImportTask(task);
        }
    }

    public void setJiImportTask(LinkTask task) {
        this.task = task;
        // A null task leaves the installer's URL unchanged.
        if (task != null) installer.setUrl(task.getUrl());
        refreshState();
    }

    public void setProgess(int progress) {
        this.progress = progress;
        updateProgressView();
    }

    public void setState(State state) {
        this.state = state;
        // PROGESS has no text resource, so its text comes from the percentage set in
        // updateProgressView.
        if (state.mTextId != 0) mainText.setText(state.mTextId);
        mainBg.setImageResource(state.mTextBackGroundId);
        mainText.setTextColor(getResources().getColor(state.mTextColorId));
        // Progress colors and backgrounds are applied only when entering PROGESS; other states
        // leave the progress layer as it was and rely on the null clip.
        if (state == State.PROGESS) {
            progressText.setTextColor(getResources().getColor(state.mProgessTextColorId));
            progressBg.setImageResource(state.mProgessBackGroundId);
        }
        updateProgressView();
    }

    @Override
    public void onDownloaded(File file) {
        // Statistics are reported immediately on the calling thread while the switch to DONE waits
        // for the view's thread.
        post(new Runnable() {
            @Override
            public void run() {
                setState(State.DONE);
            }
        });
        StaticsEvents.reportDrTaskDownloadY(task);
    }

    @Override
    public void onLaunchError(String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        });
    }

    @Override
    public void onLaunched() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        });
    }

    @Override
    public void onProgress(final int progress) {
        // Each progress event also reapplies the PROGESS state, so a view that was refreshed to
        // another state returns to showing progress.
        post(new Runnable() {
            @Override
            public void run() {
                setState(State.PROGESS);
                setProgess(progress);
            }
        });
    }

    @Override
    public void onDownloadError(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        });
        StaticsEvents.reportDrTaskDownloadN(task, msg);
    }

    @Override
    public void onInstalled() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        });
        StaticsEvents.reportDrTaskInstallY(task);
    }

    /**
     * Each state bundles its text, main text color, progress text color, main background and
     * progress background; a 0 text or progress background means none is set for that state.
     */
    public enum State {
        START(R.string.ji_online_install_view_start, R.color.ji_online_install_view_text_color, R.color.ji_online_install_view_text_color, R.drawable.ji_online_install_bg_start, 0),
        PROGESS(0, R.color.ji_online_install_view_progess_color_sel, R.color.ji_online_install_view_progess_color_unsel, R.drawable.ji_online_install_bg_progess, R.drawable.ji_online_install_bg_progess_bg),
        DONE(R.string.ji_online_install_view_done, R.color.ji_online_install_view_text_color, R.color.ji_online_install_view_text_color, R.drawable.ji_online_install_bg_done, 0),
        OPEN(R.string.ji_online_install_view_ongoing, R.color.ji_online_install_view_text_color, R.color.ji_online_install_view_text_color, R.drawable.ji_online_install_bg_ongoing, 0);

        @StringRes
        int mTextId;
        @ColorRes
        int mTextColorId;
        @ColorRes
        int mProgessTextColorId;
        @DrawableRes
        int mTextBackGroundId;
        @DrawableRes
        int mProgessBackGroundId;

        State(@StringRes int mTextId, @ColorRes int mTextColorId, @ColorRes int mProgessTextColorId, @DrawableRes int mTextBackGroundId, @DrawableRes int mProgessBackGroundId) {
            this.mTextId = mTextId;
            this.mTextColorId = mTextColorId;
            this.mProgessTextColorId = mProgessTextColorId;
            this.mTextBackGroundId = mTextBackGroundId;
            this.mProgessBackGroundId = mProgessBackGroundId;
        }
    }
}
