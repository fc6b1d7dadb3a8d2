/*
 * Supplies the chat-status pager's tabs: delivered, seen and opened, with every fragment given the
 * same Bundle of status lists. The tab count depends on the chat's media. When It.isEmptyList
 * returns true for modelChat.getMedia(), only positions 0 and 1 exist, so the opened fragment is
 * not requested.
 */
package com.callevik.android.ui.entityStatus;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callevik.android.R;
import com.callevik.android.models.ModelChat;
import com.callevik.android.utils.code.It;

public class EntityStatusPagerAdapter extends FragmentPagerAdapter {


  /**
   * Shared by every fragment created here rather than copied per tab.
   */
  private Bundle fragmentBundle;
  private ModelChat modelChat;
  private Context context;

    public EntityStatusPagerAdapter(Context context,FragmentManager fm,Bundle fragmentBundle,ModelChat modelChat) {
        super(fm);
        this.fragmentBundle=fragmentBundle;
        this.modelChat=modelChat;
        this.context=context;

    }

    @Override
    public Fragment getItem(int i) {
        // Positions outside 0 to 2 return null; getCount keeps the pager within 0 to 1 or 0 to 2.
        switch (i){
            case 0:
                DeliveredStatusFragment deliveredStatusFragment = new DeliveredStatusFragment();
                deliveredStatusFragment.setArguments(fragmentBundle);
                return deliveredStatusFragment;
            case 1:
                SeenStatusFragment seenStatusFragment = new SeenStatusFragment();
                seenStatusFragment.setArguments(fragmentBundle);
                return seenStatusFragment;
            case 2:
                OpenStausFragment openStausFragment = new OpenStausFragment();
                openStausFragment.setArguments(fragmentBundle);
                return openStausFragment;

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.delivered);
        } else if (position == 1) {
            return context.getString(R.string.seen);
        } else if (position == 2) {
            return context.getString(R.string.opened);
        }
        return null;
    }

    @Override
    public int getCount() {
        // modelChat must be non-null, since getMedia is called on every count request.
        if (It.isEmptyList(modelChat.getMedia())){
            return 2;
        }else {
            return 3;
        }

    }
}
