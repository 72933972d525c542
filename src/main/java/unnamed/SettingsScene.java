/*
 * Slide-in settings window for the game. Construction loads its layout and stretches it to the
 * screen height. onInit hides the banner, the test button and the main scene's settings button,
 * then syncs the sound and music switches. The show tween slides the window in from the left and
 * only then wires the buttons. Sound and music buttons toggle the audio controller and repaint
 * their "on"/"off" state. Language and debug open screens, and privacy, terms and contact call the
 * SDK. The hide tween slides the window out, restores the settings button and removes it, and
 * onHidden shows the banner again.
 */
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
    private final MainStage gameRef;
    private final MainScene gameControl;

    /**
     * Reads both audio states and writes each one to its button's "switch" painter variable, so
     * the buttons match the controller after every toggle.
     */
    private void refreshSwitches(){
        boolean audioOn, musicOn;
        audioOn=screen.audioController.isSoundOn();
        getChildByPath("effectBtn").painter.setStringVariable("switch", audioOn?"on":"off");
        musicOn=screen.audioController.isMusicOn();
        getChildByPath("musicBtn").painter.setStringVariable("switch", musicOn?"on":"off");
    }

    @Override
    public boolean isModal(){
        // Asking whether the window is modal also detaches it, so any caller of isModal removes
        // the window as a side effect.
        detach();
        return true;
    }

    @Override
    protected void onShow(){
        Button2 op;

        op=(Button2)getChildByPath("languageBtn");
        op.addActionListener((p)->{
            gameControl.showScreen(LanguageSelectScreen.class);
        });
        op=(Button2)getChildByPath("effectBtn");
        op.addActionListener((p)->{
            boolean origin= screen.audioController.isSoundOn();
            screen.audioController.setSoundOn(!origin);
            refreshSwitches();
        });
        op=(Button2)getChildByPath("musicBtn");
        op.addActionListener((p)->{
            // Unlike the sound-effect toggle, this also calls the main scene's refreshMusic.
            boolean origin= screen.audioController.isMusicOn();
            screen.audioController.setMusicOn(!origin);
            gameControl.refreshMusic();
            refreshSwitches();
        });
        op=(Button2)getChildByPath("testBtn");
        // Visible only when the SDK switch "testmode" is on, defaulting to off. onInit hid it
        // first, so it stays hidden until this check runs.
        op.setVisible(((MainStage)screen).sdk.getSwitch("testmode",false));
        op.addActionListener((p)->{
            gameControl.showScreen(DebugMenuScreen.class);
            // Opening the debug menu also detaches the settings window, which the language button
            // does not do.
            detach();
        });

        op=(Button2)getChildByPath("privacyBtn");
        op.addActionListener((p)->{
            gameRef.sdk.openPrivacyPolicy();
        });

        op=(Button2)getChildByPath("termsBtn");
        op.addActionListener((p)->gameRef.sdk.openTerms());
        op=(Button2)getChildByPath("contactBtn");
        op.addActionListener((p)->gameRef.sdk.sendFeedback());
    }


    @Override
    protected void onHidden(){
        // Leaving settings restores the banner hidden during onInit.
        gameRef.sdk.setBannerVisible(true);
        super.onHidden();
    }

    @Override
    protected void onInit(){
        setModalTarget(getChildByPath("bg"));
        getChildByPath("testBtn").setVisible(false);
        gameRef.sdk.setBannerVisible(false);
        gameControl.getChildByPath("m_settingBtn").setVisible(false);
        refreshSwitches();
    }

    @Override
    protected void addHideTweens(){
        // Slides left by the window's own width over 0.2 s, makes the main settings button
        // visible, then removes the window.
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
        // Starts one width off-screen to the left with zero skew and moves to the origin over 0.2
        // s. Buttons are wired only after it arrives.
        setSkew(0.0f, 0.0f);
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
        screen.preloadScene("res/setting.fui");
        loadLayout("setting/设置界面");
        //取到Scene和Lay
        gameRef=(MainStage)screen;
        // The current scene must be a MainScene; otherwise the cast throws ClassCastException.
        gameControl=(MainScene)gameRef.getCurrentScene();
        Player player=gameRef.player;
        // Keeps the layout width but takes the screen height. That width is also the slide
        // distance used by both tweens.
        setSize(getWidth(), screen.getHeight());
    }
}
