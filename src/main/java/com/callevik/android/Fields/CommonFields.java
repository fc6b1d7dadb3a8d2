/*
 * Builds one editable card of a form designer and keeps it in step with a schema node
 * (`ModelSchemaProperty`) that its parent card holds. `init` inflates the shared card layout into
 * this view. When the host activity has a form loaded and the property has a title, it fills the
 * card from the property and adds the type-specific subview. It then wires listeners that write
 * title, hint and required edits into the parent card's `order` list, `properties` map and
 * `required` list, or into the parent's `items` node when the parent is an array section. The add
 * button records this card as the activity's `activeCommonField`. `Ontouch` reads that card as the
 * parent of a new child card and registers the child under a placeholder name built from "*"
 * characters. Typing a title in the child later replaces that placeholder with a name taken from
 * the title.
 */
package com.callevik.android.Fields;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.callevik.android.ActivityCreateForm;
import com.callevik.android.R;
import com.callevik.android.custom.components.DraggableLinearLayout;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonFields extends LinearLayout {
    View view;
    public ImageView dragImageView;
    ImageButton Closebutton;
    public ImageButton Addfieldbutton;
    public TextInputLayout fieldTitleInputLayout;
    public AppCompatEditText fieldtitletext;
    AppCompatEditText descriptiontext;
    ImageButton addbutton;
    int Count =0;
    public Switch requirdswitch;
    RelativeLayout fieldheading;
    LinearLayout commonlayout;
    public TextView warningmessage;
     Context context;
    TextView fieldAsperSelectedField;
    TextView fieldAspertitle;
    /**
     * The schema node this card edits. `init` replaces a null value with an empty node, so every
     * listener below can write into it.
     */
    ModelSchemaProperty modelSchemaProperty;
    public DraggableLinearLayout additionalFieldsContainer;
    ActivityCreateForm activityCreateForm;
    String fieldTitle;
    /**
     * Refreshed from `parentCommonField` inside each listener before use, so it always reflects
     * the parent at the time of the event.
     */
    ModelSchemaProperty parentModelSchemaProperty;
    ModelSchemaProperty newModelSchemaProperty;
    /**
     * Card whose schema stores this field's entry. The title watcher skips all syncing while this
     * is null, but the close button and required switch read it directly.
     */
    CommonFields parentCommonField;
    ArrayList<String> mOrder;
    HashMap<String, ModelSchemaProperty> mProperties;
    /**
     * Child card most recently built by `Ontouch`.
     */
    CommonFields commonField;


    /**
     * Stores the context before `init` runs, because `Ontouch` later builds child cards from this
     * field.
     */
    public CommonFields(Context context) {
        super(context);
       this.context=context;
        init(context);

    }

    public CommonFields(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonFields(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    /**
     * Sets the property and the parent before `init`, so `init` can fill the views from the
     * property and the listeners can reach the parent's schema.
     */
    public CommonFields(Context context, ModelSchemaProperty modelSchemaProperty, CommonFields parentCommonField) {
        super(context);
        this.context=context;
        this.modelSchemaProperty = modelSchemaProperty;
        this.parentCommonField = parentCommonField;
        init(context);
    }
    /**
     * Inflating with this view as the root attaches the layout and returns this view, so `view`
     * and the returned value are the card itself. The cast below requires the context to be an
     * `ActivityCreateForm`; any other context throws `ClassCastException` here.
     */
    public View init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.commonfields, this);
        activityCreateForm = (ActivityCreateForm) context;
        mOrder = new ArrayList<>();
        mProperties = new HashMap<>();
       additionalFieldsContainer = (DraggableLinearLayout)view.findViewById(R.id.additionalFieldsContainer);
        Closebutton = view.findViewById(R.id.closebutton);
         dragImageView = view.findViewById(R.id.dragImageView);
         addbutton = view.findViewById(R.id.addfieldbutton);
         fieldheading = view.findViewById(R.id.fieldheading);
         commonlayout = view.findViewById(R.id.commonlayout);
         requirdswitch = view.findViewById(R.id.requiredbutton);
         fieldTitleInputLayout = view.findViewById(R.id.fieldTitleTextInputLayout);
         warningmessage = view.findViewById(R.id.warningmessage);
         fieldtitletext = (AppCompatEditText) findViewById(R.id.fieldtitle);
         descriptiontext = (AppCompatEditText) findViewById(R.id.description);
         fieldAsperSelectedField=findViewById(R.id.fieldNameAsperField);
         fieldAspertitle=findViewById(R.id.fieldNameAsperTitle);

        // Each new card takes focus on its title box and asks for the soft keyboard, so the user
        // can type the title at once.
        fieldtitletext.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fieldtitletext, InputMethodManager.SHOW_IMPLICIT);

        if (this.modelSchemaProperty == null) {
            this.modelSchemaProperty = new ModelSchemaProperty();
        }
        // Runs only when editing a loaded form and the property already has a title. The close
        // button is then hidden, the stored hint goes into the description box, and the property's
        // description acts as the type key that picks which subview is restored.
        if (activityCreateForm.modelForm != null && this.modelSchemaProperty.getTitle() != null) {
            Closebutton.setVisibility(GONE);
            fieldtitletext.setText(this.modelSchemaProperty.getTitle());
            // Shows the raw type key first. The string_list and image branches below replace it
            // with a readable label.
            fieldAsperSelectedField.setText(this.modelSchemaProperty.getDescription());

            descriptiontext.setText(this.modelSchemaProperty.getHint());
            // Rating and date are checked on their own, outside the else-if chain below. Only one
            // of progress, string_list, section or image can match in that chain.
            if(this.modelSchemaProperty.getDescription().equals("rating")){
                RatingField ratingField=new RatingField(getContext(), this.modelSchemaProperty);
                additionalFieldsContainer.addView(ratingField);
            }
            if(this.modelSchemaProperty.getDescription().equals("date")){
                DateField dateField=new DateField(getContext(), this.modelSchemaProperty);
                additionalFieldsContainer.addView(dateField);
            }

            if (this.modelSchemaProperty.getDescription().equals("progress")) {
                ProgressField pf = new ProgressField(getContext(), this.modelSchemaProperty);
                additionalFieldsContainer.addView(pf);
            } else if (this.modelSchemaProperty.getDescription().equals("string_list")) {
                // A string_list is a single select when its type is "string" and a multi select
                // when its type is "array". Any other type adds no subview.
                if (this.modelSchemaProperty.getType().equals("string")) {
                    fieldAsperSelectedField.setText(R.string.select_field);
                    SelectField Sf = new SelectField(getContext(), this.modelSchemaProperty);
                    additionalFieldsContainer.addView(Sf);
                } else if (this.modelSchemaProperty.getType().equals("array")) {
                    fieldAsperSelectedField.setText(R.string.multi_select_field);
                    MultiSelectField ms = new MultiSelectField(getContext(), this.modelSchemaProperty);
                    additionalFieldsContainer.addView(ms);
                }
            } else if (this.modelSchemaProperty.getDescription().equals("section")) {
                StartSectionField startsection = new StartSectionField(getContext(), this.modelSchemaProperty);
                additionalFieldsContainer.addView(startsection);
                // Only section cards show the add button, because only a section can hold nested
                // fields.
                addbutton.setVisibility(VISIBLE);
            }
            else if(this.modelSchemaProperty.getDescription().equals("image")){
                    // A null multimedia type is turned into an empty string so the equals check
                    // below cannot throw. Only the value "image" restores an image subview.
                    if(this.modelSchemaProperty.getMultimediaType() ==null){
                        this.modelSchemaProperty.setMultimediaType(new String());
                    }
                if (this.modelSchemaProperty.getMultimediaType().equals("image")) {
                    fieldAsperSelectedField.setText(R.string.image_field);
                        Imagefield iflayout = new Imagefield(getContext(), this.modelSchemaProperty);
                        additionalFieldsContainer.addView(iflayout);
                }

            }

        }
        Closebutton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
               // The close button needs a parent field. The view is removed first, and the schema
               // entries are then dropped only when the name is present in the parent's order or,
               // for array sections, in the items' order.
               parentModelSchemaProperty=parentCommonField.modelSchemaProperty;
                // Empty lists are created first so the `contains` and `remove` calls below never
                // hit a null `order` or `required`.
                if(parentModelSchemaProperty.getOrder()==null){
                    parentModelSchemaProperty.setOrder(new ArrayList<>());
                }     if(parentModelSchemaProperty.getRequired()==null){
                    parentModelSchemaProperty.setRequired(new ArrayList<>());
                }
                parentCommonField.additionalFieldsContainer.removeView(CommonFields.this);
                if (parentCommonField.modelSchemaProperty.getOrder().contains(modelSchemaProperty.getFieldName())) {
                    parentCommonField.modelSchemaProperty.getOrder().remove(modelSchemaProperty.getFieldName());
                    parentCommonField.modelSchemaProperty.getProperties().remove(modelSchemaProperty.getFieldName());
                    if (parentCommonField.modelSchemaProperty.getRequired().contains(modelSchemaProperty.getFieldName())) {
                        parentCommonField.modelSchemaProperty.getRequired().remove(modelSchemaProperty.getFieldName());
                    }
                }
                // For an array section the entry also lives in the `items` node, so its order and
                // properties are cleaned there too. The `items` required list is touched only when
                // it exists.
                if ("section".equals(parentModelSchemaProperty.getDescription()) && "array".equals(parentModelSchemaProperty.getType())
                        && parentModelSchemaProperty.getItems().getOrder() != null && parentModelSchemaProperty.getItems().getOrder().contains(modelSchemaProperty.getFieldName())) {
                    parentModelSchemaProperty.getItems().getOrder().remove(modelSchemaProperty.getFieldName());
                    parentModelSchemaProperty.getItems().getProperties().remove(modelSchemaProperty.getFieldName());
                    if (parentModelSchemaProperty.getItems().getRequired() != null) {
                        parentModelSchemaProperty.getItems().getRequired().remove(modelSchemaProperty.getFieldName());
                    }
                }

            }
        });

        // Adds or removes this field's name in the parent's required list. Nothing changes while
        // the field has no name. For an array section parent, the name goes into both
        // `items.required` and the parent's own `required`.
        requirdswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                parentModelSchemaProperty = parentCommonField.modelSchemaProperty;
                // Creates an empty list so that `add` or `remove` below cannot fail on a null
                // list. The `items` required list is not guarded this way.
                if (parentModelSchemaProperty.getRequired() == null) {
                    parentModelSchemaProperty.setRequired(new ArrayList());
                }
                if (modelSchemaProperty.getFieldName() != null) {
                    if (ischeck) {
                        modelSchemaProperty.setRequiredField(true);
                        if (parentModelSchemaProperty.getDescription().equals("section") && parentModelSchemaProperty.getType().equals("array")) {
                            parentModelSchemaProperty.getItems().getRequired().add(modelSchemaProperty.getFieldName());
                        }
                        parentModelSchemaProperty.getRequired().add(modelSchemaProperty.getFieldName());
                    }
                    else {
                            if (parentModelSchemaProperty.getDescription().equals("section") && parentModelSchemaProperty.getType().equals("array")) {
                                parentModelSchemaProperty.getItems().getRequired().remove(modelSchemaProperty.getFieldName());
                            }
                            modelSchemaProperty.setRequiredField(false);
                            // `ArrayList.remove` drops only the first match, so one toggle off
                            // undoes one toggle on.
                            parentModelSchemaProperty.getRequired().remove(modelSchemaProperty.getFieldName());
                        }
                }
            }
        });

        // Only a section becomes `activeCommonField`. For any other card the previously active
        // card stays the target that `Ontouch` uses as parent. The drawer opens either way.
        addbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activityCreateForm=(ActivityCreateForm)context;
                if(modelSchemaProperty.getDescription().equals("section")) {
                activityCreateForm.activeCommonField = CommonFields.this;
            }
                activityCreateForm.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
       fieldtitletext.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates the warning before every change, and again in `afterTextChanged`, so the
                // warning always reflects the current title.
                validation();
           }
           // Derives a field name from the title that is not yet used by the parent
           // and keeps the parent's order, properties and required lists in sync.
           @RequiresApi(api = Build.VERSION_CODES.N)
           @Override
           public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
               if (parentCommonField != null) {
                   parentModelSchemaProperty = parentCommonField.modelSchemaProperty;
               }
               // Without a parent node none of the renaming below can run, so the title and
               // validation flag are left unchanged.
               if (parentModelSchemaProperty != null) {
                   if (parentModelSchemaProperty.getProperties() == null) {
                       parentModelSchemaProperty.setProperties(new HashMap<>());
                   }
                   if (parentModelSchemaProperty.getOrder() == null) {
                       parentModelSchemaProperty.setOrder(new ArrayList<>());
                   }
                   if (parentModelSchemaProperty.getRequired() == null) {
                       parentModelSchemaProperty.setRequired(new ArrayList<>());
                   }
                   if (charSequence.length() > 0){
                       modelSchemaProperty.setValidation(true);
                   }
                   // Placeholder names from `Ontouch` contain "*". Clearing the name here makes
                   // the prefix loop treat the field as new and pick a real name from the title.
                   if (modelSchemaProperty.getFieldName().contains("*")) {
                       modelSchemaProperty.setFieldName(null);
                   }
                    String fieldTitle = charSequence.toString();
                   fieldAspertitle.setText(fieldTitle);
                       modelSchemaProperty.setTitle(fieldTitle);
                       if (!modelSchemaProperty.isReadOnly()) {
                           String actualfield = "";
                           // The loop keeps overwriting actualfield and never breaks, so it ends
                           // on the longest prefix of the title that is not already a key of
                           // another field in the parent's order. A prefix is only accepted while
                           // the current field name is null, empty, a prefix of the title, or
                           // contains "_". As soon as an unused prefix meets a set name without
                           // "_" that the title does not start with, the method returns and skips
                           // everything below, including validation(). Example: a new field typed
                           // "Ab" with an empty order becomes "A" and then "Ab", and typing "Abc"
                           // afterwards makes it "Abc".
                           for (int i = 1; i <= fieldTitle.length(); i++) {
                               String substring = fieldTitle.substring(0, i);
                               if (parentModelSchemaProperty.getOrder().contains(substring) && !substring.equals(modelSchemaProperty.getFieldName())) {
                                   continue;
                               }
                               if (modelSchemaProperty.getFieldName() == null || modelSchemaProperty.getFieldName().isEmpty() || fieldTitle.startsWith(modelSchemaProperty.getFieldName()) || modelSchemaProperty.getFieldName().contains("_")) {
                                   actualfield = substring;
                               } else {
                                   return;
                               }
                           }
                           // Reached when the loop accepted nothing and the field has no name:
                           // either the title is empty or every prefix is taken. Example: title
                           // "Ab" with "A" and "Ab" in the order gives "Ab_"; if "Ab_" is also
                           // taken, it gives "Ab__". An empty title gives "_".
                           if (actualfield.equals("") && modelSchemaProperty.getFieldName() == null) {
                               actualfield = fieldTitle + "_";
                               while (parentModelSchemaProperty.getOrder().contains(actualfield)) {
                                   actualfield += "_";
                               }
                           }

                           // `actualfield` starts as "" and is never null, so this branch choice
                           // depends only on whether the field already had a name. A named field
                           // is renamed in place and keeps its position in the order; an unnamed
                           // one is appended.
                           if (modelSchemaProperty.getFieldName() != null && actualfield != null) {
                               if (!actualfield.equals(modelSchemaProperty.getFieldName())) {
                                   int indexOf = parentModelSchemaProperty.getOrder().indexOf(modelSchemaProperty.getFieldName());
                                   if (parentModelSchemaProperty.getDescription().equals("section") && parentModelSchemaProperty.getType().equals("array")) {
                                    int orderindexof = parentModelSchemaProperty.getItems().getOrder().indexOf(modelSchemaProperty.getFieldName());
                                    parentModelSchemaProperty.getItems().getOrder().set(orderindexof, actualfield);
                                       // The two-argument `remove` drops the old key only while it
                                       // still maps to this same property object, so another
                                       // field's entry under that key is left alone.
                                       parentModelSchemaProperty.getItems().getProperties().remove(modelSchemaProperty.getFieldName(), modelSchemaProperty);
                                    parentModelSchemaProperty.getItems().getProperties().put(actualfield, modelSchemaProperty);
                                   } else {
                                       // Renaming through `set` at the old index keeps the field's
                                       // position in the order, which would be lost with a remove
                                       // and add.
                                       parentModelSchemaProperty.getOrder().set(indexOf, actualfield);
                                       parentModelSchemaProperty.getProperties().remove(modelSchemaProperty.getFieldName(), modelSchemaProperty);
                                       parentModelSchemaProperty.getProperties().put(actualfield, modelSchemaProperty);
                                   }
                               }
                           } else {
                               if (parentModelSchemaProperty.getDescription().equals("section") && parentModelSchemaProperty.getType().equals("array")) {
                                   parentModelSchemaProperty.getItems().getOrder().add(actualfield);
                                   parentModelSchemaProperty.getItems().getProperties().put(actualfield, modelSchemaProperty);
                               } else {
                                   parentModelSchemaProperty.getOrder().add(actualfield);
                                   parentModelSchemaProperty.getProperties().put(actualfield, modelSchemaProperty);
                                   // A field typed into a plain parent is marked required here
                                   // only if the switch is already on when the name is first
                                   // assigned.
                                   if (requirdswitch.isChecked()) {
                                       parentModelSchemaProperty.getRequired().add(actualfield);
                                   }
                               }
                           }
                           String oldfield = modelSchemaProperty.getFieldName();
                           modelSchemaProperty.setFieldName(actualfield);
                           // The view's tag mirrors the current field name, as `Ontouch` does with
                           // the placeholder.
                           setTag(actualfield);
                           // The previous name and one occurrence of the new name are removed
                           // before the new name is added once.
                           if (modelSchemaProperty.isRequiredField()) {
                               if (parentModelSchemaProperty.getRequired() == null) {
                                   parentModelSchemaProperty.setRequired(new ArrayList<String>());
                               }
                               parentModelSchemaProperty.getRequired().remove(oldfield);
                               parentModelSchemaProperty.getRequired().remove(modelSchemaProperty.getFieldName());
                               parentModelSchemaProperty.getRequired().add(actualfield);
                           }
                   }
                   // Clearing the title marks the property as not valid. Any non-empty title
                   // marked it valid earlier in this method.
                   if (charSequence.length() == 0) {
                       modelSchemaProperty.setValidation(false);

                   }

                   if (parentModelSchemaProperty != null) {
                       // For array sections the `items` node's title is cleared. Otherwise this
                       // field's title is set again from the text.
                       if (parentModelSchemaProperty.getDescription().equals("section") && parentModelSchemaProperty.getType().equals("array")) {
                            parentModelSchemaProperty.getItems().setTitle(null);
                       } else {
                           modelSchemaProperty.setTitle(charSequence.toString());
                       }
                   }


                   validation();
               }
           }


           @Override
           public void afterTextChanged(Editable editable) {
           validation();
           }
       });


       // The description box feeds the property's hint on every keystroke. Its title has no
       // counterpart here.
       descriptiontext.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               modelSchemaProperty.setHint(charSequence.toString());
           }

           @Override
           public void afterTextChanged(Editable editable) {
           }
       });
        fieldAspertitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A height of exactly 120 px counts as collapsed, which matches the end height
                // that `collapse` animates to. Any other height, including a partly animated one,
                // triggers a collapse.
                int initialheight = commonlayout.getHeight();
                if(initialheight==120) {
                    expand(commonlayout);
                }else {
                    collapse(commonlayout);
                }
            }
        });
        // Same toggle as the title label, so tapping either header label opens or closes the card
        // body.
        fieldAsperSelectedField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int initialheight = commonlayout.getHeight();
                if(initialheight==120) {
                    expand(commonlayout);
                }else {
                    collapse(commonlayout);
                }
            }
        });
        return view;
    }
    /**
     * `i` is the index of the picked field type, from 0 to 21. The new node copies only the
     * description, type and display title from the template. An index outside that range still
     * builds a child card and names it, but adds no view.
     */
    public void Ontouch(int i, ModelSchemaProperty modelSchemaProperty) {
        ModelSchemaProperty newModelSchemaProperty = new ModelSchemaProperty(modelSchemaProperty.getDescription(), modelSchemaProperty.getType(), modelSchemaProperty.getDisplayFieldTitle());
        // The child's parent is the activity's active card, not necessarily this card, while the
        // child view itself is placed in this card's draggable container.
        commonField =new CommonFields(context,newModelSchemaProperty,activityCreateForm.activeCommonField);

         // Cases 3, 4, 9, 12, 13, 14, 15, 17 and 21 also put the type view inside the child card.
         // The remaining cases only construct the type view with the new node. Case 17
         // additionally shows the child's add button so it can take nested fields.
         switch (i) {
           case 0:
               TextBoxField textBoxField = new TextBoxField(getContext(),newModelSchemaProperty);
               additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
             commonField.fieldAsperSelectedField.setText(R.string.text_field);
               break;
            case 1:
                RichTextBoxField richTextBoxField = new RichTextBoxField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.rich_text_field);
                break;
            case 2:
                EmailField emailField = new EmailField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.email_field);
                break;
            case 3:
                DateField df = new DateField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.additionalFieldsContainer.addView(df);
                commonField.fieldAsperSelectedField.setText(R.string.date_field);
                break;
            case 4:
                RatingField RF = new RatingField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.additionalFieldsContainer.addView(RF);
                commonField.fieldAsperSelectedField.setText(R.string.rating_field);
                break;
            case 5:
                PhoneField phoneField = new PhoneField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.phone_field);
                break;
            case 6:
                QRField QRF = new QRField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.qr_field);
                break;
            case 7:
                BRCodeField BRF = new BRCodeField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.br_code_field);
                break;
            case 8:
                NumberField NF = new NumberField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.number_field);
                break;
            case 9:
                ProgressField pf = new ProgressField(getContext(),newModelSchemaProperty);
                commonField.additionalFieldsContainer.addView(pf);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.progress_field);
                break;


            case 10:
                LocationField LF = new LocationField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.location_field);
                break;

            case 11:
                NetworkField NeF = new NetworkField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.network_field);
                break;
            case 12:
                SelectField Sf = new SelectField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.additionalFieldsContainer.addView(Sf);
                commonField.fieldAsperSelectedField.setText(R.string.select_field);
                break;
            case 13:
                RadioField rf = new RadioField(getContext(),newModelSchemaProperty);
                commonField.additionalFieldsContainer.addView(rf);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.radio_field);
                break;
            case 14:
                MultiSelectField ms = new MultiSelectField(getContext(),newModelSchemaProperty);
                commonField.additionalFieldsContainer.addView(ms);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.multi_text_field);
                break;

                case 15:
                LabelField lf = new LabelField(getContext(),newModelSchemaProperty);
                commonField.additionalFieldsContainer.addView(lf);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.label_field);
                break;
            case 16:
                GroupMemberField gmf = new GroupMemberField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.group_member_field);
                break;
            case 17:
                StartSectionField startSection = new StartSectionField(activityCreateForm, newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField, commonField.dragImageView);
                commonField.additionalFieldsContainer.addView(startSection);
                commonField.addbutton.setVisibility(VISIBLE);
                commonField.fieldAsperSelectedField.setText(R.string.section);
                break;

            case 18 :
                AudioField AF = new AudioField(getContext(), newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField, commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.audio_field);
                break;
            case 19 :
                VideoField vf=new VideoField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField, commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.video_field);
                break;
            case 20 :
                DocumentField df1=new DocumentField(getContext(),newModelSchemaProperty);
                additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
                commonField.fieldAsperSelectedField.setText(R.string.document_field);
                break;
           case 21 :
               Imagefield Di= new Imagefield(getContext(),newModelSchemaProperty);
               additionalFieldsContainer.addDragView(commonField,commonField.dragImageView);
               commonField.additionalFieldsContainer.addView(Di);
               commonField.fieldAsperSelectedField.setText(R.string.image_field);
               break;
        }
        // The placeholder grows one "*" at a time until it is absent from the active card's order.
        // Example: with "*" and "**" already present, the new field gets "***". The title watcher
        // later clears any name containing "*".
        String actualfield="*";
        if(activityCreateForm.activeCommonField.modelSchemaProperty!=null) {
            if(activityCreateForm.activeCommonField.modelSchemaProperty.getProperties() == null){
                activityCreateForm.activeCommonField.modelSchemaProperty.setProperties(new HashMap());
            }
            if(activityCreateForm.activeCommonField.modelSchemaProperty.getOrder() == null){
                activityCreateForm.activeCommonField.modelSchemaProperty.setOrder(new ArrayList());
            }
            while (activityCreateForm.activeCommonField.modelSchemaProperty.getOrder().contains(actualfield)){
                actualfield+="*";
            }
            commonField.setTag(actualfield);
            newModelSchemaProperty.setFieldName(actualfield);
            // A null read-only flag defaults to false so the unboxing check below cannot throw.
            if(newModelSchemaProperty.isReadOnly()==null)
            {
                newModelSchemaProperty.setReadOnly(false);
            }
            // Only read-only nodes are registered in the parent's schema here. Other nodes are
            // added by the title watcher once a title is typed.
            if(newModelSchemaProperty.isReadOnly()){
                if(activityCreateForm.activeCommonField.modelSchemaProperty.getDescription().equals("section") && activityCreateForm.activeCommonField.modelSchemaProperty.getType().equals("array")){
                    if (activityCreateForm.activeCommonField.modelSchemaProperty.getItems().getOrder() == null) {
                        activityCreateForm.activeCommonField.modelSchemaProperty.getItems().setOrder(new ArrayList());
                    }
                    if (activityCreateForm.activeCommonField.modelSchemaProperty.getItems().getProperties() == null) {
                        activityCreateForm.activeCommonField.modelSchemaProperty.getItems().setProperties(new HashMap());
                    }
                    if (activityCreateForm.activeCommonField.modelSchemaProperty.getItems().getRequired() == null) {
                        activityCreateForm.activeCommonField.modelSchemaProperty.getItems().setRequired(new ArrayList());
                    }
                    // For array sections the placeholder is also made unique against the `items`
                    // order. The tag and field name set above keep the shorter value, so the key
                    // used here can differ from them.
                    while (activityCreateForm.activeCommonField.modelSchemaProperty.getItems().getOrder().contains(actualfield)) {
                        actualfield += "*";
                    }
                    activityCreateForm.activeCommonField.modelSchemaProperty.getItems().getOrder().add(actualfield);
                    activityCreateForm.activeCommonField.modelSchemaProperty.getItems().getProperties().put(actualfield, newModelSchemaProperty);
                }else {
                    activityCreateForm.activeCommonField.modelSchemaProperty.getOrder().add(actualfield);
                    activityCreateForm.activeCommonField.modelSchemaProperty.getProperties().put(actualfield, newModelSchemaProperty);
                    commonField.fieldTitleInputLayout.setHint("title");
                }
            }
        }
    }
    /**
     * Attaches a simpler pair of watchers that copy the title and hint straight into the property.
     * `init` has already attached its own watchers to both boxes, so calling this adds these
     * alongside them rather than replacing them.
     */
    public void titleanddescription(){
        fieldtitletext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                modelSchemaProperty.setTitle(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        descriptiontext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                modelSchemaProperty.setHint(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * The warning shows when the title is empty or only whitespace, for example "   ", and hides
     * as soon as it has any other character.
     */
    public void validation(){
        if( fieldtitletext.getText().toString().trim().length()==0){
            warningmessage.setVisibility(View.VISIBLE);}
        else{
            warningmessage.setVisibility(GONE);
        }
    }
    public ModelSchemaProperty getModelSchemaProperty() {
        return modelSchemaProperty;
    }

    public void setModelSchemaProperty(ModelSchemaProperty modelSchemaProperty) {
        this.modelSchemaProperty = modelSchemaProperty;
    }
    /**
     * Measures the view at the parent's exact width with an unspecified height to get its full
     * content height. It then grows from 1 px to that height, in proportion to the interpolated
     * time.
     */
    public static void expand(final View target) {
        target.measure(View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = target.getMeasuredHeight();
        target.getLayoutParams().height = 1;
        target.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height switches to `WRAP_CONTENT`, so content added after
                // the animation still fits.
                target.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                target.requestLayout();
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration in milliseconds equals the target height in dp. Example: 600 px at density
        // 3 gives 200 ms.
        a.setDuration((int) (targetHeight / target.getContext().getResources().getDisplayMetrics().density));
        target.startAnimation(a);
    }
    /**
     * Animates from the current measured height down to a fixed 120 px, reapplying the layout
     * params on each frame. `ValueAnimator`'s default duration applies because none is set.
     */
    public static void collapse(final View target) {
        int finalHeight = target.getMeasuredHeightAndState();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(finalHeight, 120);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = value.intValue();
                target.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }
}
