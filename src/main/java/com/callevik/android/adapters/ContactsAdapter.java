/*
 * Displays company user profiles in a RecyclerView through a data-binding layout. View type 1
 * builds a compact row: the image and email are hidden, the name is bold and the detail block
 * stretches across the row. Each item is cast to ModelCompanyUserProfile and passed to its
 * holder's bind.
 */
package com.callevik.android.adapters;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.ModelCompanyUserProfile;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.CompanyEmployeeHolder> {

    private List<Object> companyUserProfileList;

    public ContactsAdapter(List<Object> companyUserProfileList) {
        this.companyUserProfileList = companyUserProfileList;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public CompanyEmployeeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DataBindingUtil is used so the holder can keep the binding object rather than just the
        // root view.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.company_employee, parent, false);
        if (viewType == 1) {
            View rootView = binding.getRoot();
            ImageView imageView = rootView.findViewById(R.id.iv_company_employee);
            imageView.setVisibility(View.GONE);
            LinearLayout linearLayout = rootView.findViewById(R.id.user_detail_layout);
            // Width MATCH_PARENT with weight 1 lets the detail block take the space left by the
            // hidden image.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            linearLayout.setLayoutParams(layoutParams);
            TextView employeeEmailTextView = rootView.findViewById(R.id.tv_employee_email_id);
            employeeEmailTextView.setVisibility(View.GONE);
            TextView employeeNameTextView = rootView.findViewById(R.id.tv_employee_name);
            employeeNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new CompanyEmployeeHolder(binding);
    }

    @Override
    public void onBindViewHolder(CompanyEmployeeHolder holder, int position) {
        // The list is typed as Object, so every element must be a ModelCompanyUserProfile or this
        // cast throws ClassCastException.
        holder.bind((ModelCompanyUserProfile) companyUserProfileList.get(position));
    }


    @Override
    public int getItemCount() {
        // The list is read directly and must not be null.
        return companyUserProfileList.size();
    }

    /**
     * Holds the row's binding so bind can reach the layout's bound variables.
     */
    public class CompanyEmployeeHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public CompanyEmployeeHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Object placeHolderModel) {
        }

    }

}
