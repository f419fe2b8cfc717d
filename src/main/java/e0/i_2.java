package e0;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class i_2 {
    public static Drawable a(Resources res, int id, Resources.Theme theme) {
        return ResourcesCompatHelper.getDrawable(res, id, theme);
    }
}
