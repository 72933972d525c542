/*
 * Shows a full-screen consent page with agree, decline, privacy-policy and terms buttons. The
 * constructor loads the layout, sizes the page to the screen, and registers a size listener that
 * onDispose removes. onShow wires the buttons to an optional Callback2 and to the MainStage sdk.
 */
package unnamed;

import com.lannonia.Button2;
import com.lannonia.UiElement;
import com.lannonia.Window2;
import com.lordetra.xmuso.xfly.MainStage;

public class PrivacyDialogPage extends Window2 {

    private final UiElement.SizeListener refreshListener;
    private Callback2 callback;
    private MainStage page;

    public PrivacyDialogPage() {
        screen.preloadScene("res/loading_sure.fui");
        loadLayout("loading_sure/加载页GP规范");
        // The screen is cast to MainStage so the link buttons can reach its sdk.
        page = (MainStage) screen;
        setSize(getWidth(),screen.getHeight());
        // The listener is kept in a field so onDispose can remove the same instance.
        refreshListener = e -> refreshLayout();
        screen.addSizeListener(refreshListener);
    }

    @Override
    protected void onInit() {

    }

    @Override
    public void onDispose() {
        super.onDispose();
        screen.removeSizeListener(refreshListener);
    }

    @Override
    protected void onShow() {
        //不同意
        ((Button2)getChildByPath("noBtn")).addActionListener(i -> {
            // Decline detaches the page before it notifies the callback. Agree does not detach, so
            // closing the page after agreement is up to the callback.
            detach();
            if (callback != null)
                callback.onCancel();
        });
        //同意
        ((Button2)getChildByPath("yesBtn")).addActionListener(i -> {
            if (callback != null)
                callback.onConfirm();
        });
        //隐私政策点击
        ((Button2)getChildByPath("privacyLineBtn")).addActionListener(i -> {
            page.sdk.openPrivacyPolicy();
        });
        //用户协议点击
        ((Button2)getChildByPath("termsLineBtn")).addActionListener(i -> {
            page.sdk.openTerms();
        });
    }

    /**
     * 刷新布局
     */
    public void refreshLayout(){
        // The background is resized only if one exists; the page itself always takes the full
        // screen size.
        if(background != null){
            background.setSize(screen.getWidth(),screen.getHeight());
        }
        setSize(screen.getWidth(),screen.getHeight());
    }

    public interface Callback2 {

        /**
         * 确定
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();

    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
