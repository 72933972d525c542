/*
 * Exercises the park game through MainStage. setUpClass writes one main package once: a 12-slot
 * park, buttons, labels, layers and an offline dialog. Before each test, start clears the saves
 * and builds a new stage that loads the package, with a proxy SDK giving defaults. frames steps
 * the stage in 0.05 s ticks, and click and drag feed TouchPoints to Button2 and PlaneSlotView as
 * input would. mockGraphics, sdk, clearSaves and click are static so GameAppTest and WindowsTest
 * reuse them.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.PackageWriter;
import com.lannonia.TouchPoint;
import com.lannonia.UiElement;
import com.lannonia.UiScreenManager;
import com.lordetra.xmuso.xfly.presenter.ParkPresenter;
import com.lordetra.xmuso.xfly.sdk.SdkBridge;
import com.lordetra.xmuso.xfly.sdk.TaskSnapshot;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.FlyLayer;
import unnamed.OfflineDialog;
import unnamed.PlaneSlotView;
import unnamed.SpineView;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;

import static org.junit.Assert.*;

/**
 * The park's jobs through MainStage as the start drives it: headless libGDX with a GL that answers
 * success, a main package written here, the shipped config JSONs.
 */
public class GameTest {
    /**
     * Written once in setUpClass and read by every startStage call.
     */
    static String mainPackage;
    /**
     * Set again for each test by startStage, so a test that restarts the stage sees fresh objects.
     */
    MainStage stage;
    MainScene scene;
    Player player;

    @BeforeClass
    public static void setUpClass() throws Exception {
        new HeadlessApplication(new ApplicationAdapter() {});
        mockGraphics();
        FileHandle dir = new FileHandle(Files.createTempDirectory("fui").toFile());
        PackageWriter w = new PackageWriter("main", "mainpkg0");
        // Blank 8x8 pixmaps are enough here, since the tests check none of their pixels.
        for (String img : new String[]{"img/black_bg", "img/plane1", "img/plane2", "img/plane3", "img/coin", "img/gold", "effect/merge", "effect/GoldExplosion"}) {
            Pixmap p = new Pixmap(8, 8, Pixmap.Format.RGBA8888);
            w.image(img, p);
        }
        // null gives the button no click sound.
        PackageWriter.Component btn = w.component("btn", 100, 60).button(null);
        btn.text("title", "", 0, 0, 100, 30, 16);
        btn.loader("icon", null, 0, 30, 30, 30);
        w.component("bar", 100, 10).progressBar().image("bar", "img/gold", 0, 0).size(100, 10);
        PackageWriter.Component buy = w.component("buyBtn", 120, 80).button(null).controller("isLackGold", "no", "yes");
        buy.text("title", "", 0, 0, 100, 20, 16);
        buy.text("lv", "", 0, 20, 100, 20, 16);
        buy.loader("icon", null, 0, 40, 30, 30);
        buy.component("bar", "bar", 0, 70);
        PackageWriter.Component slot = w.component("slot", 100, 100).controller("state", "empty", "plane", "sdkGold").controller("isTips", "no", "yes");
        // The className values in data match the keys put into config.cacheFactories in
        // startStage.
        slot.component("icon", "plane", 10, 10).data("{\"className\":\"SpineView\"}");
        slot.component("m_sdkGoldBtn", "btn", 0, 0);
        slot.text("title", "", 0, 80, 100, 20, 12);
        w.component("plane", 80, 80);
        w.component("layer", 540, 960);
        PackageWriter.Component park = w.component("park", 540, 400);
        for (int i = 0; i < 12; i++) {
            // A grid of 4 columns and 3 rows, 120 px apart; for example p5 has i % 4 = 1 and i / 4
            // = 1, so it sits at (120, 120).
            park.component("p" + i, "slot", (i % 4) * 120, (i / 4) * 120).data("{\"className\":\"PlaneSlotView\"}");
        }
        PackageWriter.Component labels = w.component("labels", 200, 40);
        labels.text("title", "", 0, 0, 100, 20, 12);
        labels.text("gold", "", 0, 0, 100, 20, 12);
        labels.text("perGold", "", 0, 20, 100, 20, 12);
        labels.text("title2", "", 100, 20, 100, 20, 12);
        labels.component("headBtn", "btn", 100, 0);
        labels.component("moneyCountBgBtn", "btn", 150, 0);
        PackageWriter.Component progress = w.component("progress", 300, 60);
        progress.loader("icon1", null, 0, 0, 30, 30);
        progress.loader("icon2", null, 40, 0, 30, 30);
        progress.component("bar", "bar", 0, 40);
        progress.text("title", "", 100, 0, 100, 20, 12);
        w.component("指引/手指动画-下", 40, 40);
        w.component("floatText", 100, 20).text("title", "", 0, 0, 100, 20, 12);
        PackageWriter.Component offline = w.component("offline", 300, 200);
        offline.image("bg", "img/black_bg", 0, 0).size(300, 200);
        offline.text("reward", "", 0, 0, 300, 40, 20);
        offline.component("collectBtn", "btn", 100, 100);
        PackageWriter.Component main = w.component("主界面", 540, 960).controller("mainBtn", "buy", "recycle");
        main.component("parkLayer", "park", 0, 200);
        main.component("m_quickBuyBtn", "buyBtn", 200, 800);
        main.component("m_recycleBtn", "btn", 20, 840);
        main.component("levelNode", "labels", 0, 0);
        main.component("perGold", "labels", 0, 50);
        main.component("progressNode", "progress", 0, 100);
        main.component("m_coinPanel", "labels", 300, 0);
        int x = 0;
        // Seven buttons in a row at y 700, 70 px apart, so their x runs 0, 70, and so on up to
        // 420.
        for (String b : new String[]{"m_settingBtn", "m_speedBtn", "m_taskBtn", "m_shopBtn", "m_driveBtn", "m_rouletteBtn", "m_scratchCardBtn"}) {
            main.component(b, "btn", x, 700);
            x += 70;
        }
        main.component("m_topLayer", "layer", 0, 0).data("{\"className\":\"FlyLayer\"}");
        w.write(dir);
        mainPackage = dir.child("main.fui").path();
    }

