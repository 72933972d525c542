/*
 * Root screen that owns the SDK bridge, the Player and the ad handler, and passes lifecycle
 * callbacks on to them. The constructor wires the SDK listener and reads the SDK state values. It
 * then schedules a repeating 6.6-second poll of network state and server time, which also checks
 * tasks once player.started is true. initResources creates the Player before super.initResources;
 * onCreate builds the GameUiLayer, binds the player to it, and only then applies the language.
 * Frame time reaches Player.update through onRotationChanged, and a screen-level bus keyed by
 * StageEventType ordinals lets UI and logic exchange events.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.LayoutUtils;
import com.lannonia.UiScreenManager;
import com.renviro.ValueConfig;
import com.lordetra.xmuso.xfly.sdk.SdkBridge;
import com.lordetra.xmuso.xfly.sdk.SdkListener;

import unnamed.DebugMenuScreen;
import unnamed.DrivePlaneScreen;
import unnamed.LuckyStarEvent;
import unnamed.OfflineDialog;
import unnamed.RateUsPage;
import unnamed.UpgradeDialog;

/**
 * 根屏幕Screen, 所有游戏层(包括Scene, Dialog, Popup等)的容器与管理者
 * 职责: 管理SDK生命周期并处理SDK回调, 驱动玩家数据与主游戏层
 */

public class MainStage extends UiScreenManager {
    public SdkBridge sdk;
    public SdkListener sdkListener;
    public ObjectMap<String, Object> sdkConfig;
    public Player player;
    public AdActionHandler adActionHandler;

    public MainStage(SdkBridge sdkBridge) {
        sdk = sdkBridge;
        sdkListener = new SdkListener(this);

        // State values are fetched once and kept here; applyLanguage later reads the "language"
        // key from this map instead of asking the SDK again.
        sdkConfig = sdk.getStateValues();
        // LayoutUtils logging follows the SDK's isLog switch and is off when the switch is
        // missing.
        LayoutUtils.enabled = sdk.getSwitch("isLog", false);

        sdk.initSdk();
        // The SdkListener built above holds a reference back to this stage and is handed to the
        // bridge only after initSdk has run.
        sdk.setListener(sdkListener);

        // The two calls after this schedule make the first network and server-time requests at
        // once instead of waiting for the timer.
        updateQueue.scheduleRepeat(6.6f, () -> {
            sdk.refreshNetworkState();
            sdk.requestServerTime();
            // Task checks wait for Player.start to have run; before that only network state and
            // server time are polled.
            if (player.started) {
                sdk.checkTasks();
            }
        }, null, -1);
        sdk.refreshNetworkState();
        sdk.requestServerTime();
    }

