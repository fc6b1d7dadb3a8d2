/*
 * Horizontal breadcrumb widget: entries live in a Stack that the adapter reads, and push and the
 * removal methods edit it, notify the adapter and report the new top through the
 * BreadCrumbChangeListener. The view also serves as its adapter's IBreadCrumbAdapterInterface. Its
 * style setters just store color resources, which rows read back on their next bind, and rows that
 * pop entries on a click report the new top through breadCrumbChangeListener. Colors left at 0
 * count as unset.
 */
package com.callevik.android.widgets.breadCrumb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.utils.code.It;

import java.util.Stack;

public class BreadCrumbView<V>
        extends LinearLayout
        implements IBreadCrumbInterface<V>, IBreadCrumbAdapterInterface<V> {

    /**
     * Color resource ids. The default of 0 tells rows to use their fallback color or to keep their
     * current one.
     */
    @ColorRes
    private int selectedTabBarColor;
    private boolean hideTabBar;
    @ColorRes
    private int selectedTabTextColor;
    @ColorRes
    private int allTabTextColor;
    @ColorRes
    private int selectedTabArrowColor;
    @ColorRes
    private int allTabArrowColor;
    @ColorRes
    private int selectedArrowColor;
    private RecyclerView recyclerView;
    private IBreadCrumbAdapterInterface breadCrumbAdapterInterface;
    private BreadCrumbListner<V> breadCrumbListner;
    /**
     * Same instance as the adapter's, so it must be edited in place and never reassigned.
     */
    private Stack<BreadCrumbItem<V>> breadCrumbItemStack = new Stack<>();
    private AdapterBreadcrumb<V, BreadCrumbAdapterViewHolder> adapterBreadcrumb;
    private BreadCrumbChangeListener<V> mBreadCrumbChangeListener;
    private Context context;

    public BreadCrumbView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BreadCrumbView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreadCrumbView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to this view.
        @SuppressLint("InflateParams")
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.breadcrumb_layout, this);
        recyclerView = mainView.findViewById(R.id.recycler_view_bread_crumb);

        // breadCrumbListner is still null at this point; setOnBreadCrumbListner forwards a later
        // listener to the adapter.
        adapterBreadcrumb = new AdapterBreadcrumb<>(breadCrumbItemStack, getContext(), breadCrumbListner, this);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setAdapter(adapterBreadcrumb);

    }

    /**
     * Throws EmptyStackException when there are no entries; the change callback fires only if an
     * entry is left.
     */
    @Override
    public void popLastItem() {
        breadCrumbItemStack.pop();
        recyclerView.getAdapter().notifyDataSetChanged();
        if (It.isFalse(breadCrumbItemStack.isEmpty())) {
            if (mBreadCrumbChangeListener != null) {
                mBreadCrumbChangeListener.onBreadCrumbChange(breadCrumbItemStack.get(breadCrumbItemStack.size() - 1));
            }
        }
    }

    /**
     * Pops from the top, so it keeps the bottom entry, the first one pushed: for A, B, C pushed in
     * that order, only A remains. An empty stack is left as is.
     */
    @Override
    public void removeAllItemsExceptLast() {
        while (breadCrumbItemStack.size() > 1) {
            breadCrumbItemStack.pop();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        if (It.isFalse(breadCrumbItemStack.isEmpty())) {
            if (mBreadCrumbChangeListener != null) {
                mBreadCrumbChangeListener.onBreadCrumbChange(breadCrumbItemStack.get(breadCrumbItemStack.size() - 1));
            }
        }
    }

    @Override
    public void removeAllItems() {
        breadCrumbItemStack.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        if (It.isFalse(breadCrumbItemStack.isEmpty())) {
            if (mBreadCrumbChangeListener != null) {
                mBreadCrumbChangeListener.onBreadCrumbChange(breadCrumbItemStack.get(breadCrumbItemStack.size() - 1));
            }
        }
    }

    /**
     * The stack grows at once, but the refresh, the scroll to the newest crumb and the change
     * callback run later on the UI thread via post, and each queued runnable reads the stack as it
     * is when it runs.
     */
    @Override
    public void push(final BreadCrumbItem<V> beadCrumbItem) {
        breadCrumbItemStack.push(beadCrumbItem);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.getAdapter().notifyDataSetChanged();
                // getItemCount is the stack size, so this is the index of the top entry.
                recyclerView.scrollToPosition(adapterBreadcrumb.getItemCount() - 1);
                if (It.isFalse(breadCrumbItemStack.isEmpty()) && mBreadCrumbChangeListener != null) {
                    mBreadCrumbChangeListener.onBreadCrumbChange(breadCrumbItemStack.get(breadCrumbItemStack.size() - 1));
                }
            }
        });
    }

    /**
     * Style setters like this one only store the value; rows that are already shown keep their
     * colors until the adapter is next notified.
     */
    @Override
    public void selectedTabBarColor(@ColorRes int color) {
        setSelectedTabBarColor(color);
    }

    /**
     * Unlike the other style setters, this one applies at once, to the RecyclerView's background.
     */
    @Override
    public void breadcrumbBackGroundColor(@ColorRes int color) {
        recyclerView.setBackgroundColor(getContext().getResources().getColor(color));
    }

    @Override
    public void selectedTabTextColor(@ColorRes int color) {
        setSelectedTabTextColor(color);
    }

    @Override
    public void allTabTextColor(@ColorRes int color) {
        setAllTabTextColor(color);
    }

    @Override
    public void selectedTabArrowColor(@ColorRes int color) {
        setSelectedTabArrowColor(color);
    }

    @Override
    public void allTabArrowColor(@ColorRes int color) {
        setAllTabArrowColor(color);
    }

    @Override
    public void hideTabBar(boolean hideTabBar) {
        setHideTabBar(hideTabBar);
    }

    /**
     * Kept here and passed on to the adapter so that rows bound from now on report clicks to it.
     */
    public void setOnBreadCrumbListner(BreadCrumbListner<V> breadCrumbListner) {
        this.breadCrumbListner = breadCrumbListner;
        adapterBreadcrumb.setBreadcrumbTitleListner(breadCrumbListner);
    }

    /**
     * Each row reads these getters during bind; 0 triggers the fallback handling in
     * BreadCrumbAdapterViewHolder.
     */
    @Override
    public int selectedTabBarColorViewHolder() {
        return getSelectedTabBarColor();
    }

    @Override
    public int selectedTabTextColorViewHolder() {
        return getSelectedTabTextColor();
    }

    @Override
    public int allTabTextColorViewHolder() {
        return getAllTabTextColor();
    }

    @Override
    public int selectedTabArrowColorViewHolder() {
        return getSelectedTabArrowColor();
    }

    @Override
    public int allTabArrowColorViewHolder() {
        return getAllTabArrowColor();
    }

    @Override
    public boolean hideTabBarViewHolder() {
        return isHideTabBar();
    }

    /**
     * Called by rows after each pop on a click, with the new top entry.
     */
    @Override
    public void breadCrumbChangeListener(BreadCrumbItem<V> newCrumb) {
        if (mBreadCrumbChangeListener != null) {
            mBreadCrumbChangeListener.onBreadCrumbChange(newCrumb);
        }
    }

    private int getSelectedTabBarColor() {
        return selectedTabBarColor;
    }

    private void setSelectedTabBarColor(int selectedTabBarColor) {
        this.selectedTabBarColor = selectedTabBarColor;
    }

    private boolean isHideTabBar() {
        return hideTabBar;
    }

    private void setHideTabBar(boolean hideTabBar) {
        this.hideTabBar = hideTabBar;
    }

    private int getSelectedTabTextColor() {
        return selectedTabTextColor;
    }

    private void setSelectedTabTextColor(int selectedTabTextColor) {
        this.selectedTabTextColor = selectedTabTextColor;
    }

    private int getAllTabTextColor() {
        return allTabTextColor;
    }

    private void setAllTabTextColor(int allTabTextColor) {
        this.allTabTextColor = allTabTextColor;
    }

    private int getSelectedTabArrowColor() {
        return selectedTabArrowColor;
    }

    private void setSelectedTabArrowColor(int selectedTabArrowColor) {
        this.selectedTabArrowColor = selectedTabArrowColor;
    }

    private int getAllTabArrowColor() {
        return allTabArrowColor;
    }

    private void setAllTabArrowColor(int allTabArrowColor) {
        this.allTabArrowColor = allTabArrowColor;
    }

    private int getSelectedArrowColor() {
        return selectedArrowColor;
    }

    private void setSelectedArrowColor(int selectedArrowColor) {
        this.selectedArrowColor = selectedArrowColor;
    }

    /**
     * Receives the new top after push, popLastItem, removeAllItemsExceptLast and click pops; null
     * turns reporting off.
     */
    public void setBreadCrumbChangeListener(BreadCrumbChangeListener<V> breadCrumbChangeListener) {
        mBreadCrumbChangeListener = breadCrumbChangeListener;
    }
}
