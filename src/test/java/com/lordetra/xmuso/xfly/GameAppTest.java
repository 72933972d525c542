package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.lannonia.Button2;
import org.junit.Test;


import static org.junit.Assert.*;

/**
 * The start as libGDX drives it (headless, a GL that answers success): the listener's create
 * builds MainStage, and the first frames of a new install show the main scene made from the shipped
 * packages.
 */
public class GameAppTest {
    @Test
    public void createShowsTheMainSceneFromTheShippedPackages() {
        // Gdx.app exists only after the headless application, so the GL and graphics mocks come
        // after it.
        new HeadlessApplication(new ApplicationAdapter() {});
        GameTest.mockGraphics();
        GameTest.clearSaves();
        // CommonSetting is not among the saves clearSaves empties, so it is cleared here.
        Gdx.app.getPreferences("CommonSetting").clear();
        GameApp app = new GameApp(GameTest.sdk());
        app.create();
        // Three frames let the start finish and the main scene show, as in the other tests.
        for (int i = 0; i < 3; i++) {
            app.render();
        }

        MainScene scene = (MainScene) app.stage.getCurrentScene();
        assertEquals(12, scene.planeSlots.size);
        // A new install starts with 4000 gold, shown suffixed as 4.00k.
        assertEquals("4.00k", scene.getChildByPath("perGold", "gold").getText());
        assertEquals("LV.1  Kitty", scene.getChildByPath("levelNode", "title").getText());
        // The quick-buy title is the first plane's price, 200.
        assertEquals("200", ((Button2) scene.getChildByPath("m_quickBuyBtn")).getTitle());
    }
}
