/*
 * Lazily creates one TextPaint with anti-aliasing, bitmap filtering and a 3.5 stroke width, and
 * returns that same instance to every caller, so settings changed by one caller affect all of
 * them.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

public class PaintHolder {
    private static TextPaint paint;

    public static TextPaint getPaint(){
        if(paint==null){
            paint = new TextPaint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
            paint.setStrokeWidth(3.5f);
        }
        return paint;
    }
}