    /** A mock GL and a 540x960 screen whose frames last 0.05 s, for the game under the headless backend. */
    static void mockGraphics() {
        // The same success-answering GL proxy as in UIPackageTest.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
            if (m.getName().startsWith("glGet") && a != null && a[a.length - 1] instanceof IntBuffer)
                ((IntBuffer) a[a.length - 1]).put(0, 1);
            Class<?> r = m.getReturnType();
            return r == int.class ? 1 : r == boolean.class ? true : r == String.class ? "" : null;
        });
        // Any code reading Gdx.graphics sees a 540x960 screen and a 0.05 s frame.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 540;
            }

            @Override
            public int getHeight() {
                return 960;
            }

            @Override
            public float getDeltaTime() {
                return 0.05f;
            }
        };
    }

    /** The SDK layer answers with its defaults: online, reward switch closed, guide skipped. */
    static SdkBridge sdk() {
        return (SdkBridge) Proxy.newProxyInstance(SdkBridge.class.getClassLoader(), new Class[]{SdkBridge.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getStateValues":
                    return new ObjectMap<String, Object>();
                case "getTaskSnapshot":
                    return new TaskSnapshot();
                case "getSwitch":
                    // getSwitch is true only for the "skipguide" key.
                    return "skipguide".equals(a[0]);
                case "isNetworkOk":
                case "isTimeOk":
                    return true;
            }
            Class<?> r = m.getReturnType();
            // The (Object) casts keep this conditional a reference type; without them it would be
            // numeric, 0 would widen to long and the null would be unboxed, which throws
            // NullPointerException for any method returning an object.
            return r == boolean.class ? (Object) false : r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : null;
        });
    }

    /** A new install: empty saves, then MainStage created and started as the start does it. */
    @Before
    public void start() {
        // Saves are cleared first so the Player that startStage creates starts from empty data.
        clearSaves();
        startStage();
    }

    /** Empties every save of the game, as on a new install. */
    static void clearSaves() {
        // Only these nine preferences, each with the "SunnyPlane_" prefix, are cleared;
        // "CommonSetting" is cleared separately by the other tests.
        for (String key : new String[]{"GameData", "AdData", "ParkData", "PlaneData", "DrivePlaneData", "DropCoinData", "GuideData", "TaskMainData", "Session"}) {
            Gdx.app.getPreferences("SunnyPlane_" + key).clear();
        }
    }

    /**
     * Loads the package without music and registers the three view factories. It builds MainStage
     * with the default SDK and turns sound and music off before start. It then creates the stage
     * and runs three frames before taking the scene and the player. timeAwayYieldsTheOfflineReward
     * calls it a second time after writing a session time.
     */
    void startStage() {
        UiScreenManager.LoadConfig load = new UiScreenManager.LoadConfig();
        load.persistent = true;
        load.startsMusic = false;
        load.scenes.add(mainPackage);
        UiScreenManager.ScreenConfig config = new UiScreenManager.ScreenConfig();
        config.defaultFont = new UiScreenManager.FontConfig("res/none.ttf", 20);
        config.sceneConfigs.put("start", load);
        config.startScene = "start";
        config.initialScene = MainScene::new;
        config.cacheFactories.put("PlaneSlotView", PlaneSlotView::new);
        config.cacheFactories.put("FlyLayer", FlyLayer::new);
        config.cacheFactories.put("SpineView", SpineView::new);
        stage = new MainStage(sdk());
        stage.settings.soundOn = stage.settings.musicOn = false;
        stage.start(config);
        stage.onCreate();
        frames(3);
        stage.detach();
        scene = (MainScene) stage.getCurrentScene();
        player = stage.player;
    }

    /**
     * Each call passes 0.05 s, matching the mock's delta time, so 20 frames are 1 s and 50 are 2.5
     * s.
     */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            stage.onRotationChanged(0.05f);
        }
    }

    /**
     * Press and release share one TouchPoint left at its defaults; a UiElement that is not a
     * Button2 makes the cast throw ClassCastException.
     */
    static void click(UiElement button) {
        TouchPoint touch = new TouchPoint();
        ((Button2) button).tryPress(touch);
        ((Button2) button).onUp(touch);
    }

    /** Presses a slot's plane, drags its icon by the given amount and lets go at the point. */
    void drag(int slot, Vector2 by, Vector2 at) {
        PlaneSlotView view = scene.planeSlots.get(slot);
        TouchPoint touch = new TouchPoint();
        view.tryPress(touch);
        touch.deltaX = by.x;
        touch.deltaY = by.y;
        view.onDragged(touch);
        touch.x = at.x;
        touch.y = at.y;
        view.onUp(touch);
    }

    @Test
    public void quickBuyTakesThePriceAndFillsTheFirstFreeSlot() {
        BigNumber gold = player.getGold();
        // The price is read before the click, because buying changes it.
        BigNumber price = player.planePresenter.getBuyPrice(player.planePresenter.findBestPlaneToBuy());
        click(scene.getChildByPath("m_quickBuyBtn"));
        assertEquals(1, player.shopPresenter.getPlaneId(1));
        // The expected balance is built with add2 from the gold and price read before the click.
        assertEquals(gold.add2(price).toString(), player.getGold().toString());

        // With the gold reset, buying fails with notEnoughGold and slot 2 stays free.
        player.resetGold();
        ParkPresenter.BuyResult result = player.shopPresenter.buyBestPlane();
        assertEquals(ResultCode.notEnoughGold, result.result);
        assertTrue(player.shopPresenter.isParkEmpty(2));
    }

    @Test
    public void aPlanesPriceKeepsRisingPastTwentyPurchases() {
        // Enough gold for the 22 purchases that follow.
        player.addGold("1000000");
        // The first two purchases cost the basic 200; each after grows by 1.07, and at 20
        // purchases the 1.07^20 block was cut back to a whole 3.
        player.planePresenter.buyPlane(1);
        BigNumber last = player.planePresenter.getBuyPrice(1);
        // The loop buys 21 more planes, 22 in all, and each new price must be strictly greater
        // than the one before.
        for (int i = 1; i < 22; i++) {
            assertEquals(ResultCode.Ok, player.planePresenter.buyPlane(1));
            BigNumber price = player.planePresenter.getBuyPrice(1);
            assertTrue(price + " after " + last, price.greaterThan(last));
            last = price;
        }
    }

    @Test
    public void draggingAPlaneOntoOneOfItsLevelMergesAndUnlocksTheNext() {
        click(scene.getChildByPath("m_quickBuyBtn"));
        Vector2 to = scene.planeSlots.get(0).iconPosition, from = scene.planeSlots.get(1).iconPosition;
        // The offset runs from slot 1's icon to slot 0's, and the drop lands on slot 0's icon, so
        // the two level-1 planes meet there.
        drag(1, to.cpy().sub(from), to);
        assertEquals(2, player.shopPresenter.getPlaneId(0));
        assertTrue(player.shopPresenter.isParkEmpty(1));
        assertEquals(2, player.planePresenter.getMaxUnlockedPlaneId());
    }

    @Test
    public void draggingAPlaneOntoTheRecycleButtonSellsIt() {
        BigNumber gold = player.getGold();
        // The drop point is the recycle button's local (0.5, 0.5) mapped into its parent's
        // coordinates.
        Vector2 target = scene.getChildByPath("m_recycleBtn").localToParent(0.5f, 0.5f);
        drag(0, target.cpy().sub(scene.planeSlots.get(0).iconPosition), target);
        assertTrue(player.shopPresenter.isParkEmpty(0));
        assertEquals(gold.add(player.planePresenter.getSellValue(1)).toString(), player.getGold().toString());
    }

    @Test
    public void parkedPlanesEarnGoldOverTime() {
        BigNumber gold = player.getGold();
        // 50 frames of 0.05 s are 2.5 s, past the 2 s of the first payout.
        frames(50);
        // The first plane pays 4 gold every 2 s.
        assertTrue(player.getGold().greaterOrEqual(gold.add(new BigNumber("4"))));
    }

    @Test
    public void aSaveAndALoadGiveBackThePark() {
        click(scene.getChildByPath("m_quickBuyBtn"));
        click(scene.getChildByPath("m_quickBuyBtn"));
        frames(20);
        // A second Player on the same stage rebuilds its state from the saves the first one wrote.
        Player loaded = new Player(stage);
        loaded.bindScene();
        loaded.start();
        // Each of the 12 slots must hold the same plane id in both players.
        for (int i = 0; i < 12; i++) {
            assertEquals(player.shopPresenter.getPlaneId(i), loaded.shopPresenter.getPlaneId(i));
        }
        assertEquals(player.getGold().toString(), loaded.getGold().toString());
    }

    @Test
    public void timeAwayYieldsTheOfflineReward() {
        long now = System.currentTimeMillis() / 1000;
        // The last time is one hour ago in seconds; it is flushed before the restart so the new
        // Player reads it.
        Gdx.app.getPreferences("SunnyPlane_Session").putLong("lastTime", now - 3600).flush();
        startStage();
        // The server time is passed in milliseconds, now * 1000.
        stage.sdkListener.onServerTime(now * 1000);
        frames(60);
        // The frames let the scene open a window for the time away.
        assertTrue(scene.hasOpenScreens());
        BigNumber gold = player.getGold();
        // A new game's planes earn 2 gold a second, so the hour away pays 7200.
        BigNumber reward = new BigNumber("7200");
        UiElement dialog = scene.showScreen(OfflineDialog.class);
        assertEquals(reward.toSuffixedString(), dialog.getChildByPath("reward").getText());
        click(dialog.getChildByPath("collectBtn"));
        assertEquals(gold.add(reward).toString(), player.getGold().toString());
    }
}
