package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds a view among the descendants of root (not root itself). */
public class ViewFinder {
    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
