/*
 * Callback a contact row uses to report a tap back to its host.
 */
package com.callevik.android.forwardMessage.users;

import android.view.View;
import android.widget.ImageView;

interface UserItemClickListener {
    void itemClickUser(int position, int type, View view, ImageView imgGroupSelected);
}
