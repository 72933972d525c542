/*
 * Shows the rating prompt: five star buttons and four action buttons, each reporting through the
 * StatReporter with the source given in setArgs. Picking a star lights it and every star before
 * it, locks all stars, hides the finger hint and switches the page state, to jumpGp for five stars
 * and to feedback for fewer. Every action button detaches the page; goGpBtn also marks the
 * evaluation done and calls rateApp.
 */
package unnamed;

import com.lannonia.Button2;
import com.lannonia.UiElement;
import com.lordetra.xmuso.xfly.StatReporter;

public class RateUsPage extends BaseMainWindow {

    private StatReporter analytics;
    private boolean rated;
    private int source;

    public RateUsPage() {
        screen.preloadScene("res/evaluate.fui");
        loadLayout("evaluate/评分引导界面");
    }

    @Override
    public void setArgs(Object[] params) {
        super.setArgs(params);
        if (params != null && params.length > 0) {
            // A non-Integer first argument throws ClassCastException; without arguments source
            // stays 0.
            source = (Integer)params[0];
        }
    }

    @Override
    protected void onInit() {
        analytics = mainStage.adActionHandler.presenters;
        analytics.reportWithValue("gp_rate_show", source);
        final UiElement star_list = getChildByPath(new String[]{"starList"});
        for(int i = 0; i < 5; ++i) {
            // The loop index is copied to a final local so each listener keeps its own star; for
            // example, tapping node2 reports 3 and lights node0 to node2.
            final int index = i;
            ((Button2)star_list.getChildByPath(new String[]{"node" + i})).addActionListener(button -> {
                rated = true;
                analytics.reportWithTwoValues("gp_rate_rate", source, index + 1);
                for(int i2 = 0; i2 <= index; ++i2) {
                    star_list.getChildByPath(new String[]{"node" + i2}).painter.setStringVariable("c1", "on");
                }

                for(int i2 = 0; i2 < 5; ++i2) {
                    star_list.getChildByPath(new String[]{"node" + i2}).setGearsEnabled(false);
                }

                star_list.painter.setStringVariable("showFinger", "no");
                if (index != 4) {
                    painter.setStringVariable("state", "feedback");
                } else {
                    painter.setStringVariable("state", "jumpGp");
                }

            });
        }

    }

    @Override
    protected void onShow() {
        ((Button2)this.getChildByPath(new String[]{"goGpBtn"})).addActionListener(button -> {
            player.evaluatePresenter.markEvaluated();
            mainStage.sdk.rateApp(source);
            analytics.reportWithValue("gp_rate_gp", source);
            RateUsPage.this.detach();
        });
        ((Button2)this.getChildByPath(new String[]{"cancelBtn"})).addActionListener(button -> {
            analytics.reportWithValue("gp_rate_cancel", source);
            RateUsPage.this.detach();
        });
        ((Button2)this.getChildByPath(new String[]{"closeBtn"})).addActionListener(button -> {
            // Reports 1 when a star was picked before closing, 2 otherwise.
            analytics.reportWithTwoValues("gp_rate_close", source, rated ? 1 : 2);
            RateUsPage.this.detach();
        });
        ((Button2)this.getChildByPath(new String[]{"feedbackBtn"})).addActionListener(button -> {
            analytics.reportWithValue("gp_rate_feedback", source);
            RateUsPage.this.detach();
            mainStage.sdk.sendFeedback();
        });
    }
}
