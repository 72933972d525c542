/*
 * Generates the game's placeholder resources on disk from code alone. main loads the native
 * libraries, reads the plane count from PlaneConfig.json and copies a font, then calls one builder
 * per UI package, followed by the skeleton and particle writers. Each package builder sets
 * packageId and fills a PackageWriter with Pixmap images from the static shape helpers, templates
 * from button and bar, and components whose children show on chosen controller pages; then it
 * writes the package under res. Every titled child made through wordText or wordButton also
 * appends a seven-language entry to languageMeta, keyed by the current packageId, so all builders
 * must run before main writes LanguageMeta.json last. The skeleton is emitted byte by byte through
 * Skel, with its atlas painted by the same plane drawing as the icons.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.lannonia.PackageWriter;
import com.lannonia.PackageWriter.Child;
import com.lannonia.PackageWriter.Component;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Makes the game's placeholder assets under src/main/assets/res (run from the project's root):
 * the UI packages common, main, shop, speed, plane, setting, language_select, evaluate, loading_sure,
 * drive_plane and task with just the components, nodes and controllers the
 * code looks up; plain shapes as art (planes coloured by level, buttons coloured by state, a word
 * on each); silent sounds; the font, copied from a machine font; the plane skeletons (one skin per
 * plane of PlaneConfig.json, animation "stand"); the lucky star's particles; and
 * jsonmeta/LanguageMeta.json with the packages' words in the game's seven languages.
 */
public class AssetMaker {
    /**
     * Language codes; their order is the column order of WORDS and LANGUAGE_NAMES, and word()
     * writes each translation under these codes. Column 0 of WORDS, the English text, is also the
     * lookup key.
     */
    static final String[] LANGUAGES = {"en", "fr", "de", "es", "ru", "pt", "it"};
    /** Each word in the order of LANGUAGES. */
    static final String[][] WORDS = {
            {"Buy", "Acheter", "Kaufen", "Comprar", "Купить", "Comprar", "Compra"},
            {"Free gold", "Or gratuit", "Gratis-Gold", "Oro gratis", "Золото даром", "Ouro grátis", "Oro gratis"},
            {"Sell", "Vendre", "Verkaufen", "Vender", "Продать", "Vender", "Vendi"},
            {"Shop", "Boutique", "Laden", "Tienda", "Магазин", "Loja", "Negozio"},
            {"Tasks", "Tâches", "Aufgaben", "Tareas", "Задания", "Tarefas", "Compiti"},
            {"Speed", "Vitesse", "Tempo", "Turbo", "Турбо", "Turbo", "Turbo"},
            {"Fly", "Voler", "Fliegen", "Volar", "Полёт", "Voar", "Vola"},
            {"Settings", "Options", "Optionen", "Ajustes", "Опции", "Ajustes", "Opzioni"},
            {"Wheel", "Roue", "Rad", "Ruleta", "Колесо", "Roleta", "Ruota"},
            {"Scratch", "Gratter", "Rubbeln", "Rasca", "Скретч", "Raspar", "Gratta"},
            {"Cash", "Retrait", "Auszahlen", "Retirar", "Вывод", "Sacar", "Preleva"},
            {"Offline earnings", "Gains hors ligne", "Offline-Einnahmen", "Ganancias offline", "Доход офлайн", "Ganhos offline", "Guadagni offline"},
            {"Collect", "Récupérer", "Einsammeln", "Recoger", "Забрать", "Coletar", "Raccogli"},
            {"Free upgrade", "Amélioration gratuite", "Gratis-Upgrade", "Mejora gratis", "Улучшение даром", "Melhoria grátis", "Upgrade gratis"},
            {"Watch video", "Voir la vidéo", "Video ansehen", "Ver vídeo", "Смотреть видео", "Ver vídeo", "Guarda video"},
            {"Close", "Fermer", "Schließen", "Cerrar", "Закрыть", "Fechar", "Chiudi"},
            {"Use coins", "Payer en pièces", "Mit Münzen", "Con monedas", "За монеты", "Com moedas", "Con monete"},
            {"Double speed", "Vitesse x2", "Doppeltempo", "Velocidad x2", "Скорость x2", "Velocidade x2", "Velocità x2"},
            {"Locked", "Verrouillé", "Gesperrt", "Bloqueado", "Закрыто", "Bloqueado", "Bloccato"},
            {"Sound", "Son", "Ton", "Sonido", "Звук", "Som", "Suono"},
            {"Music", "Musique", "Musik", "Música", "Музыка", "Música", "Musica"},
            {"Language", "Langue", "Sprache", "Idioma", "Язык", "Idioma", "Lingua"},
            {"Privacy policy", "Confidentialité", "Datenschutz", "Privacidad", "Конфиденциальность", "Privacidade", "Privacy"},
            {"Terms of use", "Conditions d'utilisation", "Nutzungsbedingungen", "Términos de uso", "Условия", "Termos de uso", "Termini d'uso"},
            {"Contact us", "Nous contacter", "Kontakt", "Contacto", "Связаться", "Contato", "Contattaci"},
            {"Test", "Test", "Test", "Prueba", "Тест", "Teste", "Test"},
            {"Rate us", "Notez-nous", "Bewerte uns", "Valóranos", "Оцените нас", "Avalie-nos", "Valutaci"},
            {"Rate", "Noter", "Bewerten", "Valorar", "Оценить", "Avaliar", "Valuta"},
            {"Feedback", "Avis", "Feedback", "Opinión", "Отзыв", "Opinião", "Feedback"},
            {"Cancel", "Annuler", "Abbrechen", "Cancelar", "Отмена", "Cancelar", "Annulla"},
            {"Please accept to play", "Acceptez pour jouer", "Zum Spielen bitte zustimmen", "Acepta para jugar", "Примите, чтобы играть", "Aceite para jogar", "Accetta per giocare"},
            {"Accept", "Accepter", "Akzeptieren", "Aceptar", "Принять", "Aceitar", "Accetta"},
            {"Decline", "Refuser", "Ablehnen", "Rechazar", "Отклонить", "Recusar", "Rifiuta"},
            {"Start", "Démarrer", "Starten", "Iniciar", "Старт", "Iniciar", "Avvia"},
            {"Flying", "En vol", "Im Flug", "Volando", "В полёте", "Voando", "In volo"},
            {"Achievements", "Succès", "Erfolge", "Logros", "Достижения", "Conquistas", "Obiettivi"},
            {"Go", "Aller", "Los", "Ir", "Вперёд", "Ir", "Vai"},
            {"Done", "Fait", "Erledigt", "Hecho", "Готово", "Feito", "Fatto"},
            {"Double", "Doubler", "Verdoppeln", "Duplicar", "Удвоить", "Dobrar", "Raddoppia"},
            {"Day {index}", "Jour {index}", "Tag {index}", "Día {index}", "День {index}", "Dia {index}", "Giorno {index}"},
            {"Streak", "Série", "Serie", "Racha", "Серия", "Sequência", "Serie"},
            {"Tomorrow", "Demain", "Morgen", "Mañana", "Завтра", "Amanhã", "Domani"},
    };
    /** The languages' own names, in the order of LANGUAGES. */
    static final String[] LANGUAGE_NAMES = {"English", "Français", "Deutsch", "Español", "Русский", "Português", "Italiano"};
    /**
     * Click sound given to every clickable component built here; it names the sound/sound_click
     * clip that common() writes into the common package.
     */
    static final String CLICK = "common/sound/sound_click";
    /**
     * Colours as RGBA8888 ints for Pixmap.setColor(int), with red, green, blue and alpha bytes
     * from high to low, so the trailing ff makes each one opaque.
     */
    static final int BG = 0x2a4d69ff, PAD = 0x4b86b4ff, PAD_EDGE = 0xadcbe3ff, PANEL = 0x34495eff, EDGE = 0xecf0f1ff,
            GREEN = 0x2e8b57ff, GREEN_DOWN = 0x1b5e3bff, ORANGE = 0xe67e22ff, ORANGE_DOWN = 0xa0521aff,
            PURPLE = 0x8e44adff, RED = 0xc0392bff, RED_DOWN = 0x7b241cff, GOLD = 0xffd700ff, COIN = 0x2ecc71ff,
            YELLOW = 0xf1c40fff, DARK = 0x1c2833ff, WHITE = 0xffffffff, BLACK = 0x000000ff, GREY = 0x7f8c8dff;

