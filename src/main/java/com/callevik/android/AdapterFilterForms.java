/*
 * Shows form answers as cards in a RecyclerView, one card per raw HashMap in data. On each bind
 * the row's map is converted with Jackson into a ModelFormAnswer and upserted into the local
 * database. The header shows the creator and a relative creation time, plus a priority label when
 * a status was given. AddFields then fills the info rows. The modelFormAnswer, keySetHashmap and
 * multimedia fields are shared across binds and rebuilt for whichever row is being bound. Tapping
 * the card or the update button opens the answer in SubmitFormActivity.
 */
package com.callevik.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.utils.ColorUtil;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdapterFilterForms extends RecyclerView.Adapter<AdapterFilterForms.MyViewHolder> {

    /**
     * Answer of the row currently being bound. It is overwritten by each onBindViewHolder, and
     * AddFields reads it right after, so the two must run in that order for the same row.
     */
    ModelFormAnswer modelFormAnswer;
    private LayoutInflater inflater;
    Context context;
    /**
     * The caller's list is kept by reference. After mutating it, call refreshList so the rows are
     * rebound.
     */
    ArrayList<HashMap> data;
    /**
     * selecetedKeys are the answer keys to display. Index k lines up with selectedItems (the
     * labels shown), modelSchemaProperties and the k-th info row of each card.
     */
    ArrayList<String> order, selecetedKeys;
    ArrayList<ModelSchemaProperty> modelSchemaProperties;
    /**
     * Every key found in the current answer, nested keys included. AddFields tests selected keys
     * against it, so it only holds the keys of the row being bound.
     */
    ArrayList<String> keySetHashmap;
    /**
     * Selected keys whose schema description is "multimedia". It stays null until multimediaType
     * runs.
     */
    ArrayList<String> multimedia;
    ArrayList<String> keySetHashmapAnswers;
    ArrayList<String> selectedItems;
    boolean isUpdatable;
    /**
     * Null when the first constructor is used. Only a non-null value lets onBindViewHolder show
     * the priority label.
     */
    String selectedStatus;
    ObjectMapper objectMapper;
    View view;


    /**
     * Constructor without a status, so every card hides the priority label.
     */
    public AdapterFilterForms(Context context, ArrayList<HashMap> data, ArrayList<String> selectedItems, ArrayList<String> order, ArrayList<String> selecetedKeys, ArrayList<ModelSchemaProperty> modelSchemaProperties, boolean isUpdatable) {
        this.context = context;
        this.selectedItems = selectedItems;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.modelSchemaProperties = modelSchemaProperties;
        this.order = order;
        this.isUpdatable = isUpdatable;
        this.selecetedKeys = selecetedKeys;
        // One mapper per adapter, reused to convert each row's HashMap into a ModelFormAnswer on
        // every bind.
        objectMapper = new ObjectMapper();
        // The multimedia list is built here only when data has items. iterate() reads it, and
        // AddFields builds it before calling iterate() if it is still missing.
        if (data.size() > 0) {
            multimediaType(modelSchemaProperties);
        }
        keySetHashmap = new ArrayList<>();

    }

    /**
     * Same as the first constructor, but it also keeps selectedStatus, which turns on the priority
     * label for cards whose answer has a priority.
     */
    public AdapterFilterForms(Context context, ArrayList<HashMap> data, ArrayList<String> selectedItems, ArrayList<String> order, String selectedStatus, ArrayList<String> selecetedKeys, ArrayList<ModelSchemaProperty> modelSchemaProperties, boolean isUpdatable) {
        this.context = context;
        this.selectedItems = selectedItems;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.modelSchemaProperties = modelSchemaProperties;
        this.order = order;
        this.isUpdatable = isUpdatable;
        objectMapper = new ObjectMapper();
        this.selecetedKeys = selecetedKeys;
        this.selectedStatus = selectedStatus;
        if (data.size() > 0) {
            multimediaType(modelSchemaProperties);
        }
        keySetHashmap = new ArrayList<>();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The number of info rows is fixed when the holder is created. AddFields finds row k with
        // getChildAt(k), so selecetedKeys must not grow after holders exist.
        view = inflater.inflate(R.layout.filtered_form_layout, parent, false);
        LinearLayout addvieww = (LinearLayout) view.findViewById(R.id.addFieldsHere);
        //add one info row for every selected key
        for (int j = 0; j < selecetedKeys.size(); j++) {
            View allViews = View.inflate(context, R.layout.form_info_layout, null);
            addvieww.addView(allViews);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Conversion happens on every bind, including when the same row scrolls back into view.
        modelFormAnswer = objectMapper.convertValue(data.get(position), ModelFormAnswer.class);

        // Each bind writes the answer into the local database, so showing a row also stores it
        // there.
        ORMQueries.upsertModelFormAnswer(modelFormAnswer);
        if (selectedStatus == null) {
            holder.createdBy.setText(" " + modelFormAnswer.getCreatedByName());

            // getCreatedOn must be set on every answer, because a null date throws here.
            Date date = modelFormAnswer.getCreatedOn();
            long time = date.getTime();
            long now = System.currentTimeMillis();
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(time, now, DateUtils.DAY_IN_MILLIS);
            holder.createdOn.setText(ago);
            // Hidden again on every bind, because a recycled holder may still show the label from
            // a status-based bind.
            holder.priority.setVisibility(View.GONE);

            //fill in the answer values of the selected fields
            AddFields(holder, position);


        } else {
            holder.createdBy.setText(" " + modelFormAnswer.getCreatedByName());

            Date date = modelFormAnswer.getCreatedOn();
            long time = date.getTime();
            long now = System.currentTimeMillis();
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(time, now, DateUtils.DAY_IN_MILLIS);
            holder.createdOn.setText(ago);

            if (modelFormAnswer.getPriority() != null) {
                holder.priority.setVisibility(View.VISIBLE);
                holder.priority.setText(modelFormAnswer.getPriority());
                // The text colour comes from the resource id that ColorUtil maps the priority
                // string to.
                holder.priority.setTextColor(context.getResources().getColor(ColorUtil.getColorIdByPriority(context, modelFormAnswer.getPriority())));

            } else {
                holder.priority.setVisibility(View.GONE);
                // Text is cleared as well, so a recycled holder shows nothing from its previous
                // row.
                holder.priority.setText("");
            }

            //fill in the answer values of the selected fields
            AddFields(holder, position);

        }

        if (It.isTrue(isUpdatable)) {
            holder.updateButton.setVisibility(View.VISIBLE);

            // The answer is converted again at bind time and captured by the listener, so the
            // click opens the answer this row was bound to.
            ModelFormAnswer modelFormAnsweritem = objectMapper.convertValue(data.get(holder.getAdapterPosition()), ModelFormAnswer.class);
            holder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Open the answer in SubmitFormActivity
                    DashboardActivity dashboardActivity = (DashboardActivity) context;
                    // The adapter's context is cast to DashboardActivity, so the adapter only
                    // works when created with one. The answer opens in READING_ANSWER mode, using
                    // the dashboard's group id and the answer's form id and answer id.
                    SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.READING_ANSWER, dashboardActivity, dashboardActivity.modelGroup.getGroupId(), modelFormAnsweritem.getFormId()).setAnswerId(modelFormAnsweritem.getAnswerId()));


                }
            });
        } else {
            // Reset for recycled holders that were last bound while updatable.
            holder.updateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the card's info rows from modelFormAnswer. Row k shows when selected key k appears
     * anywhere in the answer and has a displayable value. Otherwise it is hidden. How the value is
     * rendered depends on the description of schema property k: "multimedia", "timestamp", or
     * anything else as plain text.
     */
    private void AddFields(MyViewHolder holder, int position) {
        // Cleared because the list is shared. Without this, keys from earlier rows would make
        // missing fields of this row look present.
        keySetHashmap.clear();
        keySetHashmapAnswers = new ArrayList<String>();
        Map<String, Object> map = modelFormAnswer.getAnswer();
        //fetch the keyset values of the answer from iterate() function
        if (multimedia == null) {
            // Built here when the constructors skipped it because data was empty, since iterate
            // reads the list.
            multimediaType(modelSchemaProperties);
        }
        // Gathers the answer's keys into keySetHashmap. For example, the answer
        // {"a":1,"b":{"c":2}} gives [a, b, c], so a selected key "c" counts as present.
        iterate((HashMap) map);
        /**
         * When clicked on the cardView, open the detailed view of form
         */
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            // This initializer runs when the listener is created, at bind time, so it captures the
            // answer at the holder's adapter position at that moment.
            ModelFormAnswer modelFormAnswer = objectMapper.convertValue(data.get(holder.getAdapterPosition()), ModelFormAnswer.class);

            @Override
            public void onClick(View v) {
                DashboardActivity dashboardActivity1 = (DashboardActivity) context;
                SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.READING_ANSWER, dashboardActivity1, dashboardActivity1.modelGroup.getGroupId(), modelFormAnswer.getFormId())
                        .setAnswerId(modelFormAnswer.getAnswerId()));
            }
        });


        // One step per selected key. For example, k = 2 uses label selectedItems.get(2), schema
        // property 2 and the third info row, so all these lists must be aligned and at least as
        // long as selecetedKeys.
        for (int k = 0; k < selecetedKeys.size(); k++) {
            if (keySetHashmap.contains(selecetedKeys.get(k))) {
                //fetch the position where the selected key value lies in the hashmap keyset
                keySetHashmap.indexOf(selecetedKeys.get(k));
                View addmore = holder.addFields.getChildAt(k);

                LinearLayout TextField = (LinearLayout) addmore.findViewById(R.id.textFieldLinearLayout);
                // Shown again explicitly because a recycled row may have been hidden for the
                // previous answer.
                addmore.setVisibility(View.VISIBLE);
                TextView textField = (TextView) addmore.findViewById(R.id.textField);
                TextView textFieldName = (TextView) addmore.findViewById(R.id.textFieldName);
                String objectNew;
                if (modelSchemaProperties.get(k).getDescription().equals("multimedia")) {
                    objectNew = "multimedia";
                } else if (modelSchemaProperties.get(k).getDescription().equals("timestamp")) {
                    objectNew = "timestamp";
                } else {
                    objectNew = "normal";
                }
                switch (objectNew) {
                    case "multimedia":
                        LinearLayout imageLinearLayout = (LinearLayout) addmore.findViewById(R.id.imageLinearLayout);
                        // Each bind starts the row in thumbnail mode, whatever zoom state its
                        // recycled views were left in.
                        imageLinearLayout.setVisibility(View.VISIBLE);
                        ImageView biggerImageView = (ImageView) addmore.findViewById(R.id.biggerImageViewPhoto);
                        biggerImageView.setVisibility(View.GONE);
                        ImageView imageViewPhoto = (ImageView) imageLinearLayout.findViewById(R.id.imageViewPhoto);
                        TextView size = (TextView) imageLinearLayout.findViewById(R.id.size);
                        TextView contentType = (TextView) imageLinearLayout.findViewById(R.id.contentType);
                        // A multimedia answer must be a map with non-null "size" and "contentType"
                        // entries. Its "url" is handed to Glide as it is.
                        HashMap answer = (HashMap) modelFormAnswer.getAnswerByKey(selecetedKeys.get(k));
                        size.setText(answer.get("size").toString());
                        contentType.setText(answer.get("contentType").toString());
                        ProgressBar progressBar = (ProgressBar) addmore.findViewById(R.id.progress_bar);
                        //url of the multimedia answer
                        String mediaUrl = (String) answer.get("url");
                        textField.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // A 120x120 center-cropped thumbnail. The spinner is hidden once a load
                        // succeeds, and returning false lets Glide still put the image into its
                        // target.
                        GlideApp.with(context).load(mediaUrl).override(120, 120).centerCrop().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                progressBar.setVisibility(View.GONE);
                                imageViewPhoto.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).into(imageViewPhoto);
                        //get an medium dimensional image at the zoom view
                        GlideApp.with(context).load(mediaUrl).override(400, 400).centerCrop().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                progressBar.setVisibility(View.GONE);
                                imageViewPhoto.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).into(biggerImageView);
                        textFieldName.setText(selectedItems.get(k));
                        // Tapping the field swaps the thumbnail block for the larger image, and
                        // tapping the larger image swaps back.
                        TextField.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imageLinearLayout.setVisibility(View.GONE);
                                biggerImageView.setVisibility(View.VISIBLE);
                            }
                        });
                        biggerImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                biggerImageView.setVisibility(View.GONE);
                                imageLinearLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    case "timestamp":
                        textFieldName.setText(selectedItems.get(k));
                        if (modelFormAnswer.getAnswerByKey(selecetedKeys.get(k)) != null) {
                            // The value is cast to Long, so timestamp answers must be stored as
                            // Long epoch milliseconds.
                            textField.setText(convertEpochTimeIntoDate((Long) modelFormAnswer.getAnswerByKey(selecetedKeys.get(k))));
                            textFieldName.setText(selectedItems.get(k));
                        } else {
                            addmore.setVisibility(View.GONE);
                        }
                        break;
                    case "normal":
                        textFieldName.setText(selectedItems.get(k));
                        if (modelFormAnswer.getAnswerByKey(selecetedKeys.get(k)) != null) {
                            // Any other value type is shown through toString. A list or nested map
                            // appears as its string form.
                            textField.setText(modelFormAnswer.getAnswerByKey(selecetedKeys.get(k)).toString());
                            textFieldName.setText(selectedItems.get(k));
                        } else {
                            addmore.setVisibility(View.GONE);
                        }
                        break;
                }

            } else {
                // hide the field if its key is not present in the answer
                View addmore = holder.addFields.getChildAt(k);
                addmore.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }
    /*
    Loop through keyset of nested Linked Hashset to get all the keys
     */

    public void KeySetForLinkedHashmap(HashMap linkedHashmap, ArrayList<String> keys) {
        keySetHashmap.addAll(keys);
        for (String key : keys) {
            HashMap linkedHashMap = (HashMap) linkedHashmap.get(key);
            if (linkedHashMap != null) {
                ArrayList<String> keyset = new ArrayList<>();
                keyset.addAll(keys);
                if (keyset.size() > 1) {
                    keySetHashmap.addAll(keyset);
                    KeySetForLinkedHashmap(linkedHashMap, keyset);
                } else {
                    keySetHashmap.addAll(keyset);
                }
            }
        }
        Log.d("", "");

    }

    /**
     * Loops through whole answer and get the keyset and add to the arrayList
     */
    public void iterate(Map<String, Object> jsonNode) {
        Iterator<Map.Entry<String, Object>> fieldNameIterator = jsonNode.entrySet().iterator();
        while (fieldNameIterator.hasNext()) {
            Map.Entry<String, Object> fNextField = fieldNameIterator.next();
            keySetHashmap.add(fNextField.getKey());
            if ((fNextField.getValue() instanceof Map) && !multimedia.contains(fNextField.getValue())) {
                iterate((Map) fNextField.getValue());
            }
        }
    }

    /**
     * Caches the card's views. addFields holds the info rows that onCreateViewHolder added.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addFields;
        TextView createdOn, createdBy, priority;
        CardView cardView;
        Button updateButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            addFields = itemView.findViewById(R.id.addFieldsHere);
            createdBy = (TextView) itemView.findViewById(R.id.createdBy);
            createdOn = (TextView) itemView.findViewById(R.id.createdOn);
            priority = (TextView) itemView.findViewById(R.id.priority);
            cardView = (CardView) itemView.findViewById(R.id.filteredFormCardView);
            updateButton = (Button) itemView.findViewById(R.id.update_button);

        }
    }

    /**
     * Collect the selected keys whose schema property is multimedia
     */
    public void multimediaType(ArrayList<ModelSchemaProperty> modelSchemaProperties) {
        multimedia = new ArrayList<>();
        for (int i = 0; i < modelSchemaProperties.size(); i++) {
            if (modelSchemaProperties.get(i).getDescription().equals("multimedia")) {
                multimedia.add(selecetedKeys.get(i));
            }
        }
    }

    /**
     * Rebinds every row, which repeats the conversion and database upsert for each visible answer.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Convert epoch time into date
     */
    public String convertEpochTimeIntoDate(Long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = sdf.format(date);
        return formattedDate;
    }


}
