/*
 * Receives a slider's final fraction, 0 to 1, when a touch is released.
 */
package fortune.colorslider;

public interface ValueChangedListener {
	void onValueChanged(float value);
}
