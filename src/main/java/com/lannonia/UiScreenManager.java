/*
 * Runs a single-root UI: it sizes a y-down design space to the window, loads each scene's assets
 * through a ResourceLoader and UIPackage, swaps one UiRoot child named "scene", and routes libGDX
 * input to listeners and a TouchManager. Call start(config) once: it stores fonts and design size,
 * adds render steps, sizes the viewport, then initResources loads the start scene and shows it
 * when loading reports done. detach() is the per-frame tick. It advances input, the timer queues,
 * the message bus and the tween groups, then draws through ShaderBatch. releaseResources and
 * restart drop the loader and registry so the whole chain can be rebuilt.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;
import com.calrivio.tween.TweenManager;

/**
 * UiScreenManager is a {@link UiElement} root that drives one UI scene at a time.
 *
 * <p>It is the entry point for:</p>
 * <ul>
 *     <li>creating and tearing down {@link ShaderBatch}</li>
 *     <li>owning the {@link ResourceLoader} and {@link UIPackage} for the scene lifetime</li>
 *     <li>switching scenes through the tween and timer queues</li>
 * </ul>
 *
 * <h3>Coordinate system</h3>
 * <ul>
 *     <li>UiScreenManager renders in an internal design space defined by {@code designWidth/designHeight}.</li>
 * </ul>
 */
public class UiScreenManager extends UiElement implements InputProcessor {

    // ==========================================
    // 基础配置与常量 (Configuration & Constants)
    // ==========================================
    public static UiScreenManager instance;

    /**
     * Seconds left during which touchDown is refused; set by setInputBlockTime, counted down in
     * onRotationChanged and clamped at 0. Only touchDown checks it.
     */
    private float inputBlockTime; // 触摸输入临时屏蔽倒计时
    public UiScreenManager.FontConfig defaultFont; // 默认字体
    private ScreenConfig config; // 配置
    public UiLayer uiLayer;
    public ResourceLoader resourceLoader; // 资源加载器
    public UIPackage resourceRegistry; // 资源注册表

    protected UiRoot currentScene; // 当前显示的场景

    private Array<UiScreenManager.KeyDownListener> keyDownListeners; // 按键事件监听器
    private Array<KeyUpListener> keyUpListeners; // 按键抬起监听器
    private Array<ScrollListener> scrollListeners;// 鼠标滚轮/滚动事件监听器

    public boolean needsSoundInit;
    public ObjectMap<String, ObjectMap<String, TextEntry>> languageMeta; //语言常量bundle, key为包名
    public ObjectMap<String, FontConfig> fontConfigs; //字体配置bundle, key为语言代码
    public ObjectMap<String, ObjectMap<String, String>> commonText;
    /**
     * Set by applyViewport and cleared at the end of detach, so it stays true for exactly the
     * frame after a resize.
     */
    public boolean layoutDirty; // 脏标记，标识屏幕大小/缩放是否改变
    GestureDetector gestureDetector;

    public String defaultLanguage = "en";
    /**
     * Zero pauses onRotationChanged and sceneTween in detach; the T and P keys toggle and step it.
     * Input and updateQueue keep running while it is zero.
     */
    protected int timeScale = 1;
    /**
     * Summed from the raw frame delta before detach clamps it, and also while paused.
     */
    protected float elapsedTime = 0.0F;

    // ==========================================
    // 核心资源与数据结构 (Core Resources & Data)
    // ==========================================
    public ShaderBatch renderer; // 渲染核心
    public SoundManager soundManager; // 音效管理器

    public ScalingViewport viewport;
    public TouchManager inputRouter; // 输入分发


    // 行为调度队列（用于处理延迟执行、过渡场景等）
    public Timers actionQueue = new Timers();
    public MessageBus messageBus;
    public Timers updateQueue = new Timers();

    public GameSettings settings = new GameSettings();
    /**
     * Stays null until the first applyViewport, which rebuilds it from the root's size.
     */
    private Rectangle screenBounds;
    /** 界面驱动动画 */
    public TweenGroup uiTween;

    /** 场景驱动动画 */
    public TweenGroup sceneTween;

    public TweenGroup languageTween;



    public AudioManager2 audioController;

    public long lastFrameTime;


    public String getLanguageCode() {
        // A null or empty saved code means no choice was made, so the configured default language
        // is used.
        return (settings.languageCode != null && !settings.languageCode.isEmpty())
                ? settings.languageCode
                : defaultLanguage;
    }

    /**
     * 获取当前语言对应{@link FontConfig#fontKey}
     *
     * @return fontKey
     */
    public String getFontKey() {
        // Needs fontConfigs and defaultFont from start(); a language with no entry of its own uses
        // the default font's key.
        FontConfig fontConfig = fontConfigs.get(getLanguageCode());
        if (fontConfig != null) {
            return fontConfig.fontKey;
        }
        return defaultFont.fontKey;
    }

    public UiRoot getCurrentScene() {
        return currentScene;
    }
    public Rectangle getScreenBounds() {
         return screenBounds;
    }
    /**
     * Sound, music and language choices saved in the "CommonSetting" preferences; loadSettings
     * must run before saveSettings, since prefs is only assigned there.
     */
    public static class GameSettings {

