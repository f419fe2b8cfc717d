/*
 * Closes the soft keyboard for the window that holds a given text field.
 */
package u6;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token tells the input method which window to hide the keyboard for;
        // flags 0 sets no hide conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
