package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.lannonia.Button2;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import static org.junit.Assert.*;

/**
 * The start as libGDX drives it (headless, a GL that answers success): the listener's create
 * builds MainStage, and the first frames of a new install show the main scene made from the shipped
 * packages.
 */
public class GameAppTest {
    @Test
    public void createShowsTheMainSceneFromTheShippedPackages() {
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
            if (m.getName().startsWith("glGet") && a != null && a[a.length - 1] instanceof IntBuffer)
                ((IntBuffer) a[a.length - 1]).put(0, 1);
            Class<?> r = m.getReturnType();
            return r == int.class ? 1 : r == boolean.class ? true : r == String.class ? "" : null;
        });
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
        for (String save : new String[]{"GameData", "ParkData", "PlaneData", "GuideData", "Session"}) {
            Gdx.app.getPreferences("SunnyPlane_" + save).clear();
        }
        Gdx.app.getPreferences("CommonSetting").clear();
        GameApp app = new GameApp(GameTest.sdk());
        app.create();
        for (int i = 0; i < 3; i++) {
            app.render();
        }

        MainScene scene = (MainScene) app.stage.getCurrentScene();
        assertEquals(12, scene.planeSlots.size);
        assertEquals("4.00k", scene.getChildByPath("perGold", "gold").getText());
        assertEquals("LV.1  Kitty", scene.getChildByPath("levelNode", "title").getText());
        assertEquals("100", ((Button2) scene.getChildByPath("m_quickBuyBtn")).getTitle());
    }
}
