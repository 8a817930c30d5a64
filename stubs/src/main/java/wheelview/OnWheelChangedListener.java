package wheelview;

/** Stand-in for the android-wheel library's OnWheelChangedListener: told when the current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
