package q5;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }
}
