/*
 * Fans out scrolling comment items to registered DanmakuDrawHelper instances, held only through
 * weak references so a registration does not keep a helper alive. register clears the helper
 * before storing it, showDanmaku builds a separate DrawItem for each live helper, and release
 * frees every live helper and drops the list. After release, register only clears the helper and
 * showDanmaku does nothing. Styling uses the application context, so the controller holds no
 * Activity.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.danmaku.model.DanmakuEntity;
import com.ji.rewardsdk.common.danmaku.model.DanmakuSpanHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class DanmakuController {
    private Context context;
    private ArrayList<WeakReference<DanmakuDrawHelper>> listeners;

    public DanmakuController(Context context) {
        this.context = context.getApplicationContext();
        listeners = new ArrayList<>();
    }

    /**
     * A null helper is still stored, as a weak reference to null, which showDanmaku and release
     * skip.
     */
    public void register(DanmakuDrawHelper controller) {
        if (controller != null) {
            controller.clear();
        }
        if (listeners != null) {
            listeners.add(new WeakReference<>(controller));
        }
    }

    public void release() {
        if (listeners != null) {
            Iterator<WeakReference<DanmakuDrawHelper>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<DanmakuDrawHelper> reference = iterator.next();
                if (reference != null) {
                    DanmakuDrawHelper drawHelper = reference.get();
                    if (drawHelper != null) {
                        drawHelper.release();
                    }
                }
            }
            listeners.clear();
            listeners = null;
        }
        context = null;
    }

    /**
     * Every registered helper that is still alive receives its own item; isImportant is not
     * consulted. With no helper registered, nothing is shown.
     */
    public void showDanmaku(DanmakuEntity entity, boolean isImportant) {
        if (listeners != null) {
            for (WeakReference<DanmakuDrawHelper> reference : listeners) {
                // The helper may already be collected; in that case it is skipped.
                DanmakuDrawHelper drawHelper = reference != null ? reference.get() : null;
                if (drawHelper == null) {
                    continue;
                }
                // Built inside the loop, so each live helper receives its own DrawItem object and
                // none is shared.
                DrawItem item = buildDanmakuConfig(entity);
                if (item != null) {
                    drawHelper.addItem(item);
                }
            }
        }
    }

    /**
     * Each item gets type 1, speed 50, a 30 dp height, 14 sp white text, the rounded background,
     * 15 dp left and right padding and 3 dp top and bottom padding. Entities with content become a
     * spannable sized with 18 sp; without content the plain text is used.
     */
    private DrawItem buildDanmakuConfig(final DanmakuEntity danmakuEntity) {
        DrawItem danmakuItem = new DrawItem();

        danmakuItem.setType(1);
        danmakuItem.setSpeed(50);
        danmakuItem.height = DisplayUtils.dp2px(context, 30);
        if (danmakuEntity.getType() == 0) {
            danmakuItem.textSize = DisplayUtils.sp2px(context, 14);
            danmakuItem.textColor = ContextCompat.getColor(context, R.color.ji_color_ffffff);
            danmakuItem.textPadding = DisplayUtils.dp2px(context, 5);
            if (danmakuEntity.getContent() != null) {
                danmakuItem.text = DanmakuSpanHelper.buildSpannable(context, danmakuEntity.getContent(), DisplayUtils.sp2px(context, 18), false);
            } else {
                danmakuItem.text = danmakuEntity.getText();
            }
            danmakuItem.background = ContextCompat.getDrawable(context, R.drawable.ji_corners_danmu);
            danmakuItem.paddingLeft = DisplayUtils.dp2px(context, 15);
            danmakuItem.paddingTop = DisplayUtils.dp2px(context, 3);
            danmakuItem.paddingBottom = DisplayUtils.dp2px(context, 3);
            danmakuItem.paddingRight = DisplayUtils.dp2px(context, 15);
            danmakuItem.setHighlighted(false);
        } else {
            danmakuItem.textSize = DisplayUtils.sp2px(context, 14);
            danmakuItem.textColor = ContextCompat.getColor(context, R.color.ji_color_ffffff);
            danmakuItem.textPadding = DisplayUtils.dp2px(context, 5);
            if (danmakuEntity.getContent() != null) {
                danmakuItem.text = DanmakuSpanHelper.buildSpannable(context, danmakuEntity.getContent(), DisplayUtils.sp2px(context, 18), false);
            } else {
                danmakuItem.text = danmakuEntity.getText();
            }
            danmakuItem.background = ContextCompat.getDrawable(context, R.drawable.ji_corners_danmu);
            danmakuItem.paddingLeft = DisplayUtils.dp2px(context, 15);
            danmakuItem.paddingTop = DisplayUtils.dp2px(context, 3);
            danmakuItem.paddingBottom = DisplayUtils.dp2px(context, 3);
            danmakuItem.paddingRight = DisplayUtils.dp2px(context, 15);
            danmakuItem.setHighlighted(false);
        }
        return danmakuItem;
    }
}