        // ==========================================
        // 不可变的静态库
        // ==========================================
        public static final String[] LANGUAGES = {
                "en", "fr", "de", "es", // 英文 法语 德语 西班牙语
                "ru", "pt", "it"        // 俄语 葡萄牙语 意大利语
        };

        // ==========================================
        // 游戏内实际持有的动态状态 (State)
        // ==========================================
        private Preferences prefs;

        // 音频状态
        public boolean soundOn = true;  // 是否开启音效
        public boolean musicOn = true;  // 是否开启音乐

        // 文本与国际化
        public String languageCode="";

        /**
         * 从本地存储中加载之前的设置
         */
        public void loadSettings() {

            prefs = Gdx.app.getPreferences("CommonSetting");

            // Each read passes the current field as the default, so a missing key keeps the
            // initial value (true, true, "").
            this.soundOn = prefs.getBoolean("isSoundOpen", this.soundOn);
            this.musicOn = prefs.getBoolean("isMusicOpen", this.musicOn);
            this.languageCode = prefs.getString("languageCode", this.languageCode);
        }

        /**
         * 将当前设置状态写回本地存储
         */
        public void saveSettings() {
            prefs.putBoolean("isSoundOpen", this.soundOn);
            prefs.putBoolean("isMusicOpen", this.musicOn);
            prefs.putString("languageCode", this.languageCode);

            // 立即写入
            prefs.flush();
        }
    }

    /**
     * Per-scene asset lists read by loadSceneResources; persistent selects the blocking load in
     * loadSceneWithProgress, and startsMusic asks for SoundManager setup once loading ends.
     */
    public static class LoadConfig {
        public boolean persistent = false;  // 为 true 时同步加载，跳过进度条
        public boolean startsMusic=true;
        public Array<String> textures = new Array<>(String.class);
        public Array<String> scenes = new Array<>(String.class);
        public Array<String> fonts = new Array<>(String.class);
        public Array<String> spines = new Array<>(String.class);
        public Array<String> atlases = new Array<>(String.class);
        public Array<String> sounds = new Array<>(String.class);
        public Array<FontConfig> fontList = new Array<>(FontConfig.class);
    }


    public interface ProgressListener {
        void onProgress(float totalProgress, boolean finished);
    }


    /**
     * One localisation entry: mode and any other JSON fields from LanguageMeta, plus optional
     * numbered variants built from "texts" keys.
     */
    public static class TextEntry {
        public int mode;
        public ObjectMap<String, String> attributes = new ObjectMap<>();
        public IntMap<TextEntry> textVariants = null;
    }


    /**
     * Fallback design size; start() overwrites both values from ScreenConfig before applyViewport
     * uses them.
     */
    private int designWidth = 540;
    private int designHeight = 960;


