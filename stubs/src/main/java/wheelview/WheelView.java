package wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the android-wheel library's WheelView (obfuscated names): a small picker showing the
 * current item between its neighbours. a(boolean) sets cyclic, a(a) the items, a(String) the label,
 * a(int) the current item (telling the listeners of a change), a(OnWheelChangedListener) adds a
 * listener, field a is the text size. A drag or a tap above/below the middle moves the item.
 */
public class WheelView extends View {
	public int a = 24;
	private wheelview.a adapter;
	private boolean cyclic;
	private String label = "";
	private int current;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void a(wheelview.a adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void a(String label) {
		this.label = label;
		invalidate();
	}

	public void a(int item) {
		int count = adapter == null ? 0 : adapter.items.length;
		if (count == 0) return;
		if (item < 0 || item >= count) {
			if (!cyclic) return;
			item = (item % count + count) % count;
		}
		if (item == current) return;
		int old = current;
		current = item;
		invalidate();
		for (OnWheelChangedListener l : listeners) l.onChanged(this, old, item);
	}

	public void a(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private float row() {
		return a * getResources().getDisplayMetrics().scaledDensity * 1.8f;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) (row() * 3), heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) return;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(a * getResources().getDisplayMetrics().scaledDensity);
		for (int i = -1; i <= 1; i++) {
			int index = current + i, count = adapter.items.length;
			if (cyclic) index = (index % count + count) % count;
			if (index < 0 || index >= count) continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.items[index] + (i == 0 ? label : ""), getWidth() / 2f, getHeight() / 2f + i * row() + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The item changes only when the finger lifts, with no scrolling or fling animation,
		// unlike the library's wheel, which scrolls while it is dragged.
		if (e.getAction() == MotionEvent.ACTION_DOWN) downY = e.getY();
		else if (e.getAction() == MotionEvent.ACTION_UP) {
			float dy = e.getY() - downY;
			int steps = Math.abs(dy) > row() / 2 ? -Math.round(dy / row()) : (e.getY() < getHeight() / 3f ? -1 : e.getY() > getHeight() * 2 / 3f ? 1 : 0);
			a(current + steps);
		}
		return true;
	}
}
