package androidx.appcompat.app;

/**
 * Stand-in for AndroidX AppCompat's ActionBar (an AAR): hands on to the framework's action bar.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        bar.hide();
    }
}
