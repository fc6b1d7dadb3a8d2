package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.callevik.android.ui.form.fields.FormField;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//adapter for a recyclerview that shows a list of FormFields, one per row.
public class AdapterArrayObjects extends RecyclerView.Adapter<AdapterArrayObjects.MyviewHolder> {
    private LayoutInflater inflater;
    ArrayList<FormField> mArrayListFormFields;
    Context context;
    RecyclerView mRecyclerView;
    boolean isEditButtonEnabled=false;
    //deleteSectionInterface is used to delete the form field at a given position
    private DeleteFormFieldInterface deleteSectionInterface;

    public AdapterArrayObjects(Context context, ArrayList<FormField> mArrayListFormFields, DeleteFormFieldInterface deleteFormFieldInterface) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mArrayListFormFields = mArrayListFormFields;
        this.deleteSectionInterface = deleteFormFieldInterface;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_array_form_field, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder myviewHolder, int i) {
        // The item here is the FormField view itself, so it is looked up by the bind position.
        final int adapterPosition = i;
        // A recycled holder may still contain the FormField of the row it showed before, so the
        // container is emptied before the new field is added.
        myviewHolder.linearLayoutAddView.removeAllViews();


        ViewGroup viewGroup;
        // A View can have only one parent, and addView throws IllegalStateException for a view
        // that already has one. The field is therefore detached from whichever row container held
        // it. Any failure here is only logged, and binding goes on.
        try {
            //detach the formfield from its previous parent
            viewGroup = (ViewGroup) mArrayListFormFields.get(adapterPosition).getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mArrayListFormFields.get(adapterPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FormField formField = mArrayListFormFields.get(adapterPosition);

        //show the delete button only for editable formfields that are not sections
        if (It.isNotSame(formField.modelSchemaProperty.getDescription(), "section") && It.isSame(formField.getRenderMode(), "editable")) {
            myviewHolder.deleteFieldImageView.setVisibility(View.VISIBLE);
        } else {
            myviewHolder.deleteFieldImageView.setVisibility(View.GONE);
        }

        //add formfield in linear layout
        myviewHolder.linearLayoutAddView.addView(formField);
        setUpRemoveFormFieldClickListener(myviewHolder, formField);
    }

    @Override
    public int getItemCount() {
        return mArrayListFormFields.size();
    }

    public void setEditButtonEnabled(boolean editButton) {
        isEditButtonEnabled = editButton;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayoutAddView;
        ImageView deleteFieldImageView;

        public MyviewHolder(View itemView) {
            super(itemView);
            linearLayoutAddView = itemView.findViewById(R.id.linear_layout_add_view);
            deleteFieldImageView = itemView.findViewById(R.id.delete_row);

        }
    }

    /**
     * Sections delete through the field's own remove image. All other fields delete through the
     * row's delete image. Clicks are debounced by 350 ms, so a quick burst triggers one delete,
     * and it fires only after the clicks stop. The tapped field's position in the list is read
     * when the click fires, not at bind time, so rows that moved, or whose holder was recycled
     * meanwhile, still delete the right item. Errors thrown by the delete callback are logged and
     * dropped.
     */
    private void setUpRemoveFormFieldClickListener(final MyviewHolder myviewHolder, final FormField fieldFilePickerFormField) {
        if (It.isSame(fieldFilePickerFormField.modelSchemaProperty.getDescription(), "section")) {
            RxView.clicks(fieldFilePickerFormField.getRemoveArrayImageView())
                    .debounce(350, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            try {
                                int adapterPositoion = mArrayListFormFields.indexOf(fieldFilePickerFormField);
                                deleteSectionInterface.deleteSelectedFormField(adapterPositoion);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Clearing this listener makes the row's delete image the only delete trigger for
            // non-section fields.
            fieldFilePickerFormField.getRemoveArrayImageView().setOnClickListener(null);
            RxView.clicks(myviewHolder.deleteFieldImageView)
                    .debounce(350, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            try {
                                int adapterPositoion = mArrayListFormFields.indexOf(fieldFilePickerFormField);
                                deleteSectionInterface.deleteSelectedFormField(adapterPositoion);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

}