    /**
     * Desktop-only test keys. Nothing happens while needsSoundInit is false. Key 3 cycles through
     * seven language codes on any scene; the other keys need a MainScene and open dialogs, add
     * gold or reward balance, or play animations. Every path returns false, so the key is never
     * reported as handled.
     */
    private void installDebugKeys() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            addKeyDownListener(new KeyDownListener() {
                @Override
                public boolean onKeyDown(int keycode) {
                    if (needsSoundInit == false) {
                        return false;
                    }
                    if (keycode == Input.Keys.NUM_3) {
                        String[] languages = {"en", "fr", "de", "es", "ru", "pt", "it"};
                        // languageIndex only grows and the modulo wraps it. For example, the
                        // eighth press has index 7, and 7 % 7 = 0 selects "en" again.
                        String lang = languages[languageIndex % languages.length];
                        player.changeLanguage(lang);
                        ++languageIndex;
                    }
                    // 测试用
                    if (!(currentScene instanceof MainScene)) {
                        return false;
                    }
                    // Only keys handled after the instanceof check above depend on the scene being
                    // a MainScene, so this cast cannot fail.
                    MainScene scene = (MainScene) getCurrentScene();
                    if (keycode == Input.Keys.NUM_4) {
                        scene.showScreen(RateUsPage.class);
                    }
                    switch (keycode) {
                        case Input.Keys.A:
                            LuckyStarEvent wel = new LuckyStarEvent();
                            scene.topLayer.addLuckyStar(wel);
                            break;
                        case Input.Keys.B:
                            // The text amount goes through Player.addGold(String), which parses it
                            // into a BigNumber.
                            player.addGold("100s");
                            scene.showToast("测试功能 加钱 +100s");
                            break;
                        case Input.Keys.C:
                            scene.showScreen(UpgradeDialog.class, 3);
                            break;
                        case Input.Keys.D:
                            scene.showScreen(OfflineDialog.class);
                            break;
                        case Input.Keys.E:
                            scene.showScreen(DebugMenuScreen.class);
                            break;
                        case Input.Keys.F:
                            scene.topLayer.flyItems("coin",
                                    scene.getChildByPath("m_quickBuyBtn").getPosition(), 20);
                            break;
                        case Input.Keys.G:
                            scene.showScreen(DrivePlaneScreen.class);
                            break;
                        case Input.Keys.H:
                            // rewardBalance is a plain field on Player, so this adds 1000 without
                            // marking any save entry dirty.
                            player.setRewardBalance(player.getRewardBalance() + 1000);
                            scene.playCoinFlyAnimation();
                            break;
                        case Input.Keys.NUM_1:
                            scene.showScreen(DebugMenuScreen.class);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Static, so it is shared by every MainStage; only debug key 3 reads and advances it.
     */
    static int languageIndex = 0;

    /**
     * Picks the language once per create. A saved settings.languageCode always wins. A new user
     * gets the system language if it is in GameSettings.LANGUAGES and "en" otherwise.
     */
    private void applyLanguage() {
        // 语言版本
        String lang = "en";
        // A null or empty saved code counts as a new user. Example: an sdkConfig language of "FR"
        // is lowered to "fr" and used if LANGUAGES contains it; a code missing from the list is
        // logged and leaves "en".
        if (settings.languageCode == null || settings.languageCode.isEmpty()) {
            LayoutUtils.log("MainStage 新用户 首次设置语言");
            if (sdkConfig.containsKey("language")) {
                String systemLanguage = ((String) sdkConfig.get("language")).toLowerCase();
                LayoutUtils.log("MainStage 系统语言 m_sdkStates", systemLanguage);
                Array<String> langList = new Array<>(UiScreenManager.GameSettings.LANGUAGES);
                // Passing false makes contains compare with equals, so the lowered string matches
                // list entries by content rather than by identity.
                if (langList.contains(systemLanguage, false)) {
                    lang = systemLanguage;
                } else {
                    LayoutUtils.log("MainStage 不支持语言", systemLanguage, langList);
                }
            }
        } else {
            lang = settings.languageCode;
        }
        LayoutUtils.log("MainStage 设置语言", lang);
        // Player.changeLanguage calls setLanguage again, queues onLanguageChanged and passes the
        // code to the SDK.
        setLanguage(lang);
        player.changeLanguage(lang);
    }

    @Override
    protected void onAttach() {
        // 真机不监听按键事件
        installDebugKeys();
    }

    @Override
    public void initResources() {
        // The Player exists before super.initResources runs; onCreate makes a new one only if this
        // reference is null.
        new ValueConfig(this);
        player = new Player(this);
        adActionHandler = new AdActionHandler(this);
        super.initResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The UI layer has to be assigned before bindScene, which casts mainStage.uiLayer to
        // GameUiLayer and then calls loadAll.
        uiLayer = new GameUiLayer(this);
        uiLayer.load();
        if (player == null) {
            player = new Player(this);
        }
        player.bindScene();

        // applyLanguage comes last because it calls player.changeLanguage and reads settings and
        // sdkConfig.
        applyLanguage();
    }

    @Override
    public void onStart() {
        // This hook calls onPause on the player and on the current scene; fireStartup below is the
        // matching path that calls onResume.
        super.onStart();
        if (player != null) {
            player.onPause();
        }
        if (this.getCurrentScene() != null) {
            this.getCurrentScene().onPause();
        }
    }

    @Override
    public void fireStartup() {
        super.fireStartup();
        if (player != null) {
            player.onResume();
        }
        if (this.getCurrentScene() != null) {
            this.getCurrentScene().onResume();
        }
        // Network state is refreshed again here, apart from the 6.6-second poll.
        if (sdk != null) {
            sdk.refreshNetworkState();
        }
    }

    @Override
    public void throwUnsupported() {
        // The references are nulled after disposal, so the null checks in onStart, fireStartup and
        // onRotationChanged skip them afterwards.
        if (uiLayer != null) {
            uiLayer.dispose();
            uiLayer = null;
        }
        if (player != null) {
            player.dispose();
            player = null;
        }
    }

    @Override
    public void onRotationChanged(float dt) {
        // dt goes to Player.update, which advances timers, autosave, per-second ticks and queued
        // player events.
        super.onRotationChanged(dt);
        if (player != null) {
            player.update(dt);
        }
    }

    //region ==================BEGIN game event dispatcher====================================================

    /*
     * Screen级别的事件总线，界面/逻辑层均可按 StageEventType 注册侦听或派发事件
     */
    public void addEventListener(Object obj, StageEventType eventType, Runnable callback) {
        // Both overloads key listeners by the enum ordinal, so Runnable and CallbackHandler
        // listeners for one type share the same key.
        messageBus.addListener(obj, eventType.ordinal(), callback);
    }

    public void addEventListener(Object obj, StageEventType eventType, CallbackHandler handler) {
        messageBus.addListener(obj, eventType.ordinal(), handler);
    }

    public void dispatchEvent(StageEventType eventType, Object... params) {
        // The parameters go to messageBus.post exactly as given.
        messageBus.post(eventType.ordinal(), params);
    }

    //endregion ==================END game event dispatcher================================================


}
