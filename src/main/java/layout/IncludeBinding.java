/*
 * Wraps the icon, title, message and button of a status panel. bind finds them under a given root,
 * and that is how both error panels on the main screen get their fields.
 */
package layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import com.elbevex.weberp.R;

import util.Checks;

/** View binding of layout_status_panel, the panel both error includes use. */
public final class IncludeBinding {
    public final View rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final MaterialButton button;

    public IncludeBinding(View rootView, ImageView icon, TextView title, TextView message, MaterialButton button) {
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
        // The id order must match the constructor's argument order, because views are cast by
        // index: 0 icon, 1 title, 2 message, 3 button.
        int[] ids = {R.id.panelIcon, R.id.panelTitle, R.id.panelMessage, R.id.panelButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = Checks.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The check stops at the first missing id; the message carries its full resource
                // name in package:id/name form.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new IncludeBinding(rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2],
                (MaterialButton) views[3]);
    }
}