    /**
     * Root folder below which every package, image and json file is written.
     */
    final FileHandle res;
    /**
     * Collects one object per registered word across all packages; main serialises it once, after
     * the last builder.
     */
    final JsonValue languageMeta = new JsonValue(JsonValue.ValueType.array);
    /**
     * Id of the package being built. Each builder except plane() sets it first, and word()
     * prefixes every key with it, so a word registered before the right id is set would land under
     * another package.
     */
    String packageId;

    AssetMaker(FileHandle res) {
        this.res = res;
    }

    public static void main(String[] args) throws IOException {
        // Pixmap and PixmapIO draw and encode through native code, so the natives must be loaded
        // before any image is made.
        GdxNativesLoader.load();
        AssetMaker maker = new AssetMaker(new FileHandle(new File("src/main/assets/res")));
        // The number of top-level entries in PlaneConfig.json sets how many plane icons, skins and
        // atlas regions are made; main, plane and spine all get this same count, so their planeN
        // names line up.
        int planes = new JsonReader().parse(maker.res.child("jsonmeta/PlaneConfig.json")).size;
        // Copies a font file from a fixed system path; it has to exist on the build machine, or
        // the copy fails before any package is written.
        new FileHandle("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").copyTo(maker.res.child("font.ttf"));
        // The builders run one after another; each overwrites packageId, and all of them append to
        // languageMeta.
        maker.common();
        maker.main(planes);
        maker.shop();
        maker.speed();
        maker.plane(planes);
        maker.setting();
        maker.languageSelect();
        maker.evaluate();
        maker.loadingSure();
        maker.drivePlane();
        maker.task();
        maker.spine(planes);
        maker.particles();
        // Written last so that it holds the words of every package; UTF-8 is passed explicitly
        // because the translations include accented and Cyrillic letters.
        maker.res.child("jsonmeta/LanguageMeta.json").writeString(maker.languageMeta.toJson(JsonWriter.OutputType.json) + "\n", false, "UTF-8");
    }

    // ---- art: one plain shape per image ----

    static Pixmap box(int w, int h, int fill, int edge) {
        // Fills the whole image with the edge colour, then paints the fill colour inset by 3
        // pixels on each side, so a 64 by 64 box gets a 58 by 58 centre and a 3-pixel border. With
        // fill and edge equal, as for the backgrounds, the result is a solid square.
        Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        p.setColor(edge);
        p.fill();
        p.setColor(fill);
        p.fillRectangle(3, 3, w - 6, h - 6);
        return p;
    }

    static Pixmap frame(int w, int h, int color) {
        Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        p.setColor(color);
        // Four nested one-pixel outlines, each inset one pixel more, make a 4-pixel border; the
        // inside is not drawn.
        for (int i = 0; i < 4; i++) p.drawRectangle(i, i, w - 2 * i, h - 2 * i);
        return p;
    }

    static Pixmap circle(int d, int fill, int ring) {
        Pixmap p = new Pixmap(d, d, Pixmap.Format.RGBA8888);
        p.setColor(ring);
        // The ring colour fills a disc of radius d/2-1, then the fill colour covers all but its
        // outer 3 pixels; for d = 40 the centre is 20, the ring disc 19 and the fill disc 16.
        p.fillCircle(d / 2, d / 2, d / 2 - 1);
        p.setColor(fill);
        p.fillCircle(d / 2, d / 2, d / 2 - 4);
        return p;
    }

    static Pixmap star(int d, int color) {
        Pixmap p = new Pixmap(d, d, Pixmap.Format.RGBA8888);
        p.setColor(color);
        // c is the centre, r the tip radius and in the radius of the inner corners; for d = 72
        // that gives c = 36, r = 35 and in = 14.
        float c = d / 2f, r = d / 2f - 1, in = r * 0.4f;
        for (int i = 0; i < 5; i++) {
            // Tip i lies at angle a, starting at -90 degrees so the first tip points up in
            // Pixmap's top-left coordinates; l and rr are the inner corners 36 degrees to either
            // side of it.
            double a = Math.PI * 2 * i / 5 - Math.PI / 2, l = a - Math.PI / 5, rr = a + Math.PI / 5;
            p.fillTriangle((int) (c + r * Math.cos(a)), (int) (c + r * Math.sin(a)), (int) (c + in * Math.cos(l)),
                    (int) (c + in * Math.sin(l)), (int) (c + in * Math.cos(rr)), (int) (c + in * Math.sin(rr)));
        }
        // The five triangles meet only at their inner corners, leaving a pentagon gap in the
        // middle that this disc of the inner radius covers.
        p.fillCircle((int) c, (int) c, (int) in);
        return p;
    }

    /** A plane seen from above, nose to the right. */
    static void drawPlane(Pixmap p, int x, int y, int s, int color) {
        p.setColor(color);
        // Every part is a fraction of the side s, with integer division. For s = 96 the body is
        // the rectangle at x 14, y 40, 65 wide and 15 high, ending at x 79, where the nose disc of
        // radius 7 is centred.
        p.fillRectangle(x + s * 15 / 100, y + s * 42 / 100, s * 68 / 100, s * 16 / 100);
        p.fillCircle(x + s * 83 / 100, y + s / 2, s * 8 / 100);
        // The two wing triangles mirror each other about the centre line, their tips set back at
        // 38% of the length and at 5% and 95% of the height; the tail fins below do the same at
        // 25% and 75%.
        p.fillTriangle(x + s * 42 / 100, y + s * 45 / 100, x + s * 62 / 100, y + s * 45 / 100, x + s * 38 / 100, y + s * 5 / 100);
        p.fillTriangle(x + s * 42 / 100, y + s * 55 / 100, x + s * 62 / 100, y + s * 55 / 100, x + s * 38 / 100, y + s * 95 / 100);
        p.fillTriangle(x + s * 12 / 100, y + s * 45 / 100, x + s * 24 / 100, y + s * 45 / 100, x + s * 8 / 100, y + s * 25 / 100);
        p.fillTriangle(x + s * 12 / 100, y + s * 55 / 100, x + s * 24 / 100, y + s * 55 / 100, x + s * 8 / 100, y + s * 75 / 100);
        // A white dot at 70% of the length, drawn after the body so it stays on top.
        p.setColor(WHITE);
        p.fillCircle(x + s * 70 / 100, y + s / 2, s * 4 / 100);
    }

    /** A plane icon of the level's colour. */
    static Pixmap planeIcon(int level) {
        // Uses the full 96-pixel square, the same cell size spine() gives each plane in its atlas.
        Pixmap p = new Pixmap(96, 96, Pixmap.Format.RGBA8888);
        drawPlane(p, 0, 0, 96, planeColor(level));
        return p;
    }

    /** Level colours go round the colour wheel in wide steps, so neighbouring levels differ. */
    static int planeColor(int level) {
        // fromHsv changes the Color it is called on, so a new Color is made from WHITE instead of
        // changing the shared constant, and its alpha stays 1. The hue moves 137.5 degrees per
        // level, modulo 360: level 1 is 0, level 2 is 137.5, level 3 is 275 and level 4 is 52.5.
        return Color.rgba8888(new Color(Color.WHITE).fromHsv((level - 1) * 137.5f % 360, 0.8f, 0.95f));
    }

