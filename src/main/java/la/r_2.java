package la;

import android.view.View;

public class r_2 {
    public static View h(View root, int id) {
        return util.ViewFinder.findChildViewById(root, id);
    }
}
