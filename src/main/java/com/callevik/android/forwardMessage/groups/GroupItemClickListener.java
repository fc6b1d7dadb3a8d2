/*
 * Callback a group row uses to report a tap back to its host.
 */
package com.callevik.android.forwardMessage.groups;

import android.view.View;
import android.widget.ImageView;

interface GroupItemClickListener {
    void itemClickGroup(int position, int type, View view, ImageView imgGroupSelected);
}