    /** An arrow whose tip is at the given corner of its box: down (tip bottom middle) or right. */
    static Pixmap arrow(boolean down) {
        // The down arrow is 40 wide and 70 high; the right arrow is the same shape turned, 70 by
        // 40.
        Pixmap p = new Pixmap(down ? 40 : 70, down ? 70 : 40, Pixmap.Format.RGBA8888);
        p.setColor(YELLOW);
        if (down) {
            // A 16-pixel shaft centred on x 20 runs from the top into the head; the head's base at
            // y 38 overlaps the shaft's end so the two join, and the tip at (20, 69) is on the
            // box's last row.
            p.fillRectangle(12, 0, 16, 40);
            p.fillTriangle(0, 38, 40, 38, 20, 69);
        } else {
            // The same shape turned: the shaft runs along y 12 to 28, the head's base is at x 38
            // and the tip at (69, 20).
            p.fillRectangle(0, 12, 40, 16);
            p.fillTriangle(38, 0, 38, 40, 69, 20);
        }
        return p;
    }

    // ---- packages ----

    /** Registers a child's word in the seven languages for the component's scope. */
    void word(Component component, String childName, String english) {
        // Linear search by the English text in column 0; the first matching row is used.
        for (String[] w : WORDS) {
            if (w[0].equals(english)) {
                JsonValue entry = new JsonValue(JsonValue.ValueType.object);
                // The key joins the current packageId, the component's id and the child's name, so
                // the same child name in two components gets two separate entries.
                entry.addChild("key", new JsonValue(packageId + component.id + "-" + childName));
                entry.addChild("name", new JsonValue(childName));
                entry.addChild("mode", new JsonValue(0));
                // Adds the seven translations under their language codes, in LANGUAGES order.
                for (int i = 0; i < LANGUAGES.length; i++) entry.addChild(LANGUAGES[i], new JsonValue(w[i]));
                languageMeta.addChild(entry);
                return;
            }
        }
        // Any English text passed to wordText or wordButton needs a row in WORDS; otherwise
        // generation stops here.
        throw new IllegalArgumentException("no translations of " + english);
    }

    /** A button with an up and a down look and a title centred in its box from titleY down. */
    static Component button(PackageWriter w, String name, int width, int height, String up, String down, int fontSize, int titleY) {
        // The button controller's up and down pages choose which of the two images shows; a caller
        // may pass the same image for both, as sdkGoldBtn, doingBtn and greyBtn do.
        Component b = w.component(name, width, height).button(CLICK).controller("button", "up", "down");
        b.image("up", up, 0, 0).size(width, height).showOn("button", "up");
        b.image("down", down, 0, 0).size(width, height).showOn("button", "down");
        // The title fills the box from titleY to the bottom. For speedBtn, titleY 28 of 56 leaves
        // the upper half to its Speed word at y 4; for recycleBtn, 56 of 120 leaves room for the
        // Sell word above.
        b.text("title", "", 0, titleY, width, height - titleY, fontSize).center();
        return b;
    }

    /** A progress bar: its bar is drawn in part from the left, its title is centred on it. */
    static void bar(PackageWriter w, String name, int width, int height, int fontSize) {
        // The images refer to img/bar_bg and img/bar, so every package that calls bar must add
        // images under those names, as main and drivePlane do.
        Component bar = w.component(name, width, height).progressBar();
        bar.image("bg", "img/bar_bg", 0, 0).size(width, height);
        bar.image("bar", "img/bar", 0, 0).size(width, height).fill();
        bar.text("title", "", 0, 0, width, height, fontSize).center();
    }

    /** An instance of a button with its word as title. */
    Child wordButton(Component parent, String name, String button, float x, float y, String english) {
        // The instance shows the English text as its title until the game swaps in a translation;
        // the word is registered under the parent component and this child's name.
        Child c = parent.component(name, button, x, y).text(english);
        word(parent, name, english);
        return c;
    }

    Child wordText(Component parent, String name, String english, float x, float y, float w, float h, int size) {
        // Works like wordButton, but for a centred text child; the caller's chained calls, such as
        // showOn, act on the returned child.
        Child c = parent.text(name, english, x, y, w, h, size).center();
        word(parent, name, english);
        return c;
    }

    void common() {
        // Shared package: the generic button, the toast and all the sounds, including the clip
        // that CLICK points at.
        packageId = "common00";
        PackageWriter w = new PackageWriter("common", packageId);
        w.image("img/btn_up", box(64, 64, GREEN, EDGE));
        w.image("img/btn_down", box(64, 64, GREEN_DOWN, EDGE));
        w.image("img/toast", box(64, 64, DARK, YELLOW));
        button(w, "btn_通用", 300, 60, "img/btn_up", "img/btn_down", 24, 0);
        Component toast = w.component("toast", 440, 64);
        toast.image("bg", "img/toast", 0, 0).size(440, 64);
        toast.text("title", "", 0, 0, 440, 64, 24).center();
        // Each short sound is 0.2 seconds of silence and does not loop; the music below is 2
        // seconds long and loops.
        for (String s : new String[]{"收集金币", "合成音效_01", "免费升级_01", "升级新飞机", "在线收益", "sound_click"}) {
            w.sound("sound/" + s, silence(0.2f), false);
        }
        w.sound("music/背景音乐1_01", silence(2), true);
        // the drive-plane window's opening clouds: nothing plays them, so they stay empty
        w.component("云朵开场动画", 10, 10);
        // Hands everything collected in the PackageWriter over to be written under res.
        w.write(res);
    }

    /** A silent 16-bit mono WAV clip. */
    FileHandle silence(float seconds) {
        // 8000 samples a second at two bytes each, so 0.2 s gives 1600 samples and 3200 data
        // bytes.
        int rate = 8000, bytes = (int) (rate * seconds) * 2;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        try {
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian numbers while WAV fields are little-endian, so
            // each number is byte-reversed. The RIFF size counts everything after this field: 36
            // header bytes plus the data, which is 3236 for 0.2 s.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            // A 16-byte fmt chunk: format 1 (PCM), one channel, the sample rate, a byte rate of
            // rate*2, a block size of 2 and 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            // A zeroed array is silence for signed 16-bit PCM.
            out.write(new byte[bytes]);
            // The clip goes to a new temporary file because the package writer takes a FileHandle.
            FileHandle f = new FileHandle(File.createTempFile("silence", ".wav"));
            f.writeBytes(buf.toByteArray(), false);
            return f;
        } catch (IOException e) {
            // Wraps the checked exception so that the builders need not declare it.
            throw new RuntimeException(e);
        }
    }

