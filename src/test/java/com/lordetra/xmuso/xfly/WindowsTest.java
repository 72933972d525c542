/*
 * Drives GameApp's windows the way a player reaches them. setUpClass starts one headless app that
 * reports Desktop and installs the mock graphics. Before each test, start clears the saves and
 * "CommonSetting", then builds GameApp with a recording SDK proxy and runs three frames. The proxy
 * logs each call into asked for tests to check. SDK answers (onCoinCost, onVideoRewarded,
 * onTaskReward, onStatsChanged, onServerTime) come only when a test sends them through
 * stage.sdkListener. Open windows are read through reflection on UiRoot's "screens" map.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.ListView;
import com.lannonia.UiElement;
import com.lannonia.UiRoot;
import com.lordetra.xmuso.xfly.sdk.SdkBridge;
import com.lordetra.xmuso.xfly.sdk.TaskSnapshot;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.DebugMenuScreen;
import unnamed.DrivePlaneScreen;
import unnamed.LanguageSelectScreen;
import unnamed.PrivacyDialogPage;
import unnamed.RateUsPage;
import unnamed.SettingsScene;
import unnamed.ShopScene;
import unnamed.SpeedBuffScene;
import unnamed.TaskMainDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The game's windows as a player reaches them: GameApp on a new install with the shipped packages
 * (headless, on a GL that answers success, as a desktop so its keys are there), and an SDK layer
 * that records what it is asked and answers through SdkListener only when a test says so.
 */
public class WindowsTest {
    /**
     * Each entry is the method name plus Arrays.toString of its arguments, such as "rateApp[2]"; a
     * call with no arguments is logged by name alone, such as "openTerms".
     */
    final List<String> asked = new ArrayList<>();
    /**
     * getTaskSnapshot returns this same object, so a test can set its fields before the game reads
     * them.
     */
    final TaskSnapshot snapshot = new TaskSnapshot();
    /**
     * Read on every isNetworkOk call, so setting it in the middle of a test changes only the
     * answers after that point.
     */
    boolean offline;
    MainStage stage;
    MainScene scene;
    Player player;
    GameApp app;

    @BeforeClass
    public static void setUpClass() {
        // getType is overridden to Desktop, so the game under test runs as on a desktop.
        new HeadlessApplication(new ApplicationAdapter() {}) {
            @Override
            public ApplicationType getType() {
                return Application.ApplicationType.Desktop;
            }
        };
        GameTest.mockGraphics();
    }

