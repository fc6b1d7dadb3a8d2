/*
 * Removes one chosen item from a LinearLayout of selected options and from the backing list of
 * strings when its delete control is clicked.
 */
package com.callevik.android.onClicks;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class OnClickListenerDeleteItemQuantity implements View.OnClickListener {

    LinearLayout linearLayoutSelectedOption;
    View currentView;
    ArrayList<String> itemList;
    String selectedItem;
    String item;

    public OnClickListenerDeleteItemQuantity(LinearLayout linearLayoutSelectedOption, View currentView,ArrayList<String> itemList,String selectedItem) {
        this.linearLayoutSelectedOption= linearLayoutSelectedOption;
        this.currentView = currentView;
        this.itemList=itemList;
        this.selectedItem=selectedItem;
    }

    @Override
    public void onClick(View view) {
        linearLayoutSelectedOption.removeView(currentView);
        // ArrayList.remove(Object) drops only the first equal string. With duplicate entries, one
        // copy is removed per click while the view is removed once.
        itemList.remove(selectedItem);
    }

}
