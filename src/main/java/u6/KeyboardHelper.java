package u6;

import android.app.Activity;
import android.widget.EditText;

public class KeyboardHelper {
    /** Called each time an effect starts playing: puts the keyboard away so the list shows. */
    public static void showKeyboard(Activity activity, EditText editText) {
        KeyboardUtils.hideKeyboard(activity, editText);
    }
}
