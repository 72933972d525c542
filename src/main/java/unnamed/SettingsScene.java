package unnamed;

import com.lannonia.Button2;
import com.lannonia.Window2;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

//设置画面
public class SettingsScene extends Window2 {
    /**
     * Settings window that slides in from the left, toggles sound and music, and links to
     * language, legal and contact screens.
     */
    private final MainStage gameRef;
    private final MainScene gameControl;

    /**
     * Redraws both switch buttons from the audio controller state, so the visuals always follow
     * the stored setting rather than click count.
     */
    private void refreshSwitches(){
        boolean audioOn, musicOn;
        audioOn=stage.audioController.isEffectOn();
        getChildByPath("effectBtn").painter.setState("switch", audioOn?"on":"off");
        musicOn=stage.audioController.isMusicOn();
        getChildByPath("musicBtn").painter.setState("switch", musicOn?"on":"off");
    }

    /**
     * Detaches itself whenever asked about modality before answering that it is modal.
     */
    @Override
    public boolean isModal(){
        detach();
        return true;
    }

    @Override
    protected void onShow(){
        Button2 op;

        op=(Button2)getChildByPath("languageBtn");
        op.setClickListener((p)->{
            gameControl.showWindow(LanguageSelectScreen.class);
        });
        op=(Button2)getChildByPath("effectBtn");
        op.setClickListener((p)->{
            boolean origin= stage.audioController.isEffectOn();
            stage.audioController.setEffectOn(!origin);
            // The engine takes 1 for enabled and 0 for disabled; the value is derived from the old
            // state, so turning effects off passes 0.
            gameRef.audio.engine.setEffectEnabled(origin ? 0 : 1);
            refreshSwitches();
        });
        op=(Button2)getChildByPath("musicBtn");
        op.setClickListener((p)->{
            boolean origin= stage.audioController.isMusicOn();
            stage.audioController.setMusicOn(!origin);
            gameRef.audio.engine.setMusicEnabled(origin ? 0 : 1);
            // Music must be refreshed after the flag flips so the scene starts or stops playback
            // to match.
            gameControl.refreshMusic();
            refreshSwitches();
        });
        op=(Button2)getChildByPath("testBtn");
        // Debug button is shown only when the SDK flag "testmode" is true; onInit hides it first
        // as the default.
        op.setVisible(((MainStage)stage).sdk.getBoolean("testmode",false));
        op.setClickListener((p)->{
            gameControl.showWindow(DebugMenuScreen.class);
            // Settings detaches itself after opening the debug menu so the two windows are not
            // stacked.
            detach();
        });

        op=(Button2)getChildByPath("privacyBtn");
        op.setClickListener((p)->{
            gameRef.sdk.openPrivacyPolicy();
        });

        op=(Button2)getChildByPath("termsBtn");
        op.setClickListener((p)->gameRef.sdk.openTerms());
        op=(Button2)getChildByPath("contactBtn");
        op.setClickListener((p)->gameRef.sdk.contactUs());
    }


    @Override
    protected void onHidden(){
        // Leaving settings pushes pending audio changes to the engine and restores the banner
        // hidden during onInit.
        gameRef.audio.engine.update();
        gameRef.sdk.setBannerVisible(true);
        super.onHidden();
    }

    @Override
    protected void onInit(){
        setBackground(getChildByPath("bg"));
        getChildByPath("testBtn").setVisible(false);
        gameRef.sdk.setBannerVisible(false);
        // The main scene's settings button is hidden while this window is open and restored only
        // by the hide tween.
        gameControl.getChildByPath("m_settingBtn").setVisible(false);
        refreshSwitches();
    }

    @Override
    protected void addHideTweens(){
        // Slides out left by its full width over 0.2 s, then re-shows the settings button before
        // removing itself.
        float offset= getWidth();
        addTween(TweenFactory.sequence(new Tween[]{
            TweenFactory.moveTo(0.2f,-offset,0.0f),
            TweenFactory.call(()->{
                gameControl.getChildByPath("m_settingBtn").setVisible(true);
            }),
            TweenFactory.removeSelf()
        }));
    }

    @Override
    protected void addShowTweens(){
        float offset= getWidth();
        setSkew(0.0f, 0.0f);
        // Starts one width off-screen to the left so the 0.2 s move lands it at the origin.
        setPosition(-offset, 0.0f);
        addTween( TweenFactory.sequence(new Tween[]{
            TweenFactory.moveTo(0.2f, 0.0f, 0.0f),
            TweenFactory.call(()->{
                onShow();
                onHideComplete();
            })
        }) );
    }

    public SettingsScene(){
        // Layout assets must be preloaded before loadLayout reads them from that package.
        stage.preloadScene("res/setting.fui");
        loadLayout("setting/设置界面");
        //取到Scene和Lay
        gameRef=(MainStage)stage;
        gameControl=(MainScene)gameRef.getCurrentScene();
        Player player=gameRef.player;
        // Keeps the layout width but stretches to the full stage height.
        setSize(getWidth(), stage.getHeight());
    }
}
