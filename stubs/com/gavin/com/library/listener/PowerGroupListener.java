// Stand-in for StickyDecoration's group listener (com.gavin.com.library), which no registry serves.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
