/*
 * Row for one breadcrumb: shows its title, hides the arrow on the top entry, and on a click on an
 * earlier entry pops every entry above it. Styling is read from the IBreadCrumbAdapterInterface on
 * each bind, with general colors applied first and then overrides for the top entry, where 0 means
 * no color was set.
 */
package com.callevik.android.widgets.breadCrumb;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.utils.code.It;

import java.util.Stack;

public class BreadCrumbAdapterViewHolder<V, VH extends BreadCrumbAdapterViewHolder> extends RecyclerView.ViewHolder {

    /**
     * Binding has to happen here in the constructor, before bindView touches the three view
     * fields.
     */
    public BreadCrumbAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.crumb_text)
    TextView crumbsTitle;

    @BindView(R.id.image_view)
    ImageView imageView;

    @BindView(R.id.view_bar)
    Button bar;

    /**
     * The click handler captures position, which stays correct only because every pop is followed
     * by notifyDataSetChanged, and that rebinds the rows.
     */
    public void bindView(Context context, final int position, Stack<BreadCrumbItem<V>> breadCrumbItemStack, BreadCrumbListner breadCrumbListner, final IBreadCrumbAdapterInterface iBreadCrumbAdapterInterface, AdapterBreadcrumb adapter) {
        crumbsTitle.setText(breadCrumbItemStack.get(position).getTitle());

        // The top of the stack is the current crumb and gets no trailing arrow.
        if (position == breadCrumbItemStack.size() - 1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        crumbsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the current crumb does nothing.
                if (position != breadCrumbItemStack.size() - 1) {
                    if (breadCrumbListner != null) {
                        breadCrumbListner.setClickListener(breadCrumbItemStack.get(position), position);
                    }
                    // Pops down to the clicked entry and reports the new top after each pop. With
                    // 4 entries and a click on position 1, i runs 3 then 2, two entries are
                    // popped, and the change callback fires with entry 2 and then with entry 1.
                    for (int i = breadCrumbItemStack.size() - 1; position < i; i--) {
                        breadCrumbItemStack.pop();
                        adapter.notifyDataSetChanged();
                        if (It.isFalse(breadCrumbItemStack.isEmpty())) {
                            if (iBreadCrumbAdapterInterface != null) {
                                iBreadCrumbAdapterInterface.breadCrumbChangeListener(breadCrumbItemStack.get(breadCrumbItemStack.size() - 1));
                            }
                        }
                    }

                }
            }
        });

        // A zero color resource means unset, since the fields it is read from start at 0, so the
        // general colors fall back to black_text.
        if (iBreadCrumbAdapterInterface != null) {
            if (iBreadCrumbAdapterInterface.hideTabBarViewHolder()) {
                bar.setVisibility(View.GONE);
            } else {
                bar.setVisibility(View.VISIBLE);
            }
            if (iBreadCrumbAdapterInterface.allTabArrowColorViewHolder() != 0) {
                imageView.setColorFilter(context.getResources().getColor(iBreadCrumbAdapterInterface.allTabArrowColorViewHolder()));
            } else {
                imageView.setColorFilter(context.getResources().getColor(R.color.black_text));
            }
            if (iBreadCrumbAdapterInterface.allTabTextColorViewHolder() != 0) {
                crumbsTitle.setTextColor(context.getResources().getColor(iBreadCrumbAdapterInterface.allTabTextColorViewHolder()));
            } else {
                crumbsTitle.setTextColor(context.getResources().getColor(R.color.black_text));
            }
        }

        // Runs after the general colors so the top entry's overrides win; the other rows get a
        // white bar.
        if (iBreadCrumbAdapterInterface != null && position == breadCrumbItemStack.size() - 1) {
            if (iBreadCrumbAdapterInterface.selectedTabTextColorViewHolder() != 0) {
                crumbsTitle.setTextColor(context.getResources().getColor(iBreadCrumbAdapterInterface.selectedTabTextColorViewHolder()));
            }
            if (iBreadCrumbAdapterInterface.selectedTabArrowColorViewHolder() != 0) {
                imageView.setColorFilter(context.getResources().getColor(iBreadCrumbAdapterInterface.selectedTabArrowColorViewHolder()));
            }
            if (iBreadCrumbAdapterInterface.selectedTabBarColorViewHolder() != 0) {
                bar.setBackgroundColor(context.getResources().getColor(iBreadCrumbAdapterInterface.selectedTabBarColorViewHolder()));
            }
        } else {
            bar.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
