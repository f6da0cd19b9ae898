package i1;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Stand-in name for SwipeRefreshLayout's refresh listener. */
public interface j_2 extends SwipeRefreshLayout.OnRefreshListener {
}
