package layout;

import android.view.View;

import com.elbevex.weberp.R;

import util.Checks;

/** View binding of layout_status_panel, the panel both error includes use. */
public final class IncludeBinding {
    public final View rootView;
    public final View icon;
    public final View title;
    public final View message;
    public final View button;

    public IncludeBinding(View rootView, View icon, View title, View message, View button) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.button = button;
    }

    public View getRoot() {
        return rootView;
    }

    /** Throws naming the first of the panel's views that is missing. */
    public static IncludeBinding bind(View rootView) {
        int[] ids = {R.id.panelIcon, R.id.panelTitle, R.id.panelMessage, R.id.panelButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = Checks.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new IncludeBinding(rootView, views[0], views[1], views[2], views[3]);
    }
}
