package com.callevik.android.widgets.customsnaphelper;

/**
 * Which edge of the RecyclerView a snapped item lines up with.
 */
public enum SnapGravity {
    START
}