    void main(int planes) {
        packageId = "mainpk00";
        PackageWriter w = new PackageWriter("main", packageId);
        // Images with equal fill and edge come out solid; the 8-pixel ones are stretched to size
        // by the children that use them.
        w.image("img/bg", box(64, 64, BG, BG));
        w.image("img/black_bg", box(8, 8, BLACK, BLACK));
        w.image("img/pad", box(64, 64, PAD, PAD_EDGE));
        w.image("img/tip", frame(32, 32, 0x7cfc00ff));
        w.image("img/panel", box(64, 64, PANEL, EDGE));
        w.image("img/btn_up", box(64, 64, GREEN, EDGE));
        w.image("img/btn_down", box(64, 64, GREEN_DOWN, EDGE));
        w.image("img/buy_up", box(64, 64, ORANGE, EDGE));
        w.image("img/buy_down", box(64, 64, ORANGE_DOWN, EDGE));
        w.image("img/lack", box(64, 64, PURPLE, EDGE));
        w.image("img/recycle_up", box(64, 64, RED, EDGE));
        w.image("img/recycle_down", box(64, 64, RED_DOWN, EDGE));
        w.image("img/bar_bg", box(8, 8, DARK, DARK));
        w.image("img/bar", box(8, 8, YELLOW, YELLOW));
        w.image("img/gold", circle(40, GOLD, 0xb8860bff));
        w.image("img/coin", circle(40, COIN, 0x1e8449ff));
        w.image("sdkGold", circle(64, COIN, WHITE));
        w.image("wx_head_icon", circle(40, GREY, WHITE));
        w.image("img/icon_幸运星", star(72, YELLOW));
        w.image("effect/merge", star(96, WHITE));
        w.image("effect/GoldExplosion", star(96, GOLD));
        w.image("particles/whiteStar", circle(16, WHITE, WHITE));
        w.image("img/frame", frame(32, 32, YELLOW));
        w.image("img/finger_down", arrow(true));
        w.image("img/finger_right", arrow(false));
        w.image("img/red_dot", circle(18, RED, WHITE));
        // One icon per plane level, from img/plane1 up to img/planeN, each coloured by planeColor.
        for (int i = 1; i <= planes; i++) w.image("img/plane" + i, planeIcon(i));

        button(w, "hudBtn", 86, 56, "img/btn_up", "img/btn_down", 17, 0);
        // taskBtn adds a red dot at its top-right corner, hidden at first.
        button(w, "taskBtn", 86, 56, "img/btn_up", "img/btn_down", 17, 0).image("redDot", "img/red_dot", 66, 2).size(18, 18).visible(false);
        Component speed = button(w, "speedBtn", 86, 56, "img/btn_up", "img/btn_down", 15, 28);
        wordText(speed, "word", "Speed", 0, 4, 86, 26, 17);
        button(w, "bigBtn", 170, 70, "img/btn_up", "img/btn_down", 22, 0);
        // headBtn holds a loader preset to main/wx_head_icon, inset 2 pixels from its edges.
        button(w, "headBtn", 36, 36, "img/btn_up", "img/btn_down", 12, 0).loader("icon", "main/wx_head_icon", 2, 2, 32, 32);

        bar(w, "bar", 372, 26, 16);
        bar(w, "smallBar", 144, 16, 12);

        // quickBuy is built by hand instead of by button() so it can carry a second controller: on
        // isLackGold yes, the purple image, the Free gold word and the small bar replace the buy
        // look.
        Component quick = w.component("quickBuy", 164, 120).button(CLICK).controller("button", "up", "down")
                .controller("isLackGold", "no", "yes");
        quick.image("up", "img/buy_up", 0, 0).size(164, 120).showOn("button", "up");
        quick.image("down", "img/buy_down", 0, 0).size(164, 120).showOn("button", "down");
        quick.image("lack", "img/lack", 0, 0).size(164, 120).showOn("isLackGold", "yes");
        quick.text("title", "", 0, 64, 164, 34, 26).center();
        // The icon loader gets no url here; it is left for the game to fill.
        quick.loader("icon", null, 6, 6, 56, 56);
        quick.text("lv", "", 66, 6, 92, 28, 20);
        wordText(quick, "buyWord", "Buy", 66, 34, 92, 28, 20).showOn("isLackGold", "no");
        wordText(quick, "lackWord", "Free gold", 66, 34, 92, 28, 16).showOn("isLackGold", "yes");
        quick.component("bar", "smallBar", 10, 98).showOn("isLackGold", "yes");
        Component recycle = button(w, "recycleBtn", 164, 120, "img/recycle_up", "img/recycle_down", 26, 56);
        wordText(recycle, "word", "Sell", 0, 10, 164, 40, 28);

        w.component("planeView", 100, 100);
        button(w, "sdkGoldBtn", 70, 70, "sdkGold", "sdkGold", 20, 0);
        // A slot shows the plane view on state plane, the gold button on sdkGold and only its pad
        // on empty; isTips adds the outline on top, independent of the state.
        Component slot = w.component("slot", 160, 140).controller("state", "empty", "plane", "sdkGold").controller("isTips", "no", "yes");
        slot.image("pad", "img/pad", 0, 0).size(160, 140);
        slot.image("tip", "img/tip", 0, 0).size(160, 140).showOn("isTips", "yes");
        // Pivot 0.5 centres the plane view on (80, 64) within the 160 by 140 pad.
        slot.component("icon", "planeView", 80, 64).pivot(0.5f, 0.5f).data("{\"className\":\"SpineView\"}").showOn("state", "plane");
        slot.text("title", "", 8, 6, 40, 26, 22).showOn("state", "plane");
        slot.component("m_sdkGoldBtn", "sdkGoldBtn", 80, 70).pivot(0.5f, 0.5f).showOn("state", "sdkGold");
        Component park = w.component("park", 510, 590);
        // Twelve slots in three columns 175 apart and four rows 150 apart. Slot 7 is column 1, row
        // 2, at (175, 300); the last column ends at 350 + 160 = 510 and the last row at 450 + 140
        // = 590, which is the park's size.
        for (int i = 0; i < 12; i++) {
            park.component("p" + i, "slot", (i % 3) * 175, (i / 3) * 150).data("{\"className\":\"PlaneSlotView\"}");
        }

        w.component("levelNode", 260, 34).text("title", "", 0, 0, 260, 34, 22);
        Component gold = w.component("goldNode", 230, 60);
        gold.image("icon", "img/gold", 0, 10).size(40, 40);
        gold.text("gold", "", 46, 0, 184, 34, 30);
        gold.text("perGold", "", 46, 36, 184, 22, 18);
        Component progress = w.component("progressNode", 500, 80);
        progress.loader("icon1", null, 0, 0, 56, 56);
        progress.component("bar", "bar", 64, 16);
        progress.loader("icon2", null, 444, 0, 56, 56);
        progress.text("title", "", 430, 56, 70, 22, 18).center();
        Component coins = w.component("coinPanel", 130, 100);
        coins.image("icon", "img/coin", 0, 2).size(28, 28);
        coins.text("title", "", 32, 0, 98, 30, 22);
        coins.text("title2", "", 0, 32, 130, 24, 18);
        coins.component("headBtn", "headBtn", 0, 62);
        // The Cash button is shrunk to 88 by 36 so it sits beside the 36-pixel head button.
        wordButton(coins, "moneyCountBgBtn", "hudBtn", 42, 62, "Cash").size(88, 36);
        w.component("layer", 540, 960);

        // The mainBtn controller swaps the bottom centre between the buy and the recycle button,
        // both placed at (270, 880).
        Component scene = w.component("主界面", 540, 960).controller("mainBtn", "buy", "recycle");
        scene.image("bg", "img/bg", 0, 0).size(540, 960);
        scene.component("levelNode", "levelNode", 12, 72);
        scene.component("perGold", "goldNode", 12, 8);
        scene.component("m_coinPanel", "coinPanel", 472, 58).pivot(0.5f, 0.5f);
        scene.component("progressNode", "progressNode", 20, 112);
        scene.component("parkLayer", "park", 15, 205);
        wordButton(scene, "m_shopBtn", "hudBtn", 8, 815, "Shop");
        wordButton(scene, "m_taskBtn", "taskBtn", 8, 882, "Tasks");
        wordButton(scene, "m_rouletteBtn", "hudBtn", 98, 815, "Wheel");
        wordButton(scene, "m_scratchCardBtn", "hudBtn", 98, 882, "Scratch");
        scene.component("m_quickBuyBtn", "quickBuy", 270, 880).pivot(0.5f, 0.5f).showOn("mainBtn", "buy");
        scene.component("m_recycleBtn", "recycleBtn", 270, 880).pivot(0.5f, 0.5f).showOn("mainBtn", "recycle");
        wordButton(scene, "m_driveBtn", "hudBtn", 356, 815, "Fly");
        scene.component("m_speedBtn", "speedBtn", 356, 882);
        wordButton(scene, "m_settingBtn", "hudBtn", 446, 815, "Settings");
        // An empty full-screen layer over the whole scene, tagged with a data string.
        scene.component("m_topLayer", "layer", 0, 0).data("{\"className\":\"FlyLayer\"}");

        // The text is offset by half its size, so an instance's position is the text's centre.
        w.component("floatText", 200, 40).text("title", "", -100, -20, 200, 40, 26).center();
        Component offline = w.component("offline", 540, 960);
        offline.image("bg", "img/panel", 50, 320).size(440, 320);
        wordText(offline, "heading", "Offline earnings", 50, 340, 440, 44, 30);
        offline.image("gold", "img/gold", 130, 412).size(44, 44);
        offline.text("reward", "", 180, 404, 240, 60, 40);
        wordButton(offline, "collectBtn", "bigBtn", 185, 520, "Collect");
        Component upgrade = w.component("upgrade", 540, 960);
        upgrade.image("bg", "img/panel", 50, 280).size(440, 400);
        wordText(upgrade, "heading", "Free upgrade", 50, 300, 440, 44, 30);
        upgrade.loader("icon", null, 210, 370, 120, 120);
        wordButton(upgrade, "videoBtn", "bigBtn", 80, 560, "Watch video");
        wordButton(upgrade, "closeBtn", "bigBtn", 290, 560, "Close");

        // Each arrow is offset by its own size, so the component's position is the arrow's tip:
        // the down arrow's tip at (20, 69) lands at (0, -1), the right arrow's at (-1, 0).
        w.component("指引/手指动画-下", 40, 70).image("arrow", "img/finger_down", -20, -70);
        w.component("指引/手指动画-右", 70, 40).image("arrow", "img/finger_right", -70, -20);
        Component mask = w.component("指引/mask", 540, 960);
        // Two 150-pixel frames, centred on their positions by the pivot, both starting at the
        // origin.
        mask.image("node1", "img/frame", 0, 0).size(150, 150).pivot(0.5f, 0.5f);
        mask.image("node2", "img/frame", 0, 0).size(150, 150).pivot(0.5f, 0.5f);
        Component maskMain = w.component("指引/maskMain", 540, 960);
        maskMain.image("bg", "img/black_bg", 0, 0).size(540, 960);
        maskMain.component("mask", "指引/mask", 0, 0);
        // The guide node stacks the darkened maskMain and the down finger over the full screen.
        Component head = w.component("指引/头像-指引节点", 540, 960);
        head.component("maskMain", "指引/maskMain", 0, 0);
        head.component("finger", "指引/手指动画-下", 0, 0);

        Component debug = w.component("测试功能界面", 540, 960);
        debug.list("list", 120, 120, 300, 720);
        w.write(res);
    }

