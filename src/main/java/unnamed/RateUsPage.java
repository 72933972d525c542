package unnamed;

import com.lannonia.Button2;
import com.lannonia.UiElement;
import com.lordetra.xmuso.xfly.StatReporter;

/**
 * Rating prompt; source is the first argument and tags every reported event.
 */
public class RateUsPage extends BasePopup {

    private StatReporter analytics;
    private boolean rated;
    private int source;

    public RateUsPage() {
        fuiLoader.loadPackage("res/evaluate.fui");
        setComponentName("evaluate/评分引导界面");
    }

    @Override
    public void setArgs(Object[] params) {
        super.setArgs(params);
        if (params != null && params.length > 0) {
            source = (Integer)params[0];
        }
    }

    @Override
    protected void onInit() {
        analytics = Game.statistics.reporter;
        analytics.reportWithValue("gp_rate_show", source);
        // Five star buttons named node0 to node4.
        final UiElement star_list = getChildByPath(new String[]{"starList"});
        for(int i = 0; i < 5; ++i) {
            final int index = i;
            ((Button2)star_list.getChildByPath(new String[]{"node" + i})).addDisposeListener(button -> {
                rated = true;
                analytics.reportWithTwoValues("gp_rate_rate", source, index + 1);
                for(int i2 = 0; i2 <= index; ++i2) {
                    star_list.getChildByPath(new String[]{"node" + i2}).painter.setControllerPage("c1", "on");
                }

                for(int i2 = 0; i2 < 5; ++i2) {
                    star_list.getChildByPath(new String[]{"node" + i2}).setGearsEnabled(false);
                }

                star_list.painter.setControllerPage("showFinger", "no");
                // Only five stars lead to the store page; one to four stars lead to feedback.
                if (index != 4) {
                    painter.setControllerPage("state", "feedback");
                } else {
                    painter.setControllerPage("state", "jumpGp");
                }

            });
        }

    }

    @Override
    protected void onShow() {
        ((Button2)this.getChildByPath(new String[]{"goGpBtn"})).addDisposeListener(button -> {
            Game.rateManager.markRated(source);
            Platform.market.openStorePage();
            analytics.reportWithValue("gp_rate_gp", source);
            RateUsPage.this.close();
        });
        ((Button2)this.getChildByPath(new String[]{"cancelBtn"})).addDisposeListener(button -> {
            analytics.reportWithValue("gp_rate_cancel", source);
            RateUsPage.this.close();
        });
        ((Button2)this.getChildByPath(new String[]{"closeBtn"})).addDisposeListener(button -> {
            // Close reports 1 if a star was tapped before, otherwise 2.
            analytics.reportWithTwoValues("gp_rate_close", source, rated ? 1 : 2);
            RateUsPage.this.close();
        });
        ((Button2)this.getChildByPath(new String[]{"feedbackBtn"})).addDisposeListener(button -> {
            analytics.reportWithValue("gp_rate_feedback", source);
            RateUsPage.this.close();
            Game.rateManager.openFeedback();
        });
    }
}
