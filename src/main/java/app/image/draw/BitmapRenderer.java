/*
 * Declares one object that receives bounds through setBounds and draws a bitmap on a canvas with a
 * paint.
 */
package app.image.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapRenderer {
    void setBounds(Rect rect);

    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
}
