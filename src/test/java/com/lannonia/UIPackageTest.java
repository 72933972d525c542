/*
 * Tests a UI package end to end under headless libGDX. setUp puts a proxy in place of GL and
 * writes a package with PackageWriter to a temp directory. It then starts a UiScreenManager whose
 * start scene loads that package. Every test uses the one static screen: it builds components by
 * URL, checks children, controllers and texts, looks up items, sends a key and expects
 * FuiException for an unknown name. Because the screen is shared, anything one test changes is
 * seen by the tests that run after it.
 */
package com.lannonia;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class UIPackageTest {
    static UiScreenManager screen;

    /**
     * Starts libGDX headless with a GL that reports success for everything, writes a package and
     * starts a screen whose first scene loads it.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        new HeadlessApplication(new ApplicationAdapter() {});
        // The proxy answers every GL20 call: a glGet call whose last argument is an IntBuffer gets
        // 1 written at index 0, so any queried integer reads as 1.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, args) -> {
            if (m.getName().startsWith("glGet") && args != null && args[args.length - 1] instanceof IntBuffer)
                ((IntBuffer) args[args.length - 1]).put(0, 1);
            Class<?> r = m.getReturnType();
            // Other calls get 1 for int, true for boolean, "" for String and null otherwise, which
            // also serves void methods.
            return r == int.class ? 1 : r == boolean.class ? true : r == String.class ? "" : null;
        });

        FileHandle dir = new FileHandle(Files.createTempDirectory("fui").toFile());
        dir.child("click.wav").writeBytes(new byte[44], false);
        PackageWriter w = new PackageWriter("main", "mainpkg0");
        w.image("img/bg", pixmap(8, 8, 0x203040ff));
        w.image("img/icon", pixmap(4, 4, 0xffcc00ff));
        // The final flag picks the kind: false here gives an item with a sound, true on the next
        // line one with music, as itemsAreFoundByName checks.
        w.sound("sound/click", dir.child("click.wav"), false);
        w.sound("music/bg", dir.child("click.wav"), true);
        // Item URLs take the form package name, slash, item path, the same form createObjectByUrl
        // and getItemByUrl take.
        PackageWriter.Component button = w.component("btn", 60, 20).button("main/sound/click");
        button.image("bg", "img/bg", 0, 0).size(60, 20);
        button.text("title", "", 0, 0, 60, 20, 16);
        // The test expects "empty" as this controller's value at first, the first page listed.
        PackageWriter.Component slot = w.component("slot", 50, 50).controller("state", "empty", "plane");
        slot.text("label", "slot", 0, 0, 50, 20, 12);
        PackageWriter.Component main = w.component("主界面", 540, 960).controller("mainBtn", "buy", "recycle");
        main.image("bg", "img/bg", 0, 0).size(540, 960);
        main.text("title", "hello", 10, 10, 200, 40, 24);
        // showOn binds this child to the mainBtn controller's "buy" page, so setting the
        // controller to "recycle" hides it.
        main.component("buyBtn", "btn", 20, 900).text("Buy").showOn("mainBtn", "buy");
        // The loader points at the icon item, and the test expects a FillImage inside it.
        main.loader("icon", "main/img/icon", 100, 100, 32, 32);
        main.component("p0", "slot", 0, 200).data("{\"note\":\"park\"}");
        w.write(dir);

        // persistent is set and the scene list holds the main.fui path that w.write(dir) just
        // produced.
        UiScreenManager.LoadConfig scene = new UiScreenManager.LoadConfig();
        scene.persistent = true;
        scene.scenes.add(dir.child("main.fui").path());
        UiScreenManager.ScreenConfig config = new UiScreenManager.ScreenConfig();
        config.defaultFont = new UiScreenManager.FontConfig("res/none.ttf", 20);
        config.sceneConfigs.put("start", scene);
        config.startScene = "start";
        config.initialScene = UiRoot::new;
        screen = new UiScreenManager();
        screen.start(config);
    }

    /**
     * rgba is packed 0xRRGGBBAA, the int form Pixmap.setColor takes; the whole pixmap is filled
     * with it.
     */
    static Pixmap pixmap(int w, int h, int rgba) {
        Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        p.setColor(rgba);
        p.fill();
        return p;
    }

    @Test
    public void componentIsBuiltWithChildrenControllersAndTexts() {
        UiElement view = screen.resourceRegistry.createObjectByUrl("main/主界面");
        assertEquals(540f, view.getWidth(), 0);
        assertEquals("hello", view.getChildByPath("title").getText());
        assertEquals("slot", view.getChildByPath("p0", "label").getText());
        assertTrue(view.getChildByPath("bg") instanceof FillImage);
        assertEquals("Buy", ((Button2) view.getChildByPath("buyBtn")).getTitle());
        assertTrue(view.getChildByPath("icon").getChildByPath() instanceof FillImage);
        // The nested slot keeps its own controller, separate from the outer mainBtn.
        assertEquals("empty", view.getChildByPath("p0").painter.getVariableValue("state"));

        UiElement buy = view.getChildByPath("buyBtn");
        assertEquals("buy", view.painter.getVariableValue("mainBtn"));
        assertTrue(buy.visible);
        // Setting the variable changes the child's visibility at once, with no frame in between.
        view.painter.setStringVariable("mainBtn", "recycle");
        assertFalse(buy.visible);
    }

    @Test
    public void itemsAreFoundByName() {
        PackageItem icon = screen.resourceRegistry.getItemByUrl("main/img/icon");
        assertEquals(4, icon.atlas.regionWidth);
        assertNotNull(screen.resourceRegistry.getItemByUrl("main/sound/click").sound);
        assertNotNull(screen.resourceRegistry.getItemByUrl("main/music/bg").music);
    }

    @Test
    public void theRestartKeyRebuildsTheFirstSceneAfterItStartedMusic() {
        screen.keyUp(248);
        // After the key the registry must still resolve the package and build the component with
        // its text.
        assertEquals("hello", screen.resourceRegistry.createObjectByUrl("main/主界面").getChildByPath("title").getText());
    }

    @Test(expected = FuiException.class)
    public void missingItemFails() {
        screen.resourceRegistry.createObjectByUrl("main/nothing");
    }
}
