/*
 * Listens for taps on a people list. A tap has no visible effect: the handler only checks the
 * context's type and casts it.
 */
package com.callevik.android.onItemClicks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.callevik.android.ActivityAssociatedUserAndGroupList;

public class OnItemClickPeopleList implements AdapterView.OnItemClickListener {
    Context context;


    public OnItemClickPeopleList(Context context) {
        this.context = context;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type check means a context of any other type skips the cast instead of throwing
        // ClassCastException.
        if (context instanceof ActivityAssociatedUserAndGroupList) {
            ActivityAssociatedUserAndGroupList activityAssociatedUserAndGroupList = (ActivityAssociatedUserAndGroupList) context;
        }
    }
}
