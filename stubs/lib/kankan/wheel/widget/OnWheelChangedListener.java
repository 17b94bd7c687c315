package kankan.wheel.widget;

/** Stand-in for the android-wheel widget library (kankan.wheel), which no registry serves: the listener a WheelView tells of item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