    void shop() {
        packageId = "shoppk00";
        PackageWriter w = new PackageWriter("shop", packageId);
        w.image("panel", box(64, 64, PANEL, EDGE));
        w.image("row", box(64, 64, PAD, PAD_EDGE));
        w.image("lock", box(64, 64, GREY, EDGE));
        w.image("btn_up", box(64, 64, ORANGE, EDGE));
        w.image("btn_down", box(64, 64, ORANGE_DOWN, EDGE));
        button(w, "btn", 150, 56, "btn_up", "btn_down", 22, 0);
        // Status controller: the buy button shows on unlock, the grey plate with its Locked word
        // on lock, and neither on lockBuy.
        Component item = w.component("商店条目", 460, 100).controller("status", "lock", "lockBuy", "unlock");
        item.image("bg", "row", 0, 0).size(460, 100);
        item.loader("icon", null, 8, 6, 88, 88);
        item.text("level", "", 104, 10, 100, 30, 22);
        item.text("name", "", 104, 52, 180, 30, 22);
        item.component("buyBtn", "btn", 296, 22).showOn("status", "unlock");
        item.image("lockPlate", "lock", 296, 22).size(150, 56).showOn("status", "lock");
        wordText(item, "lockWord", "Locked", 296, 22, 150, 56, 20).showOn("status", "lock");
        Component window = w.component("商店界面", 540, 960);
        window.image("bg", "panel", 30, 100).size(480, 800);
        wordText(window, "heading", "Shop", 30, 112, 480, 40, 30);
        window.text("title", "", 30, 152, 480, 30, 20).center();
        window.list("list", 40, 190, 460, 620);
        wordButton(window, "close", "btn", 195, 826, "Close");
        w.write(res);
    }

