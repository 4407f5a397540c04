/*
 * Stand-in for the wheel picker library's array adapter, under the names the project calls.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
  private final T[] items;
  private int textSize = 24;

  public ArrayWheelAdapter(Context context, T[] items) {
    this.items = items;
  }

  /** Sets the text size in sp. */
  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public int getTextSize() {
    return textSize;
  }

  public int getItemsCount() {
    return items.length;
  }

  /**
   * Throws out of range; the library's adapter returns null.
   */
  public String getItemText(int index) {
    return items[index].toString();
  }
}
