/*
 * Checks, under Robolectric, that the earn page layout inflated into a plain activity shows the
 * header module, then the hot-banner module, then the coin total seeded beforehand, with the first
 * progress reward enabled and the second not. The framework provider and the ad facade are set up,
 * and coins are added and a task refreshed, all before the layout is inflated. The main looper is
 * then idled so posted work runs before any view is queried.
 */
package org.cocos2dx.cpp.task.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.fwk.FwkInitProvider;
import com.idle.lucky.cat.tycoon.R;
import com.ji.rewardsdk.taskmodule.view.jimodule.JiHeaderModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class GameZhuanPageViewTest {

    /**
     * GameZhuanActivity's layout: the activity itself waits for GameSdkController (the Android
     * start), so a plain activity shows it here.
     */
    @Test
    public void theEarnPageListsTheCoinsAndTheProgressRewardsWithTheReachedOneToOpen() throws Exception {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        AdManager.init(RuntimeEnvironment.getApplication());
        AdManager.getCoinManager().addCoins(500, "test", 0, 1);
        AdManager.getTaskManager().getTaskAndRefresh("progerss_task0");
        Activity host = Robolectric.setupActivity(Activity.class);
        host.setContentView(R.layout.a2);
        // Runs the main-thread work posted while the layout was inflated, so the checks below see
        // the views as they are after it.
        ShadowLooper.idleMainLooper();

        ViewGroup page = host.findViewById(R.id.ji_container);
        assertTrue(page.getChildAt(0) instanceof JiHeaderModule);
        assertTrue(page.getChildAt(1) instanceof JiHotBannerModule);
        // 500 is the only coin amount added, so the header shows exactly that figure.
        assertEquals("500", ((TextView) host.findViewById(R.id.tv_header_coin)).getText().toString());
        assertTrue(host.findViewById(R.id.task_daily_reward1).isEnabled());
        assertFalse(host.findViewById(R.id.task_daily_reward2).isEnabled());
    }
}
