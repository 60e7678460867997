/*
 * Draws a 270-degree arc. Once spin is called, the view redraws itself about every 16 ms and turns
 * the arc 8 degrees each frame.
 */
package air.beat.music.kpop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc that shows work in progress.
 */
public class ProgressWheel extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning = false;
	private int angle = 0;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setColor(0xFFA0FCFC);
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by half the 8-pixel stroke so the whole line stays inside the view.
		bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
		canvas.drawArc(bounds, angle, 270, false, paint);

		if (spinning) {
			// Wraps at 360: from 352 the next angle is 0.
			angle = (angle + 8) % 360;
			postInvalidateDelayed(16);
		}
	}
}
