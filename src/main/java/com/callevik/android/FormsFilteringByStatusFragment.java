/*
 * Lists the form records from a passed-in list whose "status" value equals one chosen status,
 * under a strip that shows the status name, the match count and a status color. State arrives
 * either through newInstance arguments or through the constructor, which stores it in both fields
 * and arguments. onCreateView re-reads the arguments, loads the form and its schema, filters the
 * records and attaches an AdapterFilterForms to the RecyclerView.
 */
package com.callevik.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.utils.ColorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class FormsFilteringByStatusFragment extends Fragment {
    RecyclerView filteredFormRecyclerView;
    AdapterFilterForms adapterFilterForms;
    UUID formId;
    UUID groupId;
    ArrayList<HashMap> data;
    ArrayList<String> selectedFields;
    ArrayList<String>order;
    String selectedStatus;
    ArrayList<String> status;
    ModelSchema modelSchema;
    ArrayList<String> selectedKeys;
    ArrayList<ModelSchemaProperty> modelSchemaProperties;
    TextView statusOfForm;
    TextView textViewCount;
    RelativeLayout statusCountStrip;
    String[] chatBubbleColorCodes;

    /**
     * Every value goes into the arguments Bundle, so the system can rebuild the fragment through
     * the no-argument constructor. The id strings must be valid UUIDs, because readBundle parses
     * them.
     */
    public static FormsFilteringByStatusFragment newInstance(String formId, String groupId, ArrayList<HashMap> data, ArrayList<String> selectedFields, ArrayList<String> order, String selectedStatus, ArrayList<String> status, ArrayList<String> selectedKeys, ArrayList<ModelSchemaProperty> modelSchemaProperties) {
        Bundle args = new Bundle();
        args.putString("formId", formId);
        args.putString("groupId", groupId);
        args.putSerializable("data", data);
        args.putStringArrayList("selectedFields", selectedFields);
        args.putStringArrayList("order", order);
        args.putString("selectedStatus", selectedStatus);
        args.putStringArrayList("status", status);
        args.putStringArrayList("selectedKeys", selectedKeys);
        // This key starts with a space, and readBundle reads the property list back with the exact
        // same key.
        args.putSerializable(" modelSchemaProperties", modelSchemaProperties);
        FormsFilteringByStatusFragment fragment = new FormsFilteringByStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system uses this no-argument constructor when it recreates the fragment, so the fields
     * are then filled only from the arguments.
     */
    public FormsFilteringByStatusFragment() {
    }

    /**
     * State passed here is set in fields and also stored in the arguments, so readBundle
     * restores the same values when the system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public FormsFilteringByStatusFragment(String formId, String groupId, ArrayList<HashMap> data, ArrayList<String> selectedFields,ArrayList<String> order, String selectedStatus, ArrayList<String> status, ArrayList<String> selectedKeys, ArrayList<ModelSchemaProperty> modelSchemaProperties) {
        // UUID.fromString throws if either id is null or not in UUID form.
        this.formId = UUID.fromString(formId);
        this.groupId = UUID.fromString(groupId);
        this.data = data;
        this.selectedFields = selectedFields;
        this.order = order;
        this.selectedStatus = selectedStatus;
        this.status = status;
        this.selectedKeys = selectedKeys;
        this.modelSchemaProperties = modelSchemaProperties;
        setArguments(newInstance(formId, groupId, data, selectedFields, order, selectedStatus, status, selectedKeys, modelSchemaProperties).getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragments created through newInstance carry their state in the arguments
        readBundle(getArguments());
        View view = inflater.inflate(R.layout.forms_filtering_by_status, container, false);
        filteredFormRecyclerView = view.findViewById(R.id.filteredFormRecyclerView);
        statusOfForm = view.findViewById(R.id.statusOfForms);
        textViewCount = view.findViewById(R.id.textViewCount);
        statusCountStrip = view.findViewById(R.id.statusCountStrip);
        statusOfForm.setText(selectedStatus);
        chatBubbleColorCodes = getContext().getResources().getStringArray(R.array.name_colors_array);

        // The strip color resource is chosen from the status text by ColorUtil.
        statusCountStrip.setBackgroundColor(getContext().getResources().getColor(ColorUtil.getColorIdByStatus(getContext(),selectedStatus)));

        ModelForm modelForm = ORMQueries.getModelForm(formId, groupId);
        // The form's stored schema is converted into ModelSchema with the application's shared
        // Jackson ObjectMapper.
        modelSchema = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchema.class);
        // When no status list was passed, no adapter is built, the count label is left unset, and
        // the RecyclerView gets whatever adapterFilterForms already holds.
        if (status != null) {
            // Counting starts at -1 and the label shows count+1, so it equals the number of
            // matches. For example, three matching records leave count at 2 and display "3".
            int count=-1;
            ArrayList<HashMap> dataFilteredByStatus = new ArrayList<>();
            for(int i=0; i < data.size(); i++){
                // Calling equals on selectedStatus means a record with no "status" entry is simply
                // skipped.
                if (selectedStatus.equals(data.get(i).get("status"))) {
                    dataFilteredByStatus.add(data.get(i));
                    count++;
                }
            }
            // The form's isUpdatable flag is passed to the adapter along with only the matching
            // records.
            adapterFilterForms = new AdapterFilterForms(getContext(), dataFilteredByStatus, selectedFields, order, selectedStatus, selectedKeys, modelSchemaProperties, modelForm.isUpdatable());
            textViewCount.setText(String.valueOf(count+1));
        }
        filteredFormRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        filteredFormRecyclerView.setAdapter(adapterFilterForms);
        return view;
    }

    /**
     * When the arguments are null, the fields keep whatever the constructor set. Otherwise every
     * field is overwritten, and a missing id key makes UUID.fromString throw.
     */
    private void readBundle(Bundle bundle){
        if (bundle != null){
            formId = UUID.fromString(bundle.getString("formId"));
            groupId = UUID.fromString(bundle.getString("groupId"));
            data = (ArrayList<HashMap>) bundle.getSerializable("data");
            selectedFields = bundle.getStringArrayList("selectedFields");
            order = bundle.getStringArrayList("order");
            selectedStatus = bundle.getString("selectedStatus");
            status = bundle.getStringArrayList("status");
            selectedKeys = bundle.getStringArrayList("selectedKeys");
            modelSchemaProperties = (ArrayList<ModelSchemaProperty>) bundle.getSerializable(" modelSchemaProperties");
        }
    }

}
