/*
 * Builds a form screen fragment that turns a JSON-described schema property into a column of input
 * widgets. onCreateView inflates the layout and parses the schema JSON stored under the argument
 * key "modelSchemaProperty" with the application's shared ObjectMapper. It then walks the
 * property's ordered child keys and hands each child to specifiedFieldClass, which picks a widget
 * class by the child's description string and appends that widget's view to the container. Finally
 * the parent property's title is written to the text line above the fields.
 */
package com.callevik.android.ui.form.fields;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.enums.FieldLayoutType;
import com.callevik.android.models.ModelSchemaProperty;

import java.io.IOException;

public class CommonFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Only the two-argument constructor sets these. The framework re-creates fragments through the
     * no-argument constructor, so after re-creation context stays null, while addingcontainer is
     * assigned again in onCreateView.
     */
    Context context;
    LinearLayout addingcontainer;
    TextView fieltitle;
    String description;
    ModelSchemaProperty modelSchemaProperty;
    private String mParam1;
    private String mParam2;

    public CommonFragment() {
        // Required empty public constructor
    }
    @SuppressLint("ValidFragment")
    public CommonFragment(Context context, LinearLayout addingcontainer) {
        this.context = context;
        this.addingcontainer = addingcontainer;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommonFragment.
     */
    public static CommonFragment newInstance(String param1, String param2) {
        // Only param1 and param2 go into the arguments. onCreateView reads a "modelSchemaProperty"
        // JSON string from the same Bundle, so the caller has to add that key as well.
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with a constructor instead of
        // newInstance, and these fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_common, container, false);
        // The container from the inflated layout replaces any container passed to the constructor,
        // so widgets are added inside this fragment's own view.
        addingcontainer = view.findViewById(R.id.linear_layout_adding_container);
        // The layout's text line above the fields, which ParentFieldFragment uses for sync progress.
        fieltitle = view.findViewById(R.id.text_view_progress);
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            String modelSchemaPropertyJson = bundle.getString("modelSchemaProperty");
            // A parse failure is only printed; modelSchemaProperty keeps whatever value it had,
            // and rendering continues with it.
            try {
                modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().readValue(modelSchemaPropertyJson, ModelSchemaProperty.class);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        renderingModelScehmaProperty(modelSchemaProperty,addingcontainer);
        fieltitle.setText(modelSchemaProperty.getTitle());

        return view;
    }
    /**
     * The type key is matched exactly and case-sensitively. For example "email" adds a SubmitEmail
     * view, while "Email" reaches default and adds nothing.
     */
    public void specifiedFieldClass(String es, ModelSchemaProperty modelSchemaProperty, LinearLayout addingcontainer) {
        try {
            String capitalize=es.toString();
            capitalize="Form"+capitalize;
            Class.forName("com.callevik.android.ui.form.SubmitFields."+capitalize);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        switch (es) {

            case "email":
                addingcontainer.addView(new SubmitEmail(getContext(), modelSchemaProperty).viewfield());
                break;
            case "date":
                addingcontainer.addView(new SubmitDate(getContext(), modelSchemaProperty).viewfield());
                break;
            case "number":
                addingcontainer.addView(new SubmitNumber(getContext(), modelSchemaProperty).viewfield());
                break;
            case "rating":
                addingcontainer.addView(new SubmitRating(getContext(), modelSchemaProperty).viewfield());
                break;
            case "progress":
                addingcontainer.addView(new SubmitProgress(getContext(), modelSchemaProperty).viewfield());
                break;
            case "qrcode":
                addingcontainer.addView(new SubmitQR(getContext(), modelSchemaProperty).viewfield());
                break;
            case "barcode":
                addingcontainer.addView(new SubmitBR(getContext(), modelSchemaProperty).viewfield());
                break;
            case "location":
                // Unlike the other cases, the location widget is constructed but no view from it
                // is added to the container.
                new SubmitLocation(getContext(), modelSchemaProperty);
                break;
            case "string_list":
                // A null layout, or any layout other than radio, gives a multi-select. For
                // example, layout "radio" upper-cases to "RADIO" and selects SubmitRadio when that
                // equals FieldLayoutType.RADIO's string form.
                if (modelSchemaProperty.getLayout() != null && modelSchemaProperty.getLayout().toUpperCase().equals(FieldLayoutType.RADIO.toString())) {
                    addingcontainer.addView(new SubmitRadio(getContext(), modelSchemaProperty).viewfield());
                } else {
                    addingcontainer.addView(new SubmitMultiSelect(getContext(), modelSchemaProperty).viewfield());
                }
                break;
            case "select":
                addingcontainer.addView(new SubmitSelect(getContext(), modelSchemaProperty).viewfield());
                break;
            case "label":
                addingcontainer.addView(new SubmitLabel(getContext(), modelSchemaProperty).viewfield());
                break;

            case "group_member":
                addingcontainer.addView(new SubmitGroupMember(getContext(), modelSchemaProperty).viewfield());
                break;

            case "multimedia":

                // The type is compared with lower-case literals, so "image" picks SubmitImage
                // while "IMAGE", like any unlisted type, falls through to SubmitDocument.
                if (modelSchemaProperty.getMultimediaType().equals("AUDIO".toLowerCase())) {
                    // audio fields are not rendered here
                } else if (modelSchemaProperty.getMultimediaType().equals("IMAGE".toLowerCase())) {
                    addingcontainer.addView(new SubmitImage(getContext(), modelSchemaProperty).viewfield());
                } else if (modelSchemaProperty.getMultimediaType().equals("VIDEO".toLowerCase())) {
                    addingcontainer.addView(new SubmitVideoField(getContext(), modelSchemaProperty).viewfield());
                } else {
                    addingcontainer.addView(new SubmitDocument(getContext(), modelSchemaProperty).viewfield());
                }
                break;
            // These types are recognised but add no widget here, the same as unknown types.
            case "section":
                break;
            case "richtext":
                break;
            case "phone":
                break;
            case "textfield":
                break;
            default:
                break;
        }

    }

    /**
     * Iteration follows getOrder(), so that list's order is the on-screen order. Each key is
     * looked up in getProperties(), and the child's description, not a separate type field,
     * selects the widget.
     */
    public void renderingModelScehmaProperty(ModelSchemaProperty modelSchemaProperty, LinearLayout addingcontainer) {
        for (String s : modelSchemaProperty.getOrder()) {
            specifiedFieldClass(modelSchemaProperty.getProperties().get(s).getDescription(), modelSchemaProperty.getProperties().get(s), addingcontainer);

        }
    }
}
