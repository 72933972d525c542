package unnamed;

import com.calrivio.tween.TweenFactory;
import com.lannonia.LayoutUtils;
import com.lannonia.UiElement;

/**
 * A short message in the middle of the screen that fades out after two seconds.
 */
public class ToastView extends UiElement {
    public ToastView(String text) {
        loadLayout("common/toast");
        setTitle(text);
        LayoutUtils.setPosition(this, LayoutUtils.centerX(this, screen.getWidth() * 0.5f),
                LayoutUtils.middleY(this, screen.getHeight() * 0.5f));
        // A 1.5 s wait plus a 0.5 s fade make the two seconds; then the view removes itself.
        addTween(TweenFactory.sequence(TweenFactory.delay(1.5f), TweenFactory.fadeTo(0.5f, 0), TweenFactory.removeSelf()));
    }
}
