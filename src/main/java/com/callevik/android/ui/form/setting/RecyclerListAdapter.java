/*
 * Shows an ordered list of form ids as rows that can be dragged to reorder or swiped away. Each
 * bind looks up the form by id through ORMQueries to set the row text, and tints the icon by row
 * position. onItemMove and onItemDismiss change the id list directly and then notify the
 * RecyclerView, so the list and the rows stay in step. ItemViewHolder vibrates and greys its row
 * when a drag starts. When the drag ends, it restores the row and redraws every row.
 */
package com.callevik.android.ui.form.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.ui.register.helperRecyclerView.ItemTouchHelperAdapter;
import com.callevik.android.ui.register.helperRecyclerView.ItemTouchHelperViewHolder;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.UUID;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private final ArrayList<UUID> mItems;
    Context context;

    /**
     * A non-empty list is kept as given, so moves and removals change the caller's own list. An
     * empty list is replaced by a new private one.
     */
    public RecyclerListAdapter(@NonNull ArrayList<UUID> items, Context context) {
        this.context = context;
        if (It.isNotEmptyList(items)) {
            mItems = items;
        }
        else {
            mItems = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.form_list_linear, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // The first two items are tinted green, the rest use the default text colour
        if (position < 2) {
            ImageViewCompat.setImageTintList(holder.labelIconImageView, ColorStateList.valueOf(context.getResources().getColor(R.color.green)));
        }
        else {
            ImageViewCompat.setImageTintList(holder.labelIconImageView, ColorStateList.valueOf(context.getResources().getColor(R.color.black_text)));
        }
        // The form is looked up by id on every bind. When none matches, the row text is
        // cleared.
        ModelForm modelForm = ORMQueries.getFormsWithId(mItems.get(position));
        if (modelForm != null) {
            holder.textView.setText(modelForm.getName());
        }
        else {
            holder.textView.setText("");
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // The list shrinks before notifyItemRemoved, so getItemCount already reports the new size
        // when the removal animates. A position outside the list throws IndexOutOfBoundsException.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting shifts every item between the two positions by one. For
        // example, moving from 0 to 2 in [a, b, c] gives [b, c, a].
        UUID movable = mItems.remove(fromPosition);
        mItems.add(toPosition, movable);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return It.isNotEmptyList(mItems) ? mItems.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.label_icon_image_view)
        ImageView labelIconImageView;

        @BindView(R.id.textview)
        TextView textView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onItemSelected() {
            // The vibrator comes from the foreground context in ApplicationFile, not from the
            // adapter's context.
            Vibrator v = (Vibrator) ApplicationFile.getInstance().
                    getForeGroundContext().getSystemService(Context.VIBRATOR_SERVICE);
            // On API 26 and later a one-shot effect of 150 ms is used. Older versions take the
            // duration directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else {
                v.vibrate(150);
            }
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which clears the grey set in onItemSelected.
            // notifyDataSetChanged then rebinds every row, so icon tints match the new positions
            // after a drag.
            itemView.setBackgroundColor(0);
            notifyDataSetChanged();
        }
    }

}
