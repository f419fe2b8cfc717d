package utils;

import android.app.Activity;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hide(Activity activity, EditText editText) {
        u6.KeyboardUtils.hideKeyboard(activity, editText);
    }
}
