package core;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** util.ViewFinder with the view's type given by the caller. */
public class ViewFinder {
    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