    public UiScreenManager() {
        // The bus dispatches posted objects to handleMessage; they run when onRotationChanged
        // flushes it, not when posted.
        this.messageBus = new MessageBus(this::handleMessage);
        instance = this;
        this.screen = this;
        // The root also acts as its own screen; showSceneDelayed registers the active scene under
        // "scene" in childrenByName.
        this.childrenByName = new ObjectMap<>();

        this.renderer = new ShaderBatch();
        this.soundManager = new SoundManager();
        OrthographicCamera cam = new OrthographicCamera();
        // The camera is y-down (origin at top left), matching the touch coordinates passed to
        // TouchManager.
        cam.setToOrtho(true);
        // Stretch scaling at the current window size, only until applyViewport resets world and
        // screen sizes.
        this.viewport = new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), cam);
        this.renderer.setProjection(cam.combined);
        this.tweenManager = new TweenManager();
        this.inputRouter = new TouchManager();
        this.uiTween = new TweenGroup();
        this.sceneTween = new TweenGroup();
        this.languageTween=new TweenGroup();
        this.audioController=new AudioManager2(this);

        this.lastFrameTime = System.currentTimeMillis();

        // Reads saved preferences at once, so Gdx.app must already exist when the manager is
        // built.
        this.settings.loadSettings();
    }

    // ==========================================

    /**
     * 将场景配置中的资源加入加载队列
     */
    private void loadSceneResources(String sceneName) {
        // Requires sceneName in config.sceneConfigs; an unknown name gives null here and fails on
        // the first loop.
        LoadConfig cfg = config.sceneConfigs.get(sceneName);



        for (String pkgName : cfg.scenes) {
            // Each listed package is registered in the registry, and its texture, sound and atlas
            // dependencies are queued ahead of the scene's own lists.
            ResourceDescriptor uip = this.resourceRegistry.loadPackage(pkgName);
            for (String s : uip.deps.textures) {
                resourceLoader.addTexture(s);
            }
            for (String s : uip.deps.sounds) {
                resourceLoader.addSound(s);
            }
            for (String s : uip.deps.atlases) {
                resourceLoader.addAtlas(s);
            }
        }

        for (String tex : cfg.textures) {
            resourceLoader.addTexture(tex);
        }
        for (String f : cfg.fonts) {
            resourceLoader.addFont(f);
        }
        for (String spineUrl : cfg.spines) {
            resourceLoader.addResource("spine", spineUrl);
        }


        for (String a : cfg.atlases) {
            resourceLoader.addAtlas(a);
        }

        for (String s : cfg.sounds) {
            resourceLoader.addSound(s);
        }
        for (FontConfig fontConfig : cfg.fontList) {
            // Font configs get the registry as well as the loader, unlike the plain asset lists.
            resourceLoader.addFontConfig(fontConfig, resourceRegistry);
        }
    }


    @Override
    public void onDispose() {
        super.onDispose();
        // Frees loader, registry, layer and tweens after the base class's own teardown.
        releaseResources();
    }

    @Override
    protected void notifySizeChanged() {
        if (currentScene != null) {
            // Keeps the active scene the same size as the root whenever the root is resized.
            currentScene.setSize(getWidth(), getHeight());
        }
        super.notifySizeChanged();
    }


    public void detach() {
        // Per-frame tick; it does nothing once dispose has run.
        if (disposed) return;
        // Reassigned each frame, so the static field points at whichever manager ticked last.
        UiScreenManager.instance = this;
        this.lastFrameTime = System.currentTimeMillis();

        float dt = Gdx.graphics.getDeltaTime();
        this.elapsedTime += dt;
        // The clamp caps each step at 0.05 s, so one long stall moves timers and tweens at most
        // that far; elapsedTime already got the full value.
        if (dt > 0.05f) dt = 0.05f;

        //input frame
        this.inputRouter.update(this, dt); // 每帧处理一次输入


        // Runs every frame, even with timeScale 0, unlike actionQueue, which sits inside
        // onRotationChanged.
        this.updateQueue.update(dt);
        // timeScale 为 0 时暂停逻辑更新与场景动画
        int scale = this.timeScale;
        if (scale > 0) {
            onRotationChanged(dt);
        }
        // Called whether or not time is paused, after the queues and before drawing.
        updateWorld();


        // Scene tweens need a live registry, so they stop between releaseResources and the next
        // initResources.
        if (scale > 0 && resourceRegistry != null) {
            sceneTween.update(dt);
        }


        this.renderer.begin2();


        if (this.visible) {
            this.draw(this.renderer);
        }
        this.renderer.end2();

        // Cleared only after drawing, so layout code run during this frame can still see the
        // resize.
        this.layoutDirty = false;
    }





    public void initResources() {
        // Text tables are read first; the loader and registry are then rebuilt from config, so
        // config must already be set by applyConfig.
        loadLanguageMeta();


        resourceLoader = new ResourceLoader();
        for (int i = 0, n = config.resourceFactories.size; i < n; i++) {
            // Each factory makes one loader, added in config order.
            ResourceLoader.UiAsset rs = config.resourceFactories.get(i).create();

            this.resourceLoader.addLoader(rs);
        }


        this.resourceRegistry = new UIPackage(this);


        for (ObjectMap.Entry<String, UIPackage.ComponentFactory> entry : config.cacheFactories) {
            this.resourceRegistry.registerFactory(entry.key, entry.value);
        }


        // Loads the start scene's LoadConfig; when it reports done, a named package scene has
        // priority over the SceneFactory.
        this.loadSceneWithProgress(config.startScene, new ProgressListener() {
            @Override
            public void onProgress(float totalProgress, boolean done) {
                if (done) {
                    if (config.startSceneName != null && !config.startSceneName.isEmpty()) {
                        switchScene(config.startSceneName);
                    } else {
                        showScene(config.initialScene);
                    }
                }
            }
        });
    }

    public void ensureSoundManager() {
        if (soundManager == null) {
            soundManager = new SoundManager();
        }
    }

    public void loadLanguageMeta() {
        // LanguageMeta.json must be a JSON array whose items carry "key" and "name"; each
        // successful parse replaces languageMeta.
        FileHandle langMetaFile = Gdx.files.internal("res/jsonmeta/LanguageMeta.json");

        JsonValue root;
        ObjectMap<String, ObjectMap<String, TextEntry>> newLanguageMeta;
        if (langMetaFile.exists()) {
            root = new JsonReader().parse(langMetaFile);
            newLanguageMeta = new ObjectMap<>();

            JsonValue metaItem = root.child;
            while (metaItem != null) {
                String keyStr = metaItem.getString("key");
                // The key splits on "-": part 0 is the scope, part 1 is not read, and part 2 may
                // pick a numbered variant.
                String[] keys = keyStr.split("-");
                int len = keys.length;

                String scopeName = keys[0];
                if (!scopeName.startsWith("ui")) {
                    scopeName = "ui://" + scopeName;
                }

                // 分配一级 Map
                ObjectMap<String, TextEntry> scopeMap = newLanguageMeta.get(scopeName);
                if (scopeMap == null) {
                    scopeMap = new ObjectMap<>();
                    newLanguageMeta.put(scopeName, scopeMap);
                }


                // Entries are grouped by "name" within a scope, so items sharing scope and name
                // share one general entry.
                String generalKey = metaItem.getString("name");
                TextEntry generalEntry = scopeMap.get(generalKey);
                if (generalEntry == null) {
                    generalEntry = new TextEntry();
                    scopeMap.put(generalKey, generalEntry);
                }

                TextEntry entryEx = generalEntry;
                // "textsN" 形式的键作为子文本条目
                if (len >= 3) {
                    String textsLevel = keys[2];
                    if (textsLevel.startsWith("texts")) {
                        // Skips the five letters of "texts" plus one more character, so "texts_2"
                        // yields 2; the rest must parse as an int or parseInt throws.
                        String iStr = textsLevel.substring(6, textsLevel.length());

                        if (entryEx.textVariants == null) {
                            entryEx.textVariants = new IntMap<>();
                        }
                        // A fresh variant object replaces any earlier one at the same index; later
                        // fields go into the variant, not the general entry.
                        entryEx = new TextEntry();
                        generalEntry.textVariants.put(Integer.parseInt(iStr), entryEx);
                    }
                }

                JsonValue item = metaItem.child;
                while (item != null) {
                    // key and name were used for routing, mode is read as int, and any other field
                    // is kept as a string attribute.
                    switch (item.name) {
                        case "key":
                        case "name":
                            break;
                        case "mode": {
                            entryEx.mode = item.asInt();
                            break;
                        }

                        default: {
                            entryEx.attributes.put(item.name, item.asString());
                        }
                    }
                    item = item.next;
                }

                metaItem = metaItem.next;
            }

            this.languageMeta = newLanguageMeta;
        } else {
            // With no meta file the previous tables stay, or an empty map if none; the return also
            // skips the common text file.
            if (this.languageMeta == null) {
                this.languageMeta = new ObjectMap<>();
            }
            return;
        }
        // Each top-level object in LanguageCommonMeta.json becomes a name-to-string map; if the
        // file is absent, commonText keeps its old value.
        FileHandle commonTextMetaFile = Gdx.files.internal("res/jsonmeta/LanguageCommonMeta.json");
        if (commonTextMetaFile.exists()) {
            root = new JsonReader().parse(commonTextMetaFile);
            ObjectMap<String, ObjectMap<String, String>> newCommonTextMeta = new ObjectMap<>();
            JsonValue entry = root.child;
            while (entry != null) {
                ObjectMap<String, String> curMeta = new ObjectMap<>();
                JsonValue kv = entry.child;
                while (kv != null) {
                    curMeta.put(kv.name, kv.asString());
                    kv = kv.next;
                }
                newCommonTextMeta.put(entry.name, curMeta);
                entry = entry.next;
            }
            this.commonText = newCommonTextMeta;
        }
    }





    public void fireStartup() {
        // Cancels every touch the router is tracking for this root.
        inputRouter.cancelAll(this);
    }

    public void restart() {
        // Order matters: the scene goes first, then the remaining children, then the loader and
        // registry, before initResources rebuilds them and reloads the start scene.
        if (currentScene != null) {
            currentScene.dispose();
            currentScene = null;
        }
        removeAllChildren();
        releaseResources();


        this.initResources(); //重新进入第一场景


        this.applyViewport();
    }

    public void applyViewport() {
        //根据分辨率和设计分辨率，得到三个分辨率和缩放因子
        //其中屏幕分辨率和世界尺寸用于视口
        ViewportSize size = computeScreenMetrics("auto", this.designWidth, this.designHeight, false);
        this.viewport.setWorldSize(size.worldWidth, size.worldHeight);
        //更新相机大小
        this.viewport.update(size.screenWidth, size.screenHeight, true);
        // The projection is taken after viewport.update, which re-centres the camera on the new
        // world size.
        this.renderer.setProjection(this.viewport.getCamera().combined);
        this.viewport.getCamera().update();


        int screenW = size.screenWidth;//屏幕分辨率
        int screenH = size.screenHeight;
        int viewW = size.viewWidth;//设计大小
        int viewH = size.viewHeight;//设计大小
        float scale = size.scale;
        //设置根组件大小
        this.setSize(viewW, viewH);
        // The root is laid out at world size and scaled by the screen-per-design factor; for
        // 1080x1920 with a 540x960 design this gives 540x960 at scale 2.
        this.setUniformScale(scale);

        this.layoutDirty = true;

        this.screenBounds = new Rectangle(0, 0, this.getWidth(), this.getHeight());
    }

    //释放主界面的资源
    public void releaseResources() {
        // Clearing the action queue also drops any scene creation scheduled by showSceneDelayed
        // but not yet run.
        this.actionQueue.clear();


        stopTweens();

        // needsSoundInit is set after a scene with startsMusic loads; resetting it makes the next
        // load run sound setup again.
        if (needsSoundInit) {
            throwUnsupported();
            needsSoundInit = false;
        }

        if (uiLayer != null) {
            uiLayer.dispose();
            uiLayer = null;
        }

        // 暂停音乐
        this.audioController.pauseMusic();

        // 资源加载器
        if (resourceLoader != null) {
            // Both references are nulled, which makes keyDown and keyUp ignore keys until
            // initResources runs again.
            resourceLoader.dispose();
            resourceLoader = null;
        }

        // 资源注册表
        if (resourceRegistry != null) {
            resourceRegistry.dispose();
            resourceRegistry = null;
        }
    }

    protected void applyConfig(ScreenConfig cfg) {
        this.config = cfg;
        // initResources must run before this manager becomes the input processor, so no input
        // arrives before the loader and registry exist.
        this.initResources(); //重新进入第一场景
        Gdx.input.setInputProcessor(this);
    }


    public void start(ScreenConfig config) {
        // Fonts, language and design size must be copied before applyViewport and initResources,
        // which read them.
        this.defaultFont = config.defaultFont;
        this.defaultLanguage = config.defaultLanguage;
        this.fontConfigs = config.fontConfigs;
        this.designWidth = config.designWidth;
        this.designHeight = config.designHeight;


        // A clear step is always added first, ahead of the configured render steps.
        this.renderer.addRenderer(new RenderClearStep());
        for (int i = 0, n = config.renderStepFactories.size; i < n; i++) {
            this.renderer.addRenderer(config.renderStepFactories.get(i).create());
        }


        // Viewport first, so the root has its design size before any scene is created and sized
        // against it.
        this.applyViewport();
        this.applyConfig(config);


        updateWorld();
        this.attach();
    }


    @Override
    public void dispose() {

        // Repeated calls do nothing; the flag also halts detach, touch handling and key handling.
        if (disposed) return;
        disposed = true;
        // 解除输入处理器
        if (Gdx.input.getInputProcessor() == this) {
            Gdx.input.setInputProcessor(null);
        }

        onDispose();
        this.keyDownListeners = null;
        this.keyUpListeners = null;
        this.scrollListeners = null;
        this.gestureDetector = null;
        // Tweens targeting this root are removed before the renderer is released.
        this.tweenManager.removeAll(this);

        // 清理渲染器
        if (this.renderer != null) {
            this.renderer.dispose2();
            this.renderer = null;
        }

        // 切断全局单例引用
        if (instance == this) {
            instance = null;
        }
    }

    // 同步加载指定包及其依赖资源
    public void preloadScene(String scene) {
        // A package the registry already holds returns at once, with nothing queued or loaded
        // again.
        if (this.resourceRegistry.getPackage(scene) != null) {
            return;
        }
        ResourceDescriptor newUI = this.resourceRegistry.loadPackage(scene);
        for (String tex : newUI.deps.textures) {
            resourceLoader.addTexture(tex);
        }
        for (String s : newUI.deps.sounds) {
            this.resourceLoader.addSound(s);
        }
        for (String a : newUI.deps.atlases) {
            this.resourceLoader.addAtlas(a);
        }
        // 强制加载资源
        resourceLoader.finishLoading();
    }


    public interface CallbackHandler {
        void onMessage(Object[] args);
    }


    /**
     * Runs from detach only while timeScale is above 0: input-block countdown, action timers,
     * queued messages, tweens, audio cooldowns, then UI tweens.
     */
    @Override
    public void onRotationChanged(float deltaTime) {


        // 1. 扣减输入防抖定时器
        this.inputBlockTime -= deltaTime;
        if (this.inputBlockTime < 0) {
            this.inputBlockTime = 0;
        }

        // 2. 驱动行为队列与消息
        this.actionQueue.update(deltaTime);
        // Flushed after the action queue, so messages posted by timers this frame are handled in
        // the same frame.
        this.messageBus.flush();

        // 3. 驱动界面交互和属性渐变动画
        this.tweenManager.update(deltaTime);
        this.audioController.updateCooldowns(deltaTime);


        // UI tweens pause with the registry, as scene tweens do in detach.
        if (resourceRegistry != null) {
            this.uiTween.update(deltaTime);
        }
    }

    public void setLanguage(String languageCode) {

        LayoutUtils.info("切换语言：", languageCode);

        // Re-choosing the current language returns early, with no save and no tween restart.
        if (settings.languageCode != null && settings.languageCode.equals(languageCode)) {
            return;
        }
        settings.languageCode = languageCode;
        this.settings.saveSettings();// 立即持久化选择


        // Restarting languageTween is the only signal the language changed; languageMeta and
        // commonText are not reloaded here.
        languageTween.restart();
    }

    /**
     * Listener lists are created on first use; the same listener can be added twice and will then
     * be called twice.
     */
    public ScrollListener addScrollListener(ScrollListener listener) {
        if (this.scrollListeners == null) {
            this.scrollListeners = new Array<>(ScrollListener.class);
        }
        this.scrollListeners.add(listener);
        return listener;
    }

    public KeyUpListener addKeyUpListener(KeyUpListener listener) {
        if (this.keyUpListeners == null) {
            this.keyUpListeners = new Array<>(KeyUpListener.class);
        }
        this.keyUpListeners.add(listener);
        return listener;
    }

    public KeyDownListener addKeyDownListener(KeyDownListener listener) {
        if (this.keyDownListeners == null) {
            this.keyDownListeners = new Array<>(KeyDownListener.class);
        }
        this.keyDownListeners.add(listener);
        return listener;
    }

    public void postMessage(Object handle) {

        this.messageBus.post(handle);
    }

    /**
     * Dispatch is by runtime type: Runnable runs, CallbackHandler gets args, Tween is removed;
     * anything else is ignored. The loader tween ends itself through the last branch.
     */
    protected void handleMessage(int what, Object callback, Object[] args) {
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else if (callback instanceof CallbackHandler) {
            ((CallbackHandler) callback).onMessage(args);
        } else if (callback instanceof Tween) {
            removeTween((Tween) callback);
        }
    }

    public String getLocalizedText(String key) {
        // Looks up a per-key map of language to text; if missing, uses the map stored under the
        // default language code, then takes the current language's entry. Any gap gives "".
        ObjectMap<String, String> langMap = commonText != null ? commonText.get(key) : null;
        // 如果没有找到，则回退到默认语言
        if (langMap == null) {
            langMap = commonText != null ? commonText.get(defaultLanguage) : null;
        }
        String strxt = langMap != null ? langMap.get(getLanguageCode()) : null;
        return strxt != null ? strxt : "";
    }



    // ==========================================
    // 生命周期与事件响应 (Lifecycle & Events)
    // ==========================================

    /** Release hook for subclasses; the base screen has nothing more to free. */
    public void throwUnsupported() {
    }


    public void onStart() {

    }

    /** Runs once after start(), when the first scene is on its way. */
    public void onCreate() {
    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }


    @Override
    public boolean keyDown(int keycode) {
        // Keys are ignored before resources exist and after release.
        if (this.disposed || this.resourceRegistry == null) {
            return false;
        }
        if (this.keyDownListeners != null) {
            for (int i = 0; i < this.keyDownListeners.size; i++) {
                // Listeners run in add order, and the first to return true stops the rest.
                if(this.keyDownListeners.items[i].onKeyDown(keycode)){
                    return true;
                }
            }
        }
        // Returns true even when no listener handles the key, so every key-down counts as consumed
        // while resources exist.
        return true;
    }


    public void removeKeyUpListener(KeyUpListener listener) {
        if (this.keyUpListeners != null) {
            this.keyUpListeners.removeValue(listener, true);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        if (this.scrollListeners != null) {
            this.scrollListeners.removeValue(listener, true);
        }
    }

    @Override
    public boolean keyUp(int keycode) {
        if (this.disposed || this.resourceRegistry == null) {
            return false;
        }
        if (this.keyUpListeners != null) {
            for (int i = 0; i < this.keyUpListeners.size; i++) {
                if(this.keyUpListeners.items[i].onKeyUp(keycode)){
                    return true;
                }
            }
        }

        // Built-in keys apply only when no listener consumed the key-up.
        switch (keycode) {
            case Input.Keys.F1:
                Gdx.app.exit();
                break;
            case 248:
                this.restart();
                break;
            case Input.Keys.T:
                // T toggles timeScale between 0 and 1.
                this.timeScale= this.timeScale>0?0:1;
                break;
            case Input.Keys.P: { // 单帧步进

                // P resumes for one step; the callback tween sets timeScale back to 0 when it
                // fires, pausing again.
                if (this.timeScale <= 0) {
                    this.timeScale = 1;
                }

                Tween tween = TweenFactory.callback(task -> {
                    // 下一次动画更新时重新暂停
                    this.timeScale = 0;
                });
                addTween(tween);
                break;
            }
            default:
        }
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        if (this.scrollListeners != null) {
            for (int i = 0; i < this.scrollListeners.size; i++) {
                // The vertical amount is negated and truncated to int, so 1.0 gives -1 and ±0.5
                // gives 0; every listener is called and return values are ignored.
                this.scrollListeners.items[i].onScroll((int) -amountY);
            }
        }
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // A cancelled touch is handled as a release, so the router and gesture detector close the
        // pointer the same way.
        return touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean keyTyped(char character) {
        return true;
    }


    /**
     * 坐标直接取自 Input API (0,0 在屏幕左上角)，交由输入分发器处理。
     */
    @Override
    public boolean touchDown(int screenX, int screenY,int pointer, int button) {
        if(this.disposed){
            return false;
        }
        // While the block timer runs, new touches are dropped before they reach the gesture
        // detector or router.
        if (this.inputBlockTime > 0) {
            return false;
        }
        if(this.gestureDetector!=null){
            this.gestureDetector.touchDown(screenX, screenY, pointer, button);
        }

        // The router gets the viewport to map window pixels into design space.
        return inputRouter.touchDown(this.viewport, this, screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY,int pointer) {
        if (this.disposed) {
            return false;
        }

        if(this.gestureDetector!=null){
            this.gestureDetector.touchDragged(screenX, screenY, pointer);
        }

        return inputRouter.touchDragged(this.viewport,this, screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY,int pointer, int button) {
        if(this.disposed){
            return false;
        }
        if(this.gestureDetector!=null){
            this.gestureDetector.touchUp(screenX, screenY, pointer, button);
        }

        return this.inputRouter.touchUp(this.viewport,this, screenX, screenY, pointer, button);
    }

    public void setInputBlockTime(float timeInSeconds) {
        this.inputBlockTime = timeInSeconds;
    }


    /**
     * 纯粹的数据计算，不修改任何框架状态。
     */
    public static ViewportSize computeScreenMetrics(String mode, int designWidth, int designHeight, boolean adjustResolutionRatio) {
        // In "auto" mode, width is fixed when the design height scaled to the screen's aspect is
        // narrower than the design width; every other case fixes height.
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        // For a 540x960 design: 1080x2400 gives 960*1080/2400 = 432 < 540, so fixed_width;
        // 1440x1920 gives 720, so fixed_height.
        String viewportMode = mode.equals("auto") && designHeight * screenWidth / screenHeight < designWidth
                ? "fixed_width" : "fixed_height";

        return computeViewport(viewportMode, screenWidth, screenHeight, designWidth, designHeight, adjustResolutionRatio);

    }

    /**
     * 纯数学计算：根据模式返回出理想的 ViewportSize
     */
    private static ViewportSize computeViewport(String mode, float screenWidth, float screenHeight, float designWidth, float designHeight, boolean adjustResolutionRatio) {
        float scaleFactor = 1.0f;
        float screenViewportWidth = 0f;
        float screenViewportHeight = 0f;
        float targetWidth = designWidth;
        float targetHeight = designHeight;

        // With adjustment, the world stays at screen pixels and only the logical size follows the
        // screen's aspect.
        if (adjustResolutionRatio) {
            //得到当前设备应该采用的分辨率
            if (mode.equals("fixed_height")) {
                // For 1440x1920 with a 960 design height: width 1440*960/1920 = 720, scale 2.
                targetWidth = screenWidth * designHeight / screenHeight;
                targetHeight = designHeight;
                scaleFactor = screenHeight / targetHeight;
            } else if (mode.equals("fixed_width")) {
                targetWidth = designWidth;
                targetHeight = screenHeight * designWidth / screenWidth;
                scaleFactor = screenWidth / designWidth;
            }

            screenViewportWidth = screenWidth;
            screenViewportHeight = screenHeight;
        } else {
            if (mode.equals("fixed_height")) {
                // Without adjustment, the world is the screen divided by the scale factor. For
                // 1080x2400 with fixed_width, the scale is 2 and world and view are 540x1200.
                scaleFactor = screenHeight / designHeight;
            } else if (mode.equals("fixed_width")) {
                scaleFactor = screenWidth / designWidth;
            }
            screenViewportWidth = screenWidth / scaleFactor;
            screenViewportHeight = screenHeight / scaleFactor;
            targetWidth = screenViewportWidth;
            targetHeight = screenViewportHeight;
        }

        ViewportSize vs = new ViewportSize();
        // All sizes are truncated to int; only scale keeps its fraction.
        vs.screenWidth = (int) screenWidth;
        vs.screenHeight = (int) screenHeight;
        vs.worldWidth = (int) screenViewportWidth;
        vs.worldHeight = (int) screenViewportHeight;
        vs.viewWidth = (int) targetWidth;
        vs.viewHeight = (int) targetHeight;
        vs.scale = scaleFactor;

        return vs;
    }

    /**
     * 屏幕尺寸信息数据包
     * 这是一个纯粹的数据实体类，用于传递 Viewport 计算结果
     */
    private static class ViewportSize {
        /**
         * 物理屏幕像素
         */
        int screenWidth = 540, screenHeight = 960;
        /**
         * 世界尺寸
         */
        int worldWidth = 540, worldHeight = 960;

        /**
         * 视图
         */
        int viewWidth = 540, viewHeight = 960;
        float scale = 1.0f;


    }


    /**
     * Everything start() needs: fonts, language, design size, loader and render-step factories,
     * registry factories, per-scene load lists, and the start scene as package name or factory.
     */
    public static class ScreenConfig {

        /**
         * 默认字体
         */
        public FontConfig defaultFont;

        public String startSceneName;
        public SceneFactory initialScene;

        //加载配置
        public String startScene;


        public ObjectMap<String, FontConfig> fontConfigs = new ObjectMap<>();

        public ObjectMap<String, LoadConfig> sceneConfigs = new ObjectMap<>();

        public Array<ResourceLoader.UiAssetFactory> resourceFactories = new Array<>();
        public Array<ShaderBatch.RendererFactory> renderStepFactories = new Array<>();


        public ObjectMap<String, UIPackage.ComponentFactory> cacheFactories = new ObjectMap<>();


        public int designWidth = 540;
        public int designHeight = 960;

        public String defaultLanguage = "en";
    }

    public static class FontConfig {
        public String fontName;
        public int width;
        public int height;
        public String fontKey;
        public String fontPath;
        public String fontStem;
        public int fontSize = 60;
        public String fontTag;

        public FontConfig(String fontName, int fontSize) {
            this.setFontParams(fontName, fontSize, 0, 0);
        }

        /**
         * The stem drops every "res/", ".otf" and ".ttf", and the key joins stem, size, width and
         * height. "res/fonts/a.ttf" at 60 gives "fonts/a|60|0|0".
         */
        void setFontParams(String fontName, int fontSize, int width, int height) {
            this.fontName = fontName;
            this.fontStem = fontName.replace("res/", "").replace(".otf", "").replace(".ttf", "");
            this.width = width;
            this.fontPath = fontName;
            this.fontSize = fontSize;
            this.height = height;
            this.fontKey = this.fontStem + "|" + fontSize + "|" + width + "|" + height;
        }

        // tag：字体代号
        public FontConfig(String fontName, int fontSize, int width, int height, String tag) {
            // The tag is set before the shared setup, which leaves it untouched.
            this.fontTag = tag;
            this.setFontParams(fontName, fontSize, width, height);
        }
    }


    public interface SceneFactory {
        UiRoot create();
    }

    public interface ScrollListener {
        boolean onScroll(int amount);
    }

    public interface KeyUpListener {
        boolean onKeyUp(int key);
    }

    public interface KeyDownListener {
        boolean onKeyDown(int key);
    }


    public void showScene(SceneFactory sceneProvider) {
        showSceneDelayed(sceneProvider, 0, null);
    }

    /**
     * After the delay, the old scene is disposed and unnamed; creating the new one is deferred to
     * the action queue with zero delay, so it runs on a later action-queue update.
     */
    public void showSceneDelayed(SceneFactory sceneProvider, float delay, SceneCallback callback) {
        Tween switchTween = TweenFactory.runnableAfter(delay, task -> {
            // 清理旧场景

            if (currentScene != null) {
                currentScene.dispose();
                currentScene = null;
                this.childrenByName.remove("scene");
            }

            // 通过行为队列延后创建新场景
            this.actionQueue.schedule(0f, () -> {
                // Size, name entry and child link are set before the callback, so the callback
                // sees a mounted scene.
                UiRoot newScene = sceneProvider.create();
                // 新场景入场
                currentScene = newScene;
                this.childrenByName.put("scene", newScene);
                currentScene.setSize(getWidth(), getHeight());
                // 挂载节点
                this.addChild(currentScene);
                // Requests a child re-sort after the new scene is added.
                this.needSort = true;
                // 回调通知
                if (callback != null) {
                    callback.onSceneReady(newScene);
                }
            });
        });
        addTween(switchTween);
    }

    public void switchScene(String sceneName) {
        // The scene is built by URL from the registry, so the package must already be loaded; the
        // result must be a UiRoot or the cast throws.
        showSceneDelayed(() -> (UiRoot) this.resourceRegistry.createObjectByUrl(sceneName), 0, null);
    }

    public void loadSceneWithProgress(String sceneName, ProgressListener progressListener) {
        // The name must exist in sceneConfigs; resources are queued before the persistent or
        // incremental path is chosen.
        LoadConfig cfg = this.config.sceneConfigs.get(sceneName);
        loadSceneResources(sceneName);
        // Persistent scenes load at once and report (1, true) before returning, inside this call.
        if (cfg.persistent) {
            // 同步加载全部资源
            this.resourceLoader.finishLoading();
            if (!needsSoundInit) {
                if (cfg.startsMusic) {
                    needsSoundInit = true;
                    ensureSoundManager();
                }
            }
            progressListener.onProgress(1, true);
        } else {
            // The retry count is shared by the manager, so starting another load resets it.
            this.loadRetryCount = 0;
            Tween loadTween = TweenFactory.callback(controller -> {
                // Completion is read before this tick's update, so "done" is reported on the tick
                // after the loader finishes.
                boolean loaded = resourceLoader.isFinished();
                try {
                    resourceLoader.update();
                } catch (Exception e) {
                    this.loadRetryCount++;
                    // Up to nine failures re-queue the scene's assets; after that, errors are only
                    // printed.
                    if (this.loadRetryCount < 10) {
                        //加载出错时重新加入资源进行重试
                        loadSceneResources(sceneName);
                    }
                    e.printStackTrace();
                }

                float percent = resourceLoader.getProgress();
                if (loaded) {
                    if (!needsSoundInit) {
                        // The first completed load that wants music sets up sound and reports one
                        // more unfinished tick with progress 0.01 lower.
                        if (cfg.startsMusic) {//初始化音效管理器，多等一帧
                            needsSoundInit = true;
                            loaded = false;
                            percent -= 0.01f;
                            ensureSoundManager();
                        }
                    }
                }
                if (loaded) {
                    // The finished tween posts itself, and handleMessage removes it at the next
                    // flush; until then it repeats every tick.
                    postMessage(controller);
                }
                progressListener.onProgress(percent, loaded);
            });
            loadTween.setRepeat(-1);
            addTween(loadTween);
        }
    }

    /**
     * Counts update() failures during the current incremental load.
     */
    private int loadRetryCount = 0;


    public interface SceneCallback {
        void onSceneReady(UiRoot scene);
    }


}
