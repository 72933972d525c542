/*
 * Checks that four main-scene buttons each start their Android activity. The two arrays are
 * parallel: buttons[i] is the path tapped and screens[i] is the activity expected, so a new
 * entrance must be added to both at the same index. After each tap, the next intent recorded by
 * Robolectric's activity shadow is compared by class name. The coin panel's head and balance
 * buttons both lead to the same activity.
 */
package cat.like.mouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ji.rewardsdk.luckmodule.scratchcard.view.activity.ScratchCardActivity;
import com.ji.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;
import com.lordetra.xmuso.xfly.MainScene;

import devicegl.ShadowEglHelper;
import devicegl.ShadowGLES20;

import java.util.Collections;

import org.cocos2dx.cpp.task.module.GameZhuanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.AdTestServer;

/**
 * The game's entrances (wheel, scratch card, the coin panel's head and balance) reach
 * GameSdkController.openEntrance and open their Android screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEglHelper.class, ShadowGLES20.class})
public class EntranceTest {

    @Test
    public void theGamesEntrancesOpenTheirScreens() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AppActivity activity = AppActivityTest.launch();
            MainScene scene = (MainScene) AppActivityTest.game().stage.getCurrentScene();
            String[][] buttons = {{"m_rouletteBtn"}, {"m_scratchCardBtn"}, {"m_coinPanel", "headBtn"}, {"m_coinPanel", "moneyCountBgBtn"}};
            Class<?>[] screens = {TurntableActivity.class, ScratchCardActivity.class, GameZhuanActivity.class, GameZhuanActivity.class};
            for (int i = 0; i < buttons.length; i++) {
                String[] path = buttons[i];
                // path is a fresh local in each pass, so the lambda captures the current button; i
                // could not be captured because it changes.
                RewardedVideoTest.tap(() -> scene.getChildByPath(path));
                // getNextStartedActivity consumes the intent it returns, so each pass sees only
                // what its own tap started; if nothing was started it returns null and the next
                // line fails.
                Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        } finally {
            server.shutdown();
        }
    }
}
