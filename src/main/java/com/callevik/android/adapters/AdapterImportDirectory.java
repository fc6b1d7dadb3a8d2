/*
 * Lists the directories that can be imported into one group, and on confirmation asks the server
 * to import the chosen one. The constructor stores the rows in a static list and loads from the
 * local database the directories already linked to the group. Binding compares each row against
 * those and either keeps a confirm-and-import click handler or swaps in a toast. An import sends
 * the directory id and the adapter's group id through Retrofit, and its
 * RetrofitFactory.handleRequest callback saves a local record and finishes the hosting Activity.
 * For that reason the context must be an Activity.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.DirectoryResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AdapterImportDirectory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    Preferences preferences;
    int rowHeight;
    /**
     * Static, so every instance reads the same list. Each constructor call replaces it, and
     * getItemCount and onBindViewHolder read whatever list was stored last.
     */
    public static List<DirectoryResult> directoryResults = new ArrayList<>();
    ColorGenerator generator = ColorGenerator.MATERIAL;
    private String groupId;
    /**
     * Directories already linked to groupId. They are loaded once in the constructor and only read
     * during binding.
     */
    private List<ModelMediaDirectory> mediaDirectories;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.d("on BindViewHolder", "loading cell");

        // The cast holds because onCreateViewHolder only ever creates MemberDetailRowHolder.
        MemberDetailRowHolder rowHolder = (MemberDetailRowHolder) holder;
        final DirectoryResult directoryResult = directoryResults.get(position);
        rowHolder.userName.setText(directoryResult.getName());
        // The colour comes from the name, so the same name gets the same badge colour on every
        // bind.
        int color2 = generator.getColor(directoryResult.getName());
        // Needs a non-empty name, because substring(0, 1) throws on an empty string. For example,
        // "sales" gives a round "S" badge.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(directoryResult.getName().substring(0, 1).toUpperCase(), color2);
        rowHolder.imgView.setImageDrawable(drawable);
        // The confirm handler is set on every bind, before the imported check below. Recycled rows
        // therefore start from it, and the loop can still replace it.
        rowHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.import_directory)
                        .setMessage(context.getString(R.string.do_you_wish_to_import) + directoryResult.getName() + context.getString(R.string.directory))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The row supplies only the directory id and name; the group is
                                // always the adapter's groupId.
                                importDirectory(directoryResult.getDirectoryId(), groupId , directoryResult.getName());
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });
        // For ids [A, B] and a row with id B, the first pass hides the mark for A. The second pass
        // matches B, shows the mark, installs the toast handler and returns. Ids are compared
        // ignoring case.
        if (It.isNotEmptyList(mediaDirectories)) {
            for (final ModelMediaDirectory directory : mediaDirectories) {
                if (directory.getDirectoryId().equalsIgnoreCase(directoryResult.getDirectoryId())) {
                    rowHolder.imported.setVisibility(View.VISIBLE);
                    rowHolder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UtilitiesView.showToastWithString(context.getString(R.string.directory_already_imported_to_this_group));
                        }
                    });
                    // Returning at the first match stops later non-matching entries from hiding
                    // the mark again.
                    return;
                } else {
                    rowHolder.imported.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the media service from the shared Retrofit instance and hands the call to
     * handleRequest, together with the "importing" message.
     */
    private void importDirectory(final String mDirectoryId, final String mGroupId, final String directoryName) {
        new Preferences(ApplicationFile.getInstance());
        final ServiceMediaApi directoryApi;
        Retrofit retrofit = RetrofitFactory.getInstance();
        directoryApi = retrofit.create(ServiceMediaApi.class);
        Call<SPResult> call = directoryApi.importDirectory(mDirectoryId, mGroupId);

        RetrofitFactory.handleRequest(call, context.getString(R.string.importing_directory), new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                UtilitiesView.showToastWithString(result.getMessage());
                ModelMediaDirectory modelMediaDirectory = new ModelMediaDirectory();
                // The constructor already parsed this same groupId with UUID.fromString, so a
                // malformed id fails there first.
                modelMediaDirectory.setGroupId(UUID.fromString(mGroupId));
                modelMediaDirectory.setDirectoryId(mDirectoryId);
                modelMediaDirectory.setImported(true);
                modelMediaDirectory.setName(directoryName);
                // Saving the record lets the next adapter built for this group, via the
                // constructor's getMediaDirectoryBasedGroupId query, mark the directory as
                // imported.
                addMediaInGroupdb(modelMediaDirectory);
                // Result code telling the calling screen that a directory was imported
                ((Activity) context).setResult(20001);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * A database failure is only printed. The server import has already gone through, and the
     * callback still sets the result and finishes.
     */
    private void addMediaInGroupdb(ModelMediaDirectory modelMediaDirectory) {
        try {
            ORMQueries.getMediaDirectoryDao().create(modelMediaDirectory);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        return directoryResults.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("onCreateViewHolder ", "on CreateView Holder Called");

        // Inflating with the parent but without attaching gives the row its layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.import_directory_adapter, parent, false);

        MemberDetailRowHolder rowHolder = new MemberDetailRowHolder(view);
        rowHeight = rowHolder.rowHeight;
        return rowHolder;
    }

    /**
     * Formats milliseconds as day-month-year with 12-hour time and an AM/PM marker, using the
     * default locale and time zone. For example, 0 ms in UTC gives "01-01-1970 12:00 AM". A new
     * formatter is made on each call.
     */
    public static String convertDate(long dateInMilliseconds) {
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy' 'hh:mm a");
        Timestamp ts = new Timestamp(dateInMilliseconds);
        String date = DATE_FORMAT.format(new Date(ts.getTime()));
        return date;
    }

    public AdapterImportDirectory(Context context, List<DirectoryResult> directoryResults, String groupId) {
        this.context = context;
        // Assigns the static field, so it replaces the list for every instance.
        this.directoryResults = directoryResults;
        preferences = ApplicationFile.getInstance().getPreferences();
        rowHeight = (int) context.getResources().getDimension(R.dimen.group_member_cell_height);
        this.groupId = groupId;
        // A groupId that is not in UUID form throws IllegalArgumentException here, before the
        // database is queried.
        UUID mGroupId = UUID.fromString(groupId);
        mediaDirectories = SPOrmliteHelper.getInstance(context).getMediaDirectoryBasedGroupId(mGroupId);

    }

    /**
     * Caches the views that onBindViewHolder fills, so each inflated row looks them up once.
     */
    private class MemberDetailRowHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView userName;
        RelativeLayout relativeLayout;
        protected TextView title;
        public View view;
        public int rowHeight;
        TextView amount;
        TextView dateTxt;
        ImageView imported;

        public MemberDetailRowHolder(View v) {
            super(v);
            this.view = v;
            userName = (TextView) v.findViewById(R.id.userNameTextView);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.memberRowLayout);
            imported = (ImageView) v.findViewById(R.id.imported);
            imgView = (ImageView) v.findViewById(R.id.associateImgVw);
        }
    }
}
