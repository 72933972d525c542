package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws one dot at a point with the given paint; CircleRenderer draws it round.
 */
public abstract class ShapeRenderer {
    public abstract void init(Context context, Paint paint);

    /**
     * The paint is passed again on each call, besides the one given to init.
     */
    public abstract void drawDot(Canvas canvas, int x, int y, float radius, int width, int touched, Paint paint);
}
