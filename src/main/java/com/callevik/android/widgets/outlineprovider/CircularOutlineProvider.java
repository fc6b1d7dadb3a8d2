package com.callevik.android.widgets.outlineprovider;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

/**
 * An oval outline filling the view, so a square view clipped to it is a circle.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CircularOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
