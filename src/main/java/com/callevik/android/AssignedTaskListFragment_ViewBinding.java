/*
 * Binds an AssignedTaskListFragment through the chat list binding, then loads the name colour
 * string array into chatBubbleColorCodes using the source view's context.
 */
package com.callevik.android;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.callevik.android.ui.chat.ChatListFragment_ViewBinding;

public class AssignedTaskListFragment_ViewBinding extends ChatListFragment_ViewBinding {
    @UiThread
    public AssignedTaskListFragment_ViewBinding(AssignedTaskListFragment target,
                                                View source) {
        // Binds every view the parent declares before the array is read.
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.chatBubbleColorCodes = res.getStringArray(R.array.name_colors_array);
    }
}
