/*
 * Dialog that creates a tag for a group: the user enters a tag, can turn on a password with
 * confirmation and, for groups with a company id, an employee-only flag. The request goes to the
 * group API through RetrofitFactory.handleRequest, and the success callback appends the returned
 * tag to the locally stored group, saves it and updates the host ActivityGroupMembers. groupId
 * arrives both as a field and as an argument; onCreate reads it back from the arguments so it is
 * still there after recreation. Each lookup parses it as a UUID to load the group from the local
 * database. Whether the password fields are visible decides whether a password is checked and
 * sent.
 */
package com.callevik.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class CreateTagFragment extends DialogFragment {
    String groupId;
    EditText tagEditText;
    EditText passWordEditText;
    EditText confirmPasswordEditText;
    SwitchCompat passwordSwitch;
    SwitchCompat empOnlySwitch;
    Button okButton;
    Button cancelButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-reading the group id from the arguments restores it when the system recreates the
        // dialog without going through showFragment.
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tag_layout, container, false);
        tagEditText = view.findViewById(R.id.tagEditText);
        passWordEditText = view.findViewById(R.id.passWordEditText);
        confirmPasswordEditText = view.findViewById(R.id.confirmPasswordEditText);
        passwordSwitch = view.findViewById(R.id.passwordSwitch);
        empOnlySwitch = view.findViewById(R.id.empOnlySwitch);
        okButton = view.findViewById(R.id.okButton);
        cancelButton = view.findViewById(R.id.cancelButton);

        // The password fields start hidden, so no password is checked or sent until the switch is
        // turned on.
        hidePassword();
        // UUID.fromString throws IllegalArgumentException if groupId is not a valid UUID string.
        ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
        // The employee-only option appears only for groups that belong to a company.
        if (modelGroup.getCompanyId() != null) {
            empOnlySwitch.setVisibility(View.VISIBLE);
        } else {
            empOnlySwitch.setVisibility(View.GONE);
        }
        // The switch only changes the fields' visibility; the click handler reads that visibility
        // when deciding what to send.
        passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    showPassword();
                } else {
                    hidePassword();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is checked after trimming but sent as typed, so surrounding spaces reach
                // the server.
                if (tagEditText.getText().toString().trim().isEmpty()) {
                    UtilitiesView.showToastWithString(getString(R.string.tag_is_empty));
                    return;
                }
                if (passWordEditText.getVisibility() == View.VISIBLE) {
                    // Emptiness is tested on the raw text, while the match below compares trimmed
                    // values: " abc" and "abc " count as equal and the trimmed "abc" is sent.
                    if (passWordEditText.getText().toString().isEmpty() ||
                            confirmPasswordEditText.getText().toString().isEmpty()) {
                        UtilitiesView.showToastWithString(getString(R.string.password_is_empty));
                        return;
                    }
                    if (!passWordEditText.getText().toString().trim().equals
                            (confirmPasswordEditText.getText().toString().trim())) {
                        UtilitiesView.showToastWithString(getString(R.string.passwords_dont_match));
                        return;
                    }
                }
                // The group is loaded again when the user taps, so the company-id check uses the
                // current stored row.
                final ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
                ServiceInterfaceGroupApi serviceInterface = RetrofitFactory.getInstance()
                        .create(ServiceInterfaceGroupApi.class);
                // The request body always holds "groupId" and "tag"; "password" and "employeeOnly"
                // are added only when their controls apply.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("groupId", groupId);
                if (passWordEditText.getVisibility() == View.VISIBLE) {
                    hashMap.put("password", passWordEditText.getText().toString().trim());
                }
                // employeeOnly is sent as the switch's checked state, and only for visible
                // switches on groups with a company id.
                if (empOnlySwitch.getVisibility() == View.VISIBLE && modelGroup.getCompanyId() != null) {
                    hashMap.put("employeeOnly", empOnlySwitch.isChecked());
                }
                hashMap.put("tag", tagEditText.getText().toString());
                // The string resource is the progress message passed to handleRequest, and the
                // callback runs with the server's SPResult.
                RetrofitFactory.handleRequest(serviceInterface.createTag(hashMap), getString(R.string.creating_tag), new CallBackSuccess() {
                    @Override
                    public void execute(SPResult spResult) {
                        UtilitiesView.showToastWithString(spResult.getMessage());
                        //on success
                        ModelGroup modelGroup1 = ORMQueries.getGroupById(UUID.fromString(groupId));
                        // The response is read as a map holding "tag"; a blank tag list is
                        // replaced with a new one, so stored tags ["a"] plus a returned "b" give
                        // ["a", "b"].
                        if (spResult.getResponse() != null) {
                            String newTag = ((HashMap<String, Object>) spResult.getResponse()).get("tag").toString();
                            ArrayList<String> tags = modelGroup1.getTags();
                            if (!UtilitiesArray.notBlank(tags)) {
                                tags = new ArrayList<>();
                            }
                            tags.add(newTag);
                            modelGroup1.setTags(tags);
                        }
                        ORMQueries.saveGroupInfo(modelGroup1, false);
                        // saveGroupInfo stores only members, directories and trackers: the group row (its tags) is saved here.
                        try {
                            ORMQueries.getGroupDao().createOrUpdate(modelGroup1);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                        // The response can arrive after the dialog has left its activity; the
                        // database is already updated then, and only the screen update is skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        ((ActivityGroupMembers) getActivity()).modelGroup = modelGroup1;
                        ((ActivityGroupMembers) getActivity()).showHideManageTags();
                        // The dialog closes only after a response has been handled with an
                        // activity attached.
                        CreateTagFragment.this.dismiss();
                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateTagFragment.this.dismiss();
            }
        });
        return view;
    }

    /**
     * Hides both password fields, so the click handler neither checks nor sends a password.
     */
    public void hidePassword() {
        confirmPasswordEditText.setVisibility(View.GONE);
        passWordEditText.setVisibility(View.GONE);
    }

    /**
     * Shows both password fields, so the click handler requires them to match and sends the
     * password.
     */
    public void showPassword() {
        confirmPasswordEditText.setVisibility(View.VISIBLE);
        passWordEditText.setVisibility(View.VISIBLE);
    }

    public void showFragment() {

    }

    /**
     * The context must be a CallevikActivity. groupId is set directly on the new instance, and
     * "spinnerFragment" is the transaction tag.
     */
    public static void showFragment(Context context, String groupId, Boolean isCancelable) {
        FragmentManager fragmentManager = ((CallevikActivity) context).getSupportFragmentManager();
        CreateTagFragment createTagFragment = new CreateTagFragment();
        createTagFragment.groupId = groupId;
        Bundle arguments = new Bundle();
        arguments.putString("groupId", groupId);
        createTagFragment.setArguments(arguments);
        // Only an explicit Boolean.FALSE makes the dialog non-cancelable; null or TRUE leave it
        // cancelable.
        createTagFragment.setCancelable(!Boolean.FALSE.equals(isCancelable));
        createTagFragment.show(fragmentManager, "spinnerFragment");
    }
}
