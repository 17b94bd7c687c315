package kankan.wheel.widget.adapters;

import android.content.Context;

/** Stand-in for the android-wheel widget library (kankan.wheel), which no registry serves: a wheel adapter over an array of items. */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length && items[index] != null ? items[index].toString() : "";
    }
}