    void speed() {
        packageId = "speedp00";
        PackageWriter w = new PackageWriter("speed", packageId);
        w.image("panel", box(64, 64, PANEL, EDGE));
        w.image("segment", box(64, 64, YELLOW, DARK));
        w.image("btn_up", box(64, 64, GREEN, EDGE));
        w.image("btn_down", box(64, 64, GREEN_DOWN, EDGE));
        w.image("finger", arrow(true));
        button(w, "btn", 180, 64, "btn_up", "btn_down", 20, 0);
        // Ten pages named 0 to 9, so the page name is the number of filled segments.
        Component bar = w.component("bar", 400, 40).controller("c1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
        // Segment i is listed on pages i+1 through 9: for i = 0 that is all nine pages, for i = 8
        // only page 9, so page k shows the first k segments. Segments sit 44 apart and are 42
        // wide, 396 pixels in all.
        for (int i = 0; i < 9; i++) {
            String[] pages = new String[9 - i];
            for (int p = i + 1; p <= 9; p++) pages[p - i - 1] = Integer.toString(p);
            bar.image("s" + i, "segment", i * 44, 0).size(42, 40).showOn("c1", pages);
        }
        w.component("guide", 40, 70).image("arrow", "finger", 0, 0);
        // The window's c1 controller has pages end1 and end2, but no child here is tied to them.
        Component window = w.component("加速界面", 540, 960).controller("c1", "end1", "end2");
        window.image("bg", "panel", 40, 240).size(460, 480);
        wordText(window, "heading", "Double speed", 40, 260, 460, 44, 30);
        window.component("bar", "bar", 70, 340);
        window.image("bottom", "panel", 60, 520).size(420, 100);
        wordButton(window, "buyBtn", "btn", 70, 430, "Use coins");
        wordButton(window, "videoBtn", "btn", 290, 430, "Watch video");
        window.component("m_guide", "guide", 360, 360);
        wordButton(window, "close", "btn", 180, 640, "Close");
        w.write(res);
    }

    /** The plane icons the task window's achievements show (plane/icon/planeN). */
    void plane(int planes) {
        // No words are registered here, so packageId is left as the previous builder set it.
        PackageWriter w = new PackageWriter("plane", "planepk0");
        for (int i = 1; i <= planes; i++) w.image("icon/plane" + i, planeIcon(i));
        w.write(res);
    }

    /** A button with its up and down look from the package's btn_up and btn_down. */
    static void plainButtons(PackageWriter w, int fill, int down) {
        // Adds only the panel and the two button images; each caller then builds its buttons with
        // button() from btn_up and btn_down.
        w.image("panel", box(64, 64, PANEL, EDGE));
        w.image("btn_up", box(64, 64, fill, EDGE));
        w.image("btn_down", box(64, 64, down, EDGE));
    }

    void setting() {
        packageId = "setting0";
        PackageWriter w = new PackageWriter("setting", packageId);
        plainButtons(w, GREEN, GREEN_DOWN);
        w.image("off", box(64, 64, GREY, EDGE));
        button(w, "btn", 300, 60, "btn_up", "btn_down", 22, 0);
        // switch combines the press controller with an on/off controller; on shows btn_up and off
        // the grey image, while the press pages have no image of their own.
        Component toggle = w.component("switch", 300, 60).button(CLICK).controller("button", "up", "down")
                .controller("switch", "on", "off");
        toggle.image("on", "btn_up", 0, 0).size(300, 60).showOn("switch", "on");
        toggle.image("off", "off", 0, 0).size(300, 60).showOn("switch", "off");
        toggle.text("title", "", 0, 0, 300, 60, 22).center();
        Component window = w.component("设置界面", 400, 960);
        window.image("bg", "panel", 0, 0).size(400, 960);
        wordText(window, "heading", "Settings", 0, 120, 400, 50, 32);
        wordButton(window, "languageBtn", "btn", 50, 200, "Language");
        wordButton(window, "effectBtn", "switch", 50, 280, "Sound");
        wordButton(window, "musicBtn", "switch", 50, 360, "Music");
        wordButton(window, "privacyBtn", "btn", 50, 440, "Privacy policy");
        wordButton(window, "termsBtn", "btn", 50, 520, "Terms of use");
        wordButton(window, "contactBtn", "btn", 50, 600, "Contact us");
        wordButton(window, "testBtn", "btn", 50, 680, "Test");
        w.write(res);
    }

    void languageSelect() {
        packageId = "langsel0";
        PackageWriter w = new PackageWriter("language_select", packageId);
        plainButtons(w, PAD, PAD_EDGE);
        w.image("selected", frame(64, 64, YELLOW));
        button(w, "btn", 200, 60, "btn_up", "btn_down", 22, 0);
        Component item = w.component("语言选中按钮", 400, 70).button(CLICK).controller("button", "up", "down")
                .controller("isSelect", "no", "yes").controller("icon", LANGUAGES);
        item.image("up", "btn_up", 0, 0).size(400, 70).showOn("button", "up");
        item.image("down", "btn_down", 0, 0).size(400, 70).showOn("button", "down");
        item.image("selected", "selected", 0, 0).size(400, 70).showOn("isSelect", "yes");
        item.text("title", "", 16, 0, 60, 70, 18);
        for (int i = 0; i < LANGUAGES.length; i++) {
            // Names come from LANGUAGE_NAMES rather than WORDS, so they are not registered in
            // languageMeta and read the same in every language.
            item.text("name" + i, LANGUAGE_NAMES[i], 0, 0, 400, 70, 26).center().showOn("icon", LANGUAGES[i]);
        }
        Component window = w.component("语言选择页面", 540, 960);
        window.image("bg", "panel", 50, 120).size(440, 720);
        wordText(window, "heading", "Language", 50, 135, 440, 50, 32);
        window.list("m_itemList", 70, 200, 400, 540);
        wordButton(window, "closeBtn", "btn", 170, 760, "Close");
        w.write(res);
    }

    void evaluate() {
        packageId = "evalua00";
        PackageWriter w = new PackageWriter("evaluate", packageId);
        plainButtons(w, GREEN, GREEN_DOWN);
        w.image("star_off", star(64, GREY));
        w.image("star_on", star(64, YELLOW));
        w.image("finger", arrow(true));
        button(w, "btn", 180, 60, "btn_up", "btn_down", 22, 0);
        button(w, "smallBtn", 50, 50, "btn_up", "btn_down", 22, 0);
        // c1 picks the grey or the yellow star; no image is tied to the button controller.
        Component star = w.component("star", 64, 64).button(CLICK).controller("button", "up", "down").controller("c1", "off", "on");
        star.image("off", "star_off", 0, 0).showOn("c1", "off");
        star.image("on", "star_on", 0, 0).showOn("c1", "on");
        Component stars = w.component("stars", 400, 150).controller("showFinger", "yes", "no");
        // Five stars 84 apart and 64 wide: the last ends at 4 * 84 + 64 = 400, the component's
        // width.
        for (int i = 0; i < 5; i++) stars.component("node" + i, "star", i * 84, 80);
        stars.image("finger", "finger", 354, 4).showOn("showFinger", "yes");
        // On page jumpGp the Rate button shows, on feedback the Feedback button in the same place,
        // and on rate neither; Cancel, the close button and the stars show on all three pages.
        Component window = w.component("评分引导界面", 540, 960).controller("state", "rate", "feedback", "jumpGp");
        window.image("bg", "panel", 50, 280).size(440, 400);
        wordText(window, "heading", "Rate us", 50, 300, 440, 50, 32);
        // Its title is a plain X, with no word entry.
        window.component("closeBtn", "smallBtn", 430, 290).text("X");
        window.component("starList", "stars", 70, 340);
        wordButton(window, "goGpBtn", "btn", 75, 560, "Rate").showOn("state", "jumpGp");
        wordButton(window, "feedbackBtn", "btn", 75, 560, "Feedback").showOn("state", "feedback");
        wordButton(window, "cancelBtn", "btn", 285, 560, "Cancel");
        w.write(res);
    }

    void loadingSure() {
        packageId = "loadsur0";
        PackageWriter w = new PackageWriter("loading_sure", packageId);
        plainButtons(w, GREEN, GREEN_DOWN);
        w.image("no_up", box(64, 64, RED, EDGE));
        w.image("no_down", box(64, 64, RED_DOWN, EDGE));
        w.image("link_up", box(64, 64, PANEL, PAD_EDGE));
        w.image("link_down", box(64, 64, DARK, PAD_EDGE));
        button(w, "btn", 180, 64, "btn_up", "btn_down", 22, 0);
        button(w, "noBtn", 180, 64, "no_up", "no_down", 22, 0);
        button(w, "link", 360, 50, "link_up", "link_down", 20, 0);
        Component window = w.component("加载页GP规范", 540, 960);
        window.image("bg", "panel", 40, 300).size(460, 380);
        wordText(window, "heading", "Please accept to play", 40, 320, 460, 50, 28);
        wordButton(window, "privacyLineBtn", "link", 90, 390, "Privacy policy");
        wordButton(window, "termsLineBtn", "link", 90, 460, "Terms of use");
        wordButton(window, "noBtn", "noBtn", 70, 570, "Decline");
        wordButton(window, "yesBtn", "btn", 290, 570, "Accept");
        w.write(res);
    }

    void drivePlane() {
        packageId = "drivepl0";
        PackageWriter w = new PackageWriter("drive_plane", packageId);
        plainButtons(w, GREEN, GREEN_DOWN);
        w.image("screen", box(135, 240, PANEL, EDGE));
        w.image("row", box(64, 64, PAD, PAD_EDGE));
        w.image("doing", box(64, 64, GREY, EDGE));
        w.image("reward_up", box(64, 64, ORANGE, EDGE));
        w.image("reward_down", box(64, 64, ORANGE_DOWN, EDGE));
        // Named img/bar_bg and img/bar because the bar() call below refers to those names.
        w.image("img/bar_bg", box(8, 8, DARK, DARK));
        w.image("img/bar", box(8, 8, YELLOW, YELLOW));
        w.image("gold", circle(32, GOLD, 0xb8860bff));
        w.image("trail", box(64, 8, WHITE, WHITE));
        // Three sky colours become sky1 to sky3, one for each page of flyScene's scene controller.
        int[] skies = {0x87ceebff, 0xf4a460ff, 0x191970ff};
        for (int i = 0; i < skies.length; i++) w.image("sky" + (i + 1), box(64, 64, skies[i], skies[i]));
        button(w, "btn", 150, 56, "btn_up", "btn_down", 22, 0);
        button(w, "doingBtn", 150, 56, "doing", "doing", 22, 0);
        button(w, "rewardBtn", 150, 56, "reward_up", "reward_down", 22, 0);
        bar(w, "progress", 300, 20, 14);
        // Entry state: Start shows on idle, the plain doing button on doing and Collect on done,
        // all three at (318, 27).
        Component entry = w.component("entry", 480, 110).controller("state", "idle", "doing", "done");
        entry.image("bg", "row", 0, 0).size(480, 110);
        entry.text("title", "", 12, 8, 300, 34, 24);
        entry.image("gold", "gold", 12, 62);
        entry.text("reward", "", 50, 58, 130, 40, 22);
        entry.text("totalTime", "", 180, 58, 130, 40, 22);
        wordButton(entry, "startBtn", "btn", 318, 27, "Start").showOn("state", "idle");
        entry.component("doingBtn", "doingBtn", 318, 27).showOn("state", "doing");
        wordButton(entry, "rewardBtn", "rewardBtn", 318, 27, "Collect").showOn("state", "done");
        Component entries = w.component("entries", 480, 460);
        // Four entries 115 apart, each 110 high: the last ends at 3 * 115 + 110 = 455, inside the
        // 460 height.
        for (int i = 0; i < 4; i++) entries.component("entry" + i, "entry", 0, i * 115);
        Component flyState = w.component("flyState", 480, 60).controller("state", "idle", "flying");
        wordText(flyState, "word", "Flying", 0, 0, 160, 30, 22).showOn("state", "flying");
        flyState.text("timeText", "", 160, 0, 160, 30, 22).showOn("state", "flying");
        flyState.component("progress", "progress", 90, 34).showOn("state", "flying");
        Component flyScene = w.component("flyScene", 480, 200).controller("scene", "scene1", "scene2", "scene3")
                .controller("flyState", "stop", "flying");
        for (int i = 1; i <= 3; i++) flyScene.image("sky" + i, "sky" + i, 0, 0).size(480, 200).showOn("scene", "scene" + i);
        // Three trails, each 20 further right and 30 lower, show only on the flying page, whatever
        // the sky.
        for (int i = 0; i < 3; i++) flyScene.image("trail" + i, "trail", 60 + i * 20, 70 + i * 30).size(120, 6).showOn("flyState", "flying");
        w.component("planeIcon", 120, 120).label().loader("icon", null, 0, 0, 120, 120);
        Component window = w.component("赚钱界面", 540, 960);
        window.image("bg", "screen", 0, 0).size(540, 960);
        wordText(window, "heading", "Fly", 0, 14, 540, 40, 30);
        window.component("flyScene", "flyScene", 30, 60);
        window.component("icon", "planeIcon", 210, 100);
        window.component("flyState", "flyState", 30, 270);
        // Unlike the other lists, this one is also given the entries component built above.
        window.list("listView", 30, 340, 480, 480, "entries");
        wordButton(window, "closeBtn", "btn", 195, 860, "Close");
        w.write(res);
    }

    void task() {
        packageId = "taskpk00";
        PackageWriter w = new PackageWriter("task", packageId);
        plainButtons(w, GREEN, GREEN_DOWN);
        w.image("screen", box(135, 240, PANEL, EDGE));
        w.image("row", box(64, 64, PAD, PAD_EDGE));
        w.image("grey", box(64, 64, GREY, EDGE));
        w.image("double_up", box(64, 64, ORANGE, EDGE));
        w.image("double_down", box(64, 64, ORANGE_DOWN, EDGE));
        // The task package builds its own taskBar from bar_bg and bar instead of calling bar(), so
        // it needs no img/ names.
        w.image("bar_bg", box(8, 8, DARK, DARK));
        w.image("bar", box(8, 8, YELLOW, YELLOW));
        w.image("gold", circle(32, GOLD, 0xb8860bff));
        w.image("coin", circle(32, COIN, 0x1e8449ff));
        w.image("img/icon/icon_shop", box(64, 64, ORANGE, WHITE));
        w.image("img/icon/icon_parkfull", box(64, 64, PAD, WHITE));
        w.image("img/icon/icon_task", box(64, 64, GREEN, WHITE));
        button(w, "btn", 120, 50, "btn_up", "btn_down", 20, 0);
        button(w, "tab", 240, 50, "btn_up", "btn_down", 22, 0);
        button(w, "dayBtn", 60, 36, "btn_up", "btn_down", 16, 0);
        button(w, "greyBtn", 60, 36, "grey", "grey", 18, 0);
        button(w, "doubleBtn", 60, 36, "double_up", "double_down", 14, 0);
        Component taskBar = w.component("taskBar", 200, 20).progressBar();
        taskBar.image("bg", "bar_bg", 0, 0).size(200, 20);
        taskBar.image("bar", "bar", 0, 0).size(200, 20).fill();
        // The current value fills the bar's left half and the target its right half.
        taskBar.text("value", "", 0, 0, 100, 20, 14);
        taskBar.text("target", "", 100, 0, 100, 20, 14);
        // rewardType picks the coin or the gold icon; state picks Go on idle, Collect on collect
        // and Done on complete, all at the same place.
        Component row = w.component("任务/任务条目", 500, 110).controller("rewardType", "coin", "gold")
                .controller("state", "idle", "collect", "complete");
        row.image("bg", "row", 0, 0).size(500, 110);
        row.loader("icon", null, 10, 23, 64, 64);
        row.text("desc", "", 86, 8, 270, 34, 20);
        row.image("coin", "coin", 86, 46).showOn("rewardType", "coin");
        row.image("gold", "gold", 86, 46).showOn("rewardType", "gold");
        row.text("reward", "", 124, 44, 200, 34, 20);
        row.component("progress", "taskBar", 86, 82);
        wordButton(row, "goBtn", "btn", 370, 30, "Go").showOn("state", "idle");
        wordButton(row, "collectBtn", "btn", 370, 30, "Collect").showOn("state", "collect");
        wordText(row, "done", "Done", 370, 30, 120, 50, 20).showOn("state", "complete");
        Component achievement = w.component("任务/成就条目", 500, 110).controller("state", "idle", "collect", "complete");
        achievement.image("bg", "row", 0, 0).size(500, 110);
        achievement.loader("icon", null, 10, 15, 80, 80);
        achievement.text("desc", "", 100, 10, 260, 40, 20);
        achievement.image("coin", "coin", 100, 58);
        achievement.text("reward", "", 138, 56, 200, 34, 20);
        // An achievement shows a Locked word on idle where a task row shows a Go button.
        wordText(achievement, "locked", "Locked", 370, 30, 120, 50, 20).showOn("state", "idle");
        wordButton(achievement, "collectBtn", "btn", 370, 30, "Collect").showOn("state", "collect");
        wordText(achievement, "done", "Done", 370, 30, 120, 50, 20).showOn("state", "complete");
        w.component("tips", 60, 24).text("title", "", 0, 0, 60, 24, 16).center();
        // In normal_sign_in the tips and btn show, in double_sign_in the tips and the Double
        // button, in had_sign_in only Done, and in not_yet_sign_in only btn.
        Component day = w.component("day", 66, 130).controller("state", "normal_sign_in", "double_sign_in", "had_sign_in", "not_yet_sign_in");
        day.image("bg", "row", 0, 0).size(66, 130);
        // The word keeps its {index} placeholder in every language; vars acts on this text child.
        wordText(day, "dayText", "Day {index}", 0, 6, 66, 24, 14).vars();
        day.component("tips", "tips", 3, 36).showOn("state", "normal_sign_in", "double_sign_in");
        day.component("btn", "dayBtn", 3, 76).showOn("state", "normal_sign_in", "not_yet_sign_in");
        wordButton(day, "doubleBtn", "doubleBtn", 3, 76, "Double").showOn("state", "double_sign_in");
        wordText(day, "done", "Done", 0, 76, 66, 36, 16).showOn("state", "had_sign_in");
        // boxBtn is placed on the same spot as the other buttons but starts hidden.
        day.component("boxBtn", "greyBtn", 3, 76).visible(false);
        Component signIn = w.component("signIn", 500, 200);
        // Seven days, day1 to day7, 72 apart and 66 wide: the last ends at 432 + 66 = 498, inside
        // the 500 width.
        for (int i = 0; i < 7; i++) signIn.component("day" + (i + 1), "day", i * 72, 0);
        wordText(signIn, "streak", "Streak", 0, 140, 120, 40, 20);
        signIn.text("continueDayText", "", 120, 140, 40, 40, 22);
        signIn.text("dayText", "", 160, 140, 60, 40, 20);
        wordText(signIn, "tomorrow", "Tomorrow", 240, 140, 140, 40, 20);
        signIn.text("tomorrowReward", "", 380, 140, 100, 40, 22);
        Component window = w.component("任务界面", 540, 960).controller("tab", "task", "achievement");
        window.image("bg", "screen", 0, 0).size(540, 960);
        wordText(window, "heading", "Tasks", 0, 14, 540, 40, 30);
        window.component("signIn", "signIn", 20, 60);
        // Both tabs are tied to pages of the window's tab controller, and the same pages switch
        // between the two lists below.
        wordButton(window, "taskTab", "tab", 20, 270, "Tasks").selects("tab", "task");
        wordButton(window, "achievementTab", "tab", 280, 270, "Achievements").selects("tab", "achievement");
        window.list("taskListView", 20, 330, 500, 510).showOn("tab", "task");
        window.list("achievementListView", 20, 330, 500, 510).showOn("tab", "achievement");
        wordButton(window, "closeBtn", "tab", 150, 870, "Close");
        w.write(res);
    }

    // ---- plane skeletons: binary spine data as spine-libgdx 4.0 reads it ----

    void spine(int planes) throws IOException {
        FileHandle dir = res.child("spine/cat_all");
        // Atlas cells are 96 pixels, eight to a row, with the row count rounded up: 20 planes give
        // 3 rows and a 768 by 288 page.
        int size = 96, columns = 8, rows = (planes + columns - 1) / columns;
        Pixmap page = new Pixmap(columns * size, rows * size, Pixmap.Format.RGBA8888);
        // libgdx atlas text: the page image's name and settings, then one region per plane with
        // its bounds.
        StringBuilder atlas = new StringBuilder("cat_all.png\nsize: " + page.getWidth() + "," + page.getHeight()
                + "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
        for (int i = 1; i <= planes; i++) {
            // Plane i goes in cell i-1, row by row: plane 10 lands at (96, 96).
            int x = (i - 1) % columns * size, y = (i - 1) / columns * size;
            drawPlane(page, x, y, size, planeColor(i));
            // Region names planeN match the paths that the skins below ask for.
            atlas.append("plane").append(i).append("\n  bounds: ").append(x).append(',').append(y).append(',')
                    .append(size).append(',').append(size).append('\n');
        }
        PixmapIO.writePNG(dir.child("cat_all.png"), page);
        dir.child("cat_all.atlas").writeString(atlas.toString(), false);

        // Skel keeps the whole file in memory; floats and ints go out big-endian through
        // DataOutputStream, and counts and indexes as varints.
        Skel out = new Skel();
        // Header: a zero hash, the version string, then bounds x -50, y 0, width 100, height 100,
        // which enclose the 90-pixel region standing on the bone (x -45 to 45, y 0 to 90), and
        // false for no nonessential data.
        out.d.writeLong(0);
        out.string("4.0.64");
        out.d.writeFloat(-50);
        out.d.writeFloat(0);
        out.d.writeFloat(100);
        out.d.writeFloat(100);
        out.d.writeBoolean(false);
        // the string table: the attachment name, then one name per plane (skin and region)
        out.varint(planes + 1);
        out.string("plane");
        for (int i = 1; i <= planes; i++) out.string("plane" + i);
        // one bone "root"
        out.varint(1);
        out.string("root");
        // Rotation, x, y, scale x and y, shear x and y, and length; then transform mode 0 and
        // false for not skin-required.
        for (float f : new float[]{0, 0, 0, 1, 1, 0, 0, 0}) out.d.writeFloat(f);
        out.varint(0);
        out.d.writeBoolean(false);
        // one slot "plane" on it, showing the attachment "plane"
        out.varint(1);
        out.string("plane");
        // The slot sits on bone 0; a colour of -1 has all bits set, opaque white, and a dark
        // colour of -1 means none; 1 names "plane" as its attachment and 0 picks the normal blend.
        out.varint(0);
        out.d.writeInt(-1);
        out.d.writeInt(-1);
        out.varint(1);
        out.varint(0);
        // no constraints, no default skin
        out.varint(0);
        out.varint(0);
        out.varint(0);
        out.varint(0);
        // skin "planeN": the slot's attachment "plane" is region "planeN", 90 high, above the bone
        out.varint(planes);
        for (int i = 1; i <= planes; i++) {
            // The skin's name reference i + 1, then four zero counts of the bones and constraints
            // it needs.
            out.varint(i + 1);
            for (int n = 0; n < 4; n++) out.varint(0);
            // One slot entry: slot 0 with one attachment keyed "plane" (reference 1). The
            // attachment's own name reference 0 falls back to that key, type byte 0 marks a
            // region, and reference i + 1 sets its path to planeN.
            out.varint(1);
            out.varint(0);
            out.varint(1);
            out.varint(1);
            out.varint(0);
            out.d.writeByte(0);
            out.varint(i + 1);
            // Rotation 0, x 0, y 45, scale 1 and 1, width and height 90: the region is centred 45
            // above the bone, so its bottom edge rests on it. The -1 after it is opaque white.
            for (float f : new float[]{0, 0, 45, 1, 1, 90, 90}) out.d.writeFloat(f);
            out.d.writeInt(-1);
        }
        // no events; one animation "stand": the bone bobs 6 up and back in 1.2 s
        out.varint(0);
        out.varint(1);
        out.string("stand");
        out.varint(1);
        // Zero slot timelines, then one bone, index 0, with one timeline of type byte 3 holding
        // three frames and no bezier curves.
        out.varint(0);
        out.varint(1);
        out.varint(0);
        out.varint(1);
        out.d.writeByte(3);
        out.varint(3);
        out.varint(0);
        // Frames as time and value: (0, 0), (0.6, 6) and (1.2, 0). Each curve byte 0 between two
        // frames makes that step linear, so the bone rises 6 over 0.6 s and is back at 0 by 1.2 s.
        for (float f : new float[]{0, 0, 0.6f, 6}) out.d.writeFloat(f);
        out.d.writeByte(0);
        out.d.writeFloat(1.2f);
        out.d.writeFloat(0);
        out.d.writeByte(0);
        // Zero counts for the animation's remaining timeline kinds.
        for (int n = 0; n < 7; n++) out.varint(0);
        dir.child("cat_all.skel").writeBytes(out.buf.toByteArray(), false);
    }

    static class Skel {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final DataOutputStream d = new DataOutputStream(buf);

        /**
         * Writes seven bits at a time, low bits first, and sets the high bit on every byte but the
         * last: 300 becomes 0xAC then 0x02. The unsigned shift makes a negative value end after
         * five bytes instead of looping forever.
         */
        void varint(int v) throws IOException {
            while (v >>> 7 != 0) {
                d.writeByte((v & 0x7f) | 0x80);
                v >>>= 7;
            }
            d.writeByte(v);
        }

        /** Length plus one, then the characters (ASCII here). */
        void string(String s) throws IOException {
            // Length plus one leaves 0 free to mean a null string. writeBytes keeps only the low
            // byte of each char, so the count matches the bytes written only for ASCII text such
            // as the names used here.
            varint(s.length() + 1);
            d.writeBytes(s);
        }
    }

    /** White sparks around the lucky star, their texture the package image particles/whiteStar. */
    void particles() {
        StringBuilder plist = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>\n");
        // Thirty particles living 0.8 s, give or take 0.3, moving at 150; an angle variance of 180
        // degrees covers the whole circle, so they fly out all around, shrinking from 40 to 8
        // while fading to alpha 0.
        String[][] values = {{"maxParticles", "integer", "30"}, {"particleLifespan", "real", "0.8"},
                {"particleLifespanVariance", "real", "0.3"}, {"speed", "real", "150"}, {"angleVariance", "real", "180"},
                {"startParticleSize", "real", "40"}, {"finishParticleSize", "real", "8"}, {"finishColorAlpha", "real", "0"},
                {"textureFileName", "string", "whiteStar.png"}};
        // Each value becomes a key followed by an element named after its type, for example
        // <key>maxParticles</key><integer>30</integer>.
        for (String[] v : values) {
            plist.append("<key>").append(v[0]).append("</key><").append(v[1]).append('>').append(v[2])
                    .append("</").append(v[1]).append(">\n");
        }
        res.child("particles/whiteStar.plist").writeString(plist.append("</dict></plist>\n").toString(), false);
    }
}
