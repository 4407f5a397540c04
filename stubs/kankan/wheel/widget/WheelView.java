/*
 * Stand-in for the wheel picker library's widget, under the names the project calls. It draws the
 * current item and its neighbours; a vertical drag moves the current item by one per item height.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
  private static final int VISIBLE_NEIGHBOURS = 2;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
  private ArrayWheelAdapter<?> adapter;
  private int currentItem;
  private boolean scrolling;
  private float downY;
  private int downItem;

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
    this.adapter = adapter;
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(),
        getResources().getDisplayMetrics()));
    requestLayout();
    invalidate();
  }

  public ArrayWheelAdapter<?> getViewAdapter() {
    return adapter;
  }

  public void setCurrentItem(int index) {
    // Out-of-range indexes are clamped to the first or last item in this stub; the wheel library's
    // non-cyclic WheelView instead ignores such an index and keeps its current item.
    currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
    invalidate();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  public void addScrollingListener(OnWheelScrollListener listener) {
    scrollingListeners.add(listener);
  }

  private float itemHeight() {
    return paint.getTextSize() * 2;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (itemHeight() * (2 * VISIBLE_NEIGHBOURS + 1));
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (adapter == null) {
      return;
    }
    float centerY = getHeight() / 2f;
    float baseline = (paint.descent() + paint.ascent()) / 2;
    for (int offset = -VISIBLE_NEIGHBOURS; offset <= VISIBLE_NEIGHBOURS; offset++) {
      int index = currentItem + offset;
      if (index >= 0 && index < adapter.getItemsCount()) {
        paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
        canvas.drawText(adapter.getItemText(index), getWidth() / 2f,
            centerY + offset * itemHeight() - baseline, paint);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (adapter == null) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getY();
        downItem = currentItem;
        break;
      case MotionEvent.ACTION_MOVE:
        if (!scrolling) {
          scrolling = true;
          for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
          }
        }
        // Dragging up brings the following items to the centre.
        setCurrentItem(downItem - (int) ((event.getY() - downY) / itemHeight()));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (scrolling) {
          scrolling = false;
          for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
          }
        }
        break;
    }
    return true;
  }
}
