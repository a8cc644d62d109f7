/*
 * Callback for the colour the wheel holds when the finger lifts.
 */
package fortune.color.picker;

/**
 * Implemented by whoever wants the final colour of a touch on the wheel.
 */
public interface ColorSelectionListener {

    void onColorSelected(int selectedColor);
}
