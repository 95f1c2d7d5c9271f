/*
 * Keeps a left and a right progress in milliseconds and maps them to x positions across the width
 * minus one thumb. It draws a grey track, the green selected range, two white thumbs and a red
 * playing mark. A touch down picks a thumb, each move clamps it to 0..maxValue at least
 * progressMinDiff from the other thumb, and every change reaches the listener and redraws. The
 * setters do not clamp.
 */
package com.calradex.videosplitter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// A seek bar over 0..max (ms) with a left and a right thumb, and a mark at the playing position
public class VideoSliceSeekBarH extends View {
	/**
	 * Thumb width in pixels. Half of it is kept free at each end so a thumb at 0 or at max stays
	 * fully on screen.
	 */
	private static final int THUMB = 30;
	private int maxValue = 100;
	private int progressMinDiff;
	private int leftProgress;
	private int rightProgress;
	// 1 while the left thumb is dragged, 2 for the right one, else 0
	private int selectedThumb;
	/**
	 * When true, onTouchEvent refuses every touch, while the setters can still move the thumbs.
	 */
	private boolean blocked;
	/**
	 * -1 hides the red mark; onDraw draws it only for values of 0 and up.
	 */
	private int videoProgress = -1;
	private SeekBarChangeListener scl;
	private Paint paint = new Paint();

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarChangeListener(SeekBarChangeListener scl) {
		this.scl = scl;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	/**
	 * Takes the value as given, with no clamp against the other thumb or maxValue, and notifies
	 * the listener just as a drag would.
	 */
	public void setLeftProgress(int leftProgress) {
		this.leftProgress = leftProgress;
		notifyValueChanged();
	}

	public int getRightProgress() {
		return rightProgress;
	}

	public void setRightProgress(int rightProgress) {
		this.rightProgress = rightProgress;
		notifyValueChanged();
	}

	public int getSelectedThumb() {
		return selectedThumb;
	}

	public void setSliceBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public void videoPlayingProgress(int progress) {
		videoProgress = progress;
		invalidate();
	}

	public void removeVideoStatusThumb() {
		videoProgress = -1;
		invalidate();
	}

	private void notifyValueChanged() {
		if (scl != null) {
			scl.SeekBarValueChanged(leftProgress, rightProgress);
		}
		invalidate();
	}

	/**
	 * Example: width 330, maxValue 12000, progress 6000 gives 15 + 6000 * 300 / 12000 = 165. The
	 * long cast keeps progress times width from overflowing int. maxValue must not be zero.
	 */
	private int toX(int progress) {
		return THUMB / 2 + (int) ((long) progress * (getWidth() - THUMB) / maxValue);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = getHeight();
		paint.setColor(Color.GRAY);
		// The track runs between the thumb centres for 0 and max, across the middle third of the
		// height.
		canvas.drawRect(THUMB / 2, h / 3, getWidth() - THUMB / 2, 2 * h / 3, paint);
		paint.setColor(Color.parseColor("#84d261"));
		canvas.drawRect(toX(leftProgress), h / 3, toX(rightProgress), 2 * h / 3, paint);
		paint.setColor(Color.WHITE);
		canvas.drawRect(toX(leftProgress) - THUMB / 2, 0, toX(leftProgress) + THUMB / 2, h, paint);
		canvas.drawRect(toX(rightProgress) - THUMB / 2, 0, toX(rightProgress) + THUMB / 2, h, paint);
		if (videoProgress >= 0) {
			paint.setColor(Color.RED);
			canvas.drawRect(toX(videoProgress) - 2, 0, toX(videoProgress) + 2, h, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (blocked) {
			return false;
		}
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearer thumb within a thumb's width; where they meet, the side touched
			int dl = x - toX(leftProgress);
			int dr = x - toX(rightProgress);
			// The strictly nearer thumb within THUMB pixels wins. With both thumbs at x 100, a
			// touch at 90 gives dl = dr = -10 and picks left, while a touch at 110 picks right. A
			// touch exactly midway also goes to right. A touch farther than THUMB from both leaves
			// selectedThumb unchanged, which is 0 after an UP.
			if (Math.abs(dl) <= THUMB && (Math.abs(dl) < Math.abs(dr) || (dl == dr && dl < 0))) {
				selectedThumb = 1;
			} else if (Math.abs(dr) <= THUMB) {
				selectedThumb = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The inverse of toX: x 165 on width 330 with max 12000 gives 150 * 12000 / 300 =
			// 6000. Past either end the result can be negative or above maxValue, and the clamps
			// below pull it back.
			int progress = (int) ((long) (x - THUMB / 2) * maxValue / (getWidth() - THUMB));
			if (selectedThumb == 1) {
				// Example: right 8000 with a gap of 2000 and a drag to 9000 stops at 6000. The max
				// with 0 is applied last, so 0 wins when right is below the gap.
				leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
				notifyValueChanged();
			} else if (selectedThumb == 2) {
				// Mirrors the left case: right stays at least progressMinDiff above left, and
				// maxValue, applied last, caps it.
				rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
				notifyValueChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing the selection means a later gesture must pick its thumb again with a new
			// ACTION_DOWN.
			selectedThumb = 0;
			break;
		}
		// Returning true claims the gesture, so the MOVE and UP events that follow are delivered
		// here.
		return true;
	}
}
