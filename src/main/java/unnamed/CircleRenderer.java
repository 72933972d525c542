/*
 * Draws a dot as a circle of the given radius centred on x,y, using the width argument as the
 * paint colour; init needs no setup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleRenderer extends ShapeRenderer {
    @Override
    public void drawDot(Canvas canvas, int x, int y, float radius, int width, int touched, Paint paint) {
        paint.setColor(width);
        canvas.drawCircle((float)x, (float)y, radius, paint);
    }

    @Override
    public void init(Context context, Paint paint) {
    }
}
