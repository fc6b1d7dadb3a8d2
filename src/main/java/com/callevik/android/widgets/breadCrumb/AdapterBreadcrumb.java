/*
 * Breadcrumb adapter that renders one row per entry of a Stack it shares with its owner, so pushes
 * and pops done elsewhere show up after a notify call. Each bind hands the row the stack, the
 * click listener, the styling callbacks and the adapter itself, so the row can pop entries and
 * refresh the list on its own.
 */
package com.callevik.android.widgets.breadCrumb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;

import java.util.Stack;

public class AdapterBreadcrumb<V, VH extends BreadCrumbAdapterViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Stored as given, not copied, and getItemCount reads its size directly.
     */
    private final Stack<BreadCrumbItem<V>> breadCrumbItemStack;
    private final Context context;
    private BreadCrumbListner<V> breadcrumbTitleListner;
    private IBreadCrumbAdapterInterface breadCrumbAdapterInterface;

    public AdapterBreadcrumb(Stack<BreadCrumbItem<V>> breadCrumbItemStack, Context context, BreadCrumbListner<V> breadcrumbTitleListner, IBreadCrumbAdapterInterface breadCrumbAdapterInterface) {
        this.breadCrumbItemStack = breadCrumbItemStack;
        this.context = context;
        this.breadcrumbTitleListner = breadcrumbTitleListner;
        this.breadCrumbAdapterInterface = breadCrumbAdapterInterface;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.breadcrumb_text, parent, false);
        return (VH) new BreadCrumbAdapterViewHolder<V, BreadCrumbAdapterViewHolder>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindView(context, position, breadCrumbItemStack, breadcrumbTitleListner, breadCrumbAdapterInterface, this);

    }

    @Override
    public int getItemCount() {
        return breadCrumbItemStack.size();
    }

    public BreadCrumbListner getBreadcrumbTitleListner() {
        return breadcrumbTitleListner;
    }

    /**
     * Only rows bound after this call get the new listener; rows already bound keep the one
     * captured in their click handler until they are rebound.
     */
    public void setBreadcrumbTitleListner(BreadCrumbListner breadcrumbTitleListner) {
        this.breadcrumbTitleListner = breadcrumbTitleListner;
    }
}
