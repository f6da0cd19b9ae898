package util;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for view binding's view lookup. */
public final class Checks {
    private Checks() {
    }

    /** Searches the root's children and their descendants, not the root itself. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup root = (ViewGroup) rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            View found = root.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