    @Before
    public void start() {
        GameTest.clearSaves();
        Gdx.app.getPreferences("CommonSetting").clear();
        app = new GameApp((SdkBridge) Proxy.newProxyInstance(SdkBridge.class.getClassLoader(), new Class[]{SdkBridge.class}, (p, m, a) -> {
            asked.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            switch (m.getName()) {
                case "getStateValues":
                    return new ObjectMap<String, Object>();
                case "getTaskSnapshot":
                    return snapshot;
                case "getSwitch":
                    // getSwitch is true for every key except "isLog".
                    return !"isLog".equals(a[0]);
                case "isNetworkOk":
                    return !offline;
                case "isJiSwitchOpen":
                case "isTimeOk":
                    return true;
            }
            Class<?> r = m.getReturnType();
            // The (Object) casts keep the conditional from unboxing null, as in GameTest.sdk.
            return r == boolean.class ? (Object) false : r == long.class ? (Object) 0L : null;
        }));
        app.create();
        frames(3);
        stage = app.stage;
        scene = (MainScene) stage.getCurrentScene();
        player = stage.player;
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            app.render();
        }
    }

    /** Clicks, then lets the show tweens and the SDK's answers run. */
    void click(UiElement button) {
        // After the press and release, 30 renders let the opening tweens and any queued SDK
        // answers run.
        GameTest.click(button);
        frames(30);
    }

    /** A field the test can't reach otherwise: the scene's open windows, a window's content. */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the given class itself, not inherited
        // ones, so callers pass the declaring type.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    boolean isOpen(Class<?> window) throws Exception {
        // The scene's open windows sit in an OrderedMap keyed by the window class's full name.
        return ((OrderedMap<String, ?>) field(UiRoot.class, scene, "screens")).containsKey(window.getName());
    }

    <T> T open(String button, Class<T> window) throws Exception {
        // The assertion makes sure the click itself opened the window before showScreen hands it
        // back.
        click(scene.getChildByPath(button));
        assertTrue(isOpen(window));
        return scene.showScreen(window);
    }

    @Test
    public void aNewPlayerIsAskedForConsentAndAcceptingIsKept() throws Exception {
        // On a new install the consent dialog is already open after the three start frames.
        assertTrue(isOpen(PrivacyDialogPage.class));
        PrivacyDialogPage consent = scene.showScreen(PrivacyDialogPage.class);
        frames(20);
        click(consent.getChildByPath("termsLineBtn"));
        assertTrue(asked.contains("openTerms"));
        click(consent.getChildByPath("yesBtn"));
        assertTrue(player.gameData.privacyAccepted);
        assertFalse(isOpen(PrivacyDialogPage.class));
    }

    @Test
    public void settingsSwitchSoundAndOpenTheLanguagesWhichReTextTheOpenWindows() throws Exception {
        SettingsScene settings = open("m_settingBtn", SettingsScene.class);
        click(settings.getChildByPath("effectBtn"));
        assertFalse(stage.audioController.isSoundOn());
        assertEquals("off", settings.getChildByPath("effectBtn").painter.getVariableValue("switch"));
        click(settings.getChildByPath("contactBtn"));
        assertTrue(asked.contains("sendFeedback"));

        click(settings.getChildByPath("languageBtn"));
        LanguageSelectScreen languages = scene.showScreen(LanguageSelectScreen.class);
        // The list item at index 1 must set the language code to "fr".
        click(((ListView) languages.getChildByPath("m_itemList")).getChildAt(1));
        assertEquals("fr", stage.getLanguageCode());
        // The settings window, still open, is re-texted in the new language.
        assertEquals("Langue", ((Button2) settings.getChildByPath("languageBtn")).getTitle());
    }

    @Test
    public void settingsTestButtonOpensTheDebugMenuAndTheDesktopKeysWork() throws Exception {
        SettingsScene settings = open("m_settingBtn", SettingsScene.class);
        click(settings.getChildByPath("testBtn"));
        assertTrue(isOpen(DebugMenuScreen.class));
        DebugMenuScreen debug = scene.showScreen(DebugMenuScreen.class);
        // The debug menu item at index 4 must leave plane 2 unlocked.
        click(((ListView) debug.getChildByPath("list")).getChildAt(4));
        assertEquals(2, player.planePresenter.getMaxUnlockedPlaneId());

        // The keys are sent straight to the stage.
        stage.keyDown(Input.Keys.NUM_4);
        assertTrue(isOpen(RateUsPage.class));
        stage.keyDown(Input.Keys.B);
        assertEquals("100s", player.getGold().toSuffixedString());
    }

    @Test
    public void fiveStarsLeadToTheStoreFewerToFeedback() throws Exception {
        player.fireEvent(PlayerEventType.ShowEvaluateDialog, 2);
        frames(20);
        RateUsPage rate = scene.showScreen(RateUsPage.class);
        // Choosing node2 moves the page's state to "feedback"; choosing node4 after it turns that
        // star's c1 "on" and leads to the store button.
        click(rate.getChildByPath("starList", "node2"));
        assertEquals("feedback", rate.painter.getVariableValue("state"));
        click(rate.getChildByPath("starList", "node4"));
        assertEquals("on", rate.getChildByPath("starList", "node4").painter.getVariableValue("c1"));
        click(rate.getChildByPath("goGpBtn"));
        assertTrue(asked.contains("rateApp[2]"));
        assertTrue(player.evaluatePresenter.hasEvaluated());
    }

    @Test
    public void theShopSellsAPlaneAndOpensAgainAfterClosing() throws Exception {
        ShopScene shop = open("m_shopBtn", ShopScene.class);
        BigNumber gold = new BigNumber(player.getGold());
        click(((ListView) shop.getChildByPath("list")).getChildAt(0).getChildByPath("buyBtn"));
        assertFalse(player.shopPresenter.isParkEmpty(1));
        assertTrue(gold.greaterThan(player.getGold()));

        click(shop.getChildByPath("close"));
        assertFalse(isOpen(ShopScene.class));
        open("m_shopBtn", ShopScene.class);
    }

    @Test
    public void speedIsBoughtWithCoinsOnlyWhenTheSdkTakesThemAndWithAVideo() throws Exception {
        SpeedBuffScene speed = open("m_speedBtn", SpeedBuffScene.class);
        click(speed.getChildByPath("buyBtn"));
        // The buy only asks the SDK to spend coins; the refusal sent next must leave the buff off.
        assertTrue(asked.contains("spendCoin[2, 1000]"));
        stage.sdkListener.onCoinCost(2, false);
        frames(2);
        assertFalse(player.speedBuffPresenter.isSpeedBuffActive());

        click(speed.getChildByPath("videoBtn"));
        // The video button works only once the rewarded answer for 1101 arrives.
        stage.sdkListener.onVideoRewarded(1101, true);
        frames(20);
        assertEquals("03:19", player.speedBuffPresenter.getSpeedBuffTimeText());
        assertEquals(2, player.speedBuffPresenter.getRemainingActivations());
        assertFalse(isOpen(SpeedBuffScene.class));
    }

    /** Opens the drive-plane window at second 1000 and starts its first flight (Quick check, 60 s). */
    UiElement startFirstFlight() throws Exception {
        // The timestamp is fixed at second 1000 so the flight's start and end times are known.
        player.updateTimestamp(1000);
        UiElement flight = ((ListView) field(DrivePlaneScreen.class, open("m_driveBtn", DrivePlaneScreen.class), "listView"))
                .getChildAt(0).getChildByPath("entry0");
        click(flight.getChildByPath("startBtn"));
        return flight;
    }

    @Test
    public void aDriveTaskRunsItsTimeIsPushedAndPaysWhenDone() throws Exception {
        UiElement flight = startFirstFlight();
        assertEquals("doing", flight.painter.getVariableValue("state"));
        assertTrue(asked.contains("scheduleNotification[Quick check, 120, 60]"));

        // Second 1600 is 600 s after the start, well past the 60 s flight.
        player.updateTimestamp(1600);
        frames(25);
        assertEquals("done", flight.painter.getVariableValue("state"));
        click(flight.getChildByPath("rewardBtn"));
        // The reward is paid once the SDK answers with "120" for the task id.
        stage.sdkListener.onTaskReward("video_drive_plane", "120");
        frames(2);
        assertEquals("idle", flight.painter.getVariableValue("state"));
        // 4.00k, 120 collected, 120 more for the video, and some income
        assertTrue(player.getGold().toSuffixedString().startsWith("4.2"));
    }

    @Test
    public void offlineTheDoneDriveTasksRewardPaysNoGoldAndOpensNoVideo() throws Exception {
        UiElement flight = startFirstFlight();
        player.updateTimestamp(1600);
        frames(25);
        // Set only after the flight is done, so only the reward click sees the network as down.
        offline = true;
        String gold = player.getGold().toSuffixedString();
        click(flight.getChildByPath("rewardBtn"));
        assertEquals(gold, player.getGold().toSuffixedString());
        // Checks every call made during the test, so neither dialog may have been asked for at any
        // point.
        assertFalse(asked.stream().anyMatch(m -> m.startsWith("showTaskDialog") || m.startsWith("showVideoRewardDialog")));
    }

    @Test
    public void tasksSignInAndCollectADoneTaskWithItsDouble() throws Exception {
        // Seven check-in rewards, one for each day cell.
        snapshot.taskData.checkIn.rewards = new int[]{10, 20, 30, 40, 50, 60, 70};
        // The progress is added before the dialog opens, so the task row is ready to collect.
        player.taskManager.addProgress("buy_plane_in_shop", 5);
        UiElement tasks = (UiElement) field(TaskMainDialog.class, open("m_taskBtn", TaskMainDialog.class), "content");
        UiElement day1 = tasks.getChildByPath("signIn", "day1");
        assertEquals("normal_sign_in", day1.painter.getVariableValue("state"));
        click(day1.getChildByPath("btn"));
        // Day 1's cell claims index 0.
        assertTrue(asked.contains("claimCheckInReward[0]"));

        UiElement buy = ((ListView) tasks.getChildByPath("taskListView")).getChildAt(0);
        click(buy.getChildByPath("collectBtn"));
        // The dialog is told the plane level and the gold once the doubled reward is in too.
        assertTrue(asked.contains("showTaskDialog[buy_plane_in_shop, 1.00k, 2.00k, 1, 6.00k]"));
        stage.sdkListener.onTaskReward("buy_plane_in_shop", "1000");
        frames(5);
        // 4.00k, 1.00k collected, 1.00k more for the video, and some income
        assertTrue(player.getGold().toSuffixedString().startsWith("6.0"));
        // After collecting, the row at index 1 must show the "complete" state.
        assertEquals("complete", ((ListView) tasks.getChildByPath("taskListView")).getChildAt(1).painter.getVariableValue("state"));
    }

    @Test
    public void theTasksButtonShowsItsRedDotWhileATaskIsReadyToCollect() {
        snapshot.taskData.checkIn.todayState = 2;
        UiElement dot = scene.getChildByPath("m_taskBtn", "redDot");
        assertFalse(dot.visible);
        player.taskManager.addProgress("parking_full", 1);
        // Each change is announced with onStatsChanged, and two frames pass before the dot is
        // read.
        stage.sdkListener.onStatsChanged();
        frames(2);
        assertTrue(dot.visible);
        player.taskManager.claimReward("parking_full");
        stage.sdkListener.onStatsChanged();
        frames(2);
        assertFalse(dot.visible);
    }

    @Test
    public void theCoinPanelsEntrancesOpenTheSdksPages() {
        for (String button : new String[]{"m_coinPanel/headBtn", "m_coinPanel/moneyCountBgBtn", "m_rouletteBtn", "m_scratchCardBtn"}) {
            // The path is split on "/" into the varargs of getChildByPath, so
            // "m_coinPanel/headBtn" becomes "m_coinPanel", "headBtn".
            click(scene.getChildByPath(button.split("/")));
        }
        // containsAll ignores the order in which the entrances were asked for.
        assertTrue(asked.containsAll(Arrays.asList("openEntrance[Head]", "openEntrance[MoneyCountBg]", "openEntrance[Roulette, 1]",
                "openEntrance[ScratchCard, 1]")));
    }
}
