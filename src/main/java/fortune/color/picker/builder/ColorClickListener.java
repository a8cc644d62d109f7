/*
 * Gets the OK button's dialog, the picked colour and an array of that colour alone.
 */
package fortune.color.picker.builder;

import android.content.DialogInterface;

public interface ColorClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
