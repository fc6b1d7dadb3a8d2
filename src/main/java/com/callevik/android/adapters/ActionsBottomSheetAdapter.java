/*
 * Shows a list of forms in a bottom sheet, one row per ModelForm, using a single row layout and
 * ActionBottomSheetViewHolder. The adapter keeps the list object it was given, so later changes to
 * that list appear once the caller notifies the adapter. Each row is first cleared and then bound
 * with its form, the shared group id and the dialog callback stored by the constructor.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.ModelForm;
import com.callevik.android.ui.chat.ActionsChatBottomSheetDialog;
import com.callevik.android.viewholders.ActionBottomSheetViewHolder;

import java.util.ArrayList;
import java.util.UUID;

public class ActionsBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in; getItemCount and onBindViewHolder read it directly,
     * so it must not be null.
     */
    private ArrayList<ModelForm> formsList;
    private Context context;
    private UUID groupId;
    private ActionsChatBottomSheetDialog.ActionsChatBottomSheetDialogInterface mActionsChatBottomSheetDialogInterface;


    public ActionsBottomSheetAdapter(Context context,
                                     ArrayList<ModelForm> forms,
                                     UUID groupId,
                                     ActionsChatBottomSheetDialog.ActionsChatBottomSheetDialogInterface actionsChatBottomSheetDialogInterface) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.formsList = forms;
        this.groupId = groupId;
        mActionsChatBottomSheetDialogInterface = actionsChatBottomSheetDialogInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.list_item_form_bottom_sheet, parent, false);
        return new ActionBottomSheetViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ActionBottomSheetViewHolder actionBottomSheetViewHolder = (ActionBottomSheetViewHolder) holder;
        // Holders are recycled, so the previous form's state is cleared before the new form, group
        // id and callback are bound.
        actionBottomSheetViewHolder.clearView();
        actionBottomSheetViewHolder.bindView(formsList.get(position), groupId , mActionsChatBottomSheetDialogInterface);
    }

    @Override
    public int getItemCount() {
        return formsList.size();
    }
}
