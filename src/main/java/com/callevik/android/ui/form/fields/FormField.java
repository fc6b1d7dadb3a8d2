/*
 * Wraps one concrete field view in a shared frame that shows its title, hint, mandatory mark,
 * option menu and validation message, choosing the field class from the schema property's
 * description and type. initializeFormFieldInEditMode inflates the frame and looks up its views.
 * It then builds the child through specifiedFieldClass and places it with createAddRow; the
 * read-only entry points simply reuse the edit-mode ones. Value reads, render mode and menu
 * actions are passed on to childFormField. Section entries get a coloured header whose title
 * collapses and expands the container by animating its height. Access-matrix rules can change
 * visibility, answer, mandatory state and read-only mode, editing the parent fragment's required
 * list.
 */
package com.callevik.android.ui.form.fields;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.callevik.android.AccessMatrix;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ArrayFormField;
import com.callevik.android.EditButtonCallback;
import com.callevik.android.Fragments.ConfirmBoxDialogFragment;
import com.callevik.android.Fragments.InputDialogFragment;
import com.callevik.android.Interfaces.DialogCallBacks;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.R;
import com.callevik.android.RichTextFormField;
import com.callevik.android.enums.FieldLayoutType;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.Predicate;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.form.accessmatrix.ApplyAccessMatrixInterface;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.form.FormFieldUtility;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.liquidplayer.javascript.JSValue;

/**
 * Wrapper view that hosts a concrete form field together with its title, hint,
 * option menu and validation message.
 */
public class FormField extends ParentFormField implements ApplyAccessMatrixInterface {
  /**
   * Collapse state of a section, flipped by each tap on its title; it starts false, so the first
   * tap collapses.
   */
  boolean             isCollapsed                 = false;
  /**
   * Composite key of the enclosing section: the field key with its last dot-separated segment cut
   * off, so "a.b.c" gives "a.b". It stays empty for keys without a dot, and then the expand and
   * collapse animations skip relayout of a parent section.
   */
  String              parentSectionCompositeKey   = "";
  /**
   * Number of '.' characters in this field's composite key, computed during initialization; zero
   * marks a top-level field.
   */
  int                 indexSeparatorCount         = 0;
  /**
   * Set on the first collapse so expandHeight is measured only once, from the container at full
   * height; later collapses keep that first measurement.
   */
  boolean             isFormFieldInitialHeightMeasured     = false;

  /**
   * Height the container animates back to on expand; it stays 0 until the first collapse measures
   * it.
   */
  int expandHeight;

  /**
   * Only set for array fields, from the ArrayFormField child; the edit menu item passes it to
   * setUpEditButton.
   */
  private EditButtonCallback editButtonCallback;

  // view instances
  public ParentFormField childFormField;
  /**
   * Outer constraint layout of the inflated frame; its padding, card outline and constraints are
   * changed for sections and labels.
   */
  private ConstraintLayout mConstraintLayoutFieldContainer;
  /**
   * Built on the first tap of the option icon and reused afterwards, so the four menu item fields
   * below stay null until that tap.
   */
  private PopupMenu popup;
  private ImageView expandCollapseImageView;
  private MenuItem evalMenuItem;
  private MenuItem clearMenuItem;
  private MenuItem copyMenuItem;
  private ImageView optionMenu;
  private TextView title;
  private TextView hint;
  private MenuItem editMenuItem;
  private TextView errorMessage;
  /**
   * Enclosing section's FormField, looked up by tag on the first collapse; it stays null for
   * top-level fields.
   */
  View parentFormField;
  private ImageView removeArrayImageView;
  /**
   * Row that holds the child field. Its height is what expand and collapse animate, and its
   * background switches to the error drawable on validation failure.
   */
  private LinearLayout containerLayout;
  private TextView mandatoryIcon;

  /**
   * Only hands all arguments to the parent constructor; the view fields stay null until
   * initializeFormFieldInEditMode looks them up.
   */
  public FormField(ModelSchemaProperty modelSchemaProperty, Object object, String layoutMode, ParentFieldFragment parentFieldFragment, Context context) {
    super(modelSchemaProperty, object, layoutMode, parentFieldFragment, context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    inflateViews();
  }

  @Override
  public ModelSchemaProperty getModelSchemaProperty() {
    return modelSchemaProperty;
  }

  @Override
  public void setModelSchemaProperty(ModelSchemaProperty modelSchemaProperty) {
    this.modelSchemaProperty = modelSchemaProperty;
  }

  public ParentFieldFragment getParentFieldFragment() {
    return parentFieldFragment;
  }

  public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {
    this.parentFieldFragment = parentFieldFragment;
  }

  @Override
  public Object getValue() {
    if(childFormField==null)
      return null;
    return childFormField.getValue();
  }

  @Override
  public void setValue(Object object) {
    this.value = object;
    if (childFormField!=null)
      childFormField.setValue(object);
  }


  @Override
  public void updateFormFieldInEditMode() {
    /** Set Title, Hint & Mandatory Icon Visibility**/
    setTitle(It.isNotEmpty(modelSchemaProperty.getTitle()) ? modelSchemaProperty.getTitle() : "");
  if (It.isNotEmpty(modelSchemaProperty.getHint())) {
    hint.setText(Html.fromHtml(modelSchemaProperty.getHint()));
    hint.setVisibility(VISIBLE);
  }
  else hint.setVisibility(GONE);
    hint.setClickable(true);
    // LinkMovementMethod makes links inside the HTML hint tappable instead of inert text.
    hint.setMovementMethod(LinkMovementMethod.getInstance());
    // A null required flag is stored as false before it is unboxed on the next line, which would
    // otherwise throw NullPointerException. This method only shows the mandatory icon and never
    // hides it.
    if(modelSchemaProperty.isRequiredField() == null)
      modelSchemaProperty.setRequiredField(false);
    if (modelSchemaProperty.isRequiredField()) {
      mandatoryIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void initializeFormFieldInEditMode() {

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (modelSchemaProperty !=null && modelSchemaProperty.isHorizontalView()) {
      inflater.inflate(R.layout.common_layout_horizontal, this);
    }
    else inflater.inflate(R.layout.common_layout, this);
    title = (TextView) findViewById(R.id.titleAsperField);
    hint = (TextView) findViewById(R.id.HintAsperField);
    optionMenu = (ImageView) findViewById(R.id.option_icon);
    containerLayout = findViewById(R.id.containerForField);
    expandCollapseImageView=findViewById(R.id.exapand_collapse_image_view);
    mandatoryIcon = (TextView) findViewById(R.id.mandatory_icon);
    errorMessage = (TextView) findViewById(R.id.validationMessage);
    removeArrayImageView=findViewById(R.id.remove_array_image_view);
    mConstraintLayoutFieldContainer = findViewById(R.id.constraint_layout_field_container);

    // The option menu is hidden for label, report, form and section descriptions and for any
    // property of type array. The null check on the description keeps equalsIgnoreCase from being
    // called on null.
    if (modelSchemaProperty.getDescription() != null &&("label".equalsIgnoreCase(modelSchemaProperty.getDescription())
        || "report".equalsIgnoreCase(modelSchemaProperty.getDescription()) || "form".equalsIgnoreCase(modelSchemaProperty.getDescription()) ||
        "section".equalsIgnoreCase(modelSchemaProperty.getDescription()) || (It.isNotNull(modelSchemaProperty.getType()) &&  It.isSame("array" , modelSchemaProperty.getType()))))
      optionMenu.setVisibility(GONE);
    // Only sections get the expand/collapse arrow, the title click toggle and the coloured header
    // styling.
    if (It.isSame(modelSchemaProperty.getDescription(), "section")) {
      expandCollapseImageView.setVisibility(View.VISIBLE);
      setUpExpandCollapseClickListener();
      setUpSectionHeader();
    }
    // Every description other than section gets a white row background; sections keep the header
    // styling set above.
    if (It.isNotSame(modelSchemaProperty.getDescription(),"section")) {
      containerLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }
    handleOptionMenuColor();

    // Listeners and click events
    optionMenu.setOnClickListener(new OnClickListener() {
      // setUpPopUpMenu builds the menu only on the first tap. The item listener is attached again
      // and the popup shown on every tap.
      @Override
      public void onClick(View v) {
        setUpPopUpMenu();
        setUpPopUpMenuItemsClickListener();
      }
    });

    /** Adding FlowForm Fields in the container layout**/
    specifiedFieldClass(modelSchemaProperty.getDescription(), modelSchemaProperty, renderMode, value);
    // Has to come after specifiedFieldClass, since it adds the freshly built childFormField to
    // containerLayout.
    createAddRow();
    // For key "a.b" the count is 1, so the parent key becomes "a". The zero check matters: a key
    // without a dot has lastIndexOf equal to -1, and substring would throw.
    indexSeparatorCount=getIndexSeparatorCount(modelSchemaProperty.getFieldCompositeKey());
    if(It.isNotSame(indexSeparatorCount,0))
      parentSectionCompositeKey = getParentCompositeKey(modelSchemaProperty.getFieldCompositeKey());
    // Array sections lose their own header row.
    if(isArrayTypeSection(modelSchemaProperty))
      hideFormFieldTitleContainer();

    // Applies the plain field background unless the property is a section or a non-list array.
    setFormFieldContainerBackground(getModelSchemaProperty());
    // Labels use different constraints. The content row sits 5dp below the title and the hint
    // moves below the content row, not between the two.
    if(It.isNotNull(modelSchemaProperty.getDescription()) && It.isSame("label", modelSchemaProperty.getDescription())){
      ((ConstraintLayout.LayoutParams) containerLayout.getLayoutParams()).topMargin = UtilitiesView.convertDpToPixel(5, getContext());
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(mConstraintLayoutFieldContainer);
      constraintSet.connect(hint.getId(),ConstraintSet.TOP,containerLayout.getId(),ConstraintSet.BOTTOM,0);
      constraintSet.connect(containerLayout.getId(),ConstraintSet.TOP,title.getId(),ConstraintSet.BOTTOM,UtilitiesView.convertDpToPixel(5, getContext()));
      constraintSet.applyTo(mConstraintLayoutFieldContainer);
      // Labels with no layout, or with layout h1, h2 or h3, also lose the right margin of the
      // content row.
      if(It.isNull(modelSchemaProperty.getLayout()) ||It.isSame(modelSchemaProperty.getLayout(), "h1")
          || It.isSame(modelSchemaProperty.getLayout(), "h2") || It.isSame(modelSchemaProperty.getLayout(), "h3"))
        ((ConstraintLayout.LayoutParams) containerLayout.getLayoutParams()).rightMargin = UtilitiesView.convertDpToPixel(0, getContext());
      }
    }

    @Override
    public void onFormFieldValueChanged(ModelSchemaProperty model,Object value, boolean shouldCheckNullability) {
    }


    @Override
  public void initializeFormFieldInReadOnlyMode() {
    initializeFormFieldInEditMode();
  }

  @Override
  public void renderWithRespectToMode(boolean isReadOnly) {
    if (childFormField!=null)
    childFormField.renderWithRespectToMode(isReadOnly);
  }

  @Override
  public boolean isSameValue(Object object1, Object object2) {
    // Comparison is left entirely to FormFieldUtility.
    return FormFieldUtility.isSameValue(object1, object2);
  }

  @Override
  public void updateFormFieldInReadOnlyMode() {
    updateFormFieldInEditMode();
  }

    @Override
    public void commonInitializer() {

    }

  /**
   * Method to add right form field class
   *
   * @param flowFormType
   * @param object       object can be a String i.e simple value
   *                     or it can a json map<composite key, object>
   */
  public void specifiedFieldClass(String flowFormType, ModelSchemaProperty modelSchemaProperty, String renderMode, Object object) {
    // A null render mode keeps the mode already set.
    if (renderMode != null)
      setRenderMode(renderMode);
    // Reset first, so a description no case matches leaves the child null, and createAddRow then
    // adds nothing.
    childFormField = null ;
    //Create an Array Form
    if (modelSchemaProperty.getType().equals("array") && !modelSchemaProperty.getDescription().equals("string_list") && !modelSchemaProperty.getDescription().equals("group_member")) {
      // Array properties other than string_list and group_member become an ArrayFormField. The
      // items schema is converted to a plain object and then to ModelSchemaProperty, and
      // getDerievedModelSchemaProperty combines it with the array's own property. The array's edit
      // callback is kept for the edit menu item, and the return skips the switch.
      Object items = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaProperty.getItems(), Object.class);
      ModelSchemaProperty itemsModelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(items, ModelSchemaProperty.class);
      itemsModelSchemaProperty= ModelSchemaProperty.getDerievedModelSchemaProperty(itemsModelSchemaProperty,modelSchemaProperty);
      childFormField =  new ArrayFormField(itemsModelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
      editButtonCallback = ((ArrayFormField) childFormField).getEditButtonCallback();
      setEditButtonCallback(editButtonCallback);
      return;
    }
    // Dispatches on the description. A null description throws NullPointerException here, because
    // switching on a null String is not allowed.
    switch (flowFormType) {
      case "textfield":
        childFormField = new TextFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "label":
        childFormField = new LabelFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        // Labels hide the frame's title, hint, menu and error rows, so only the label child shows.
        hideFormFieldTitleContainer();
        break;
      case "richtext":
        childFormField = new RichTextFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "email":
        childFormField = new EmailFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "date":
        childFormField = new DateFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "duration":
        childFormField =
            new DurationFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "phone":
        childFormField = new PhoneFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "number":
        childFormField = new NumberFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "rating":
        childFormField = new RatingFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "progress":
        childFormField = new ProgressFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "qrcode":
        childFormField = new QrCodeFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "barcode":
        childFormField = new BarCodeFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "location":
        childFormField = new LocationFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment,getContext());
        break;
      case "group_member":
        childFormField = new GroupMemberFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment,getContext());
        break;
      case "timestamp":
        childFormField = new TimeStampFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
        break;
      case "network":
        childFormField = new NetworkFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment,getContext());
        break;
      case "time":
        childFormField = new TimeFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment,getContext());
        break;
      case "string_list":
        // Radio layout takes priority whatever the type. Otherwise type array gives a
        // multi-select, type string a single select, and any other type leaves the child null.
        if (modelSchemaProperty.getLayout() != null && modelSchemaProperty.getLayout().toUpperCase().equals(FieldLayoutType.RADIO.toString())) {
          childFormField = new RadioFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment, getContext());
          break;
        }
        else if(modelSchemaProperty.getType().equals("array")){
          childFormField = new MultiSelectFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment,getContext());
          break;
        }
        else if(modelSchemaProperty.getType().equals("string")){
          childFormField = new SelectFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment,getContext());
        }
        break;
      case "section":
        // A section with no answer gets an empty map, so SectionFormField always receives a map.
        if(object == null)
          object = new HashMap<>();
        childFormField = new SectionFormField(modelSchemaProperty, object, getRenderMode(), parentFieldFragment,getContext());
        break;
      case "multimedia":
        // An answer stored as a HashMap is converted to MediaAnswer; any other value, including
        // null, is passed as it is.
        Object mediaAnswer;
        if(object != null && object instanceof HashMap)
          mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(object, MediaAnswer.class);
        else mediaAnswer= object;
        // Types are compared in lowercase ("audio", "image", "video", "canvas"). Any other value
        // falls through to DocumentFormField, and a null multimedia type throws on the first
        // equals.
        if(modelSchemaProperty.getMultimediaType().equals("AUDIO".toLowerCase())) {
          childFormField = new AudioFormField(modelSchemaProperty, mediaAnswer, getRenderMode(),
              parentFieldFragment, getContext());
        }
        else if(modelSchemaProperty.getMultimediaType().equals("IMAGE".toLowerCase()))
          childFormField = new ImageFormField(modelSchemaProperty, mediaAnswer,getRenderMode(),parentFieldFragment,getContext());
        else if(modelSchemaProperty.getMultimediaType().equals("VIDEO".toLowerCase()))
          childFormField = new VideoFormField(modelSchemaProperty, mediaAnswer,getRenderMode(),parentFieldFragment,getContext());
        else if(modelSchemaProperty.getMultimediaType().equals("CANVAS".toLowerCase()))
          childFormField = new CanvasFormField(modelSchemaProperty,mediaAnswer,getRenderMode(),parentFieldFragment,getContext());
        else
          childFormField = new DocumentFormField(modelSchemaProperty, mediaAnswer,getRenderMode(),parentFieldFragment,getContext());
        break;
      case "report":
        // Reports get a ReportFormField.
        childFormField = new ReportFormField(modelSchemaProperty, object,getRenderMode(),parentFieldFragment,getContext());
        break;
    }
  }

  public void createAddRow() {
    // Inflates a row holding the child next to a search icon. The row is inflated with no parent,
    // so it is attached only by the addView call below.
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.temp_container, null);
    LinearLayout containerWithCrossLayout = relativeLayout.findViewById(R.id.container_with_cross);
    ImageView searchIcon = relativeLayout.findViewById(R.id.search_icon);
    if(childFormField!=null)
      containerWithCrossLayout.addView(childFormField);
    // With no child the method returns before the row is added, so the container stays empty.
    if (childFormField == null) {
      Log.d("BAKABA", "");
      return;
    }

    // The row goes into containerLayout, which is the view that collapse and expand resize.
    containerLayout.addView(relativeLayout);


    // The search icon is made visible only when the fragment lists this key as searchable and the
    // mode is "editable". The click listener below is attached in every case.
    if (parentFieldFragment.searchableCompositeKeys.contains(modelSchemaProperty.getFieldCompositeKey()) && getRenderMode().equals("editable")) {
      searchIcon.setVisibility(VISIBLE);
    }
    searchIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the icon asks the fragment to load master data for this property and open its
        // search bar.
        parentFieldFragment.getMasterDataListFromDbAndShowingSearchBar(getContext(), parentFieldFragment, modelSchemaProperty);
      }
    });
  }


  public void setUpEditButton(EditButtonCallback editButtonCallback) {
    // Toggle driven by the item's current title. When it reads exactly "edit", the callback gets
    // true and the title becomes the done string; otherwise the callback gets false and the title
    // returns to the edit string. editMenuItem exists only after the popup has been built.
    if (editMenuItem.getTitle().equals("edit")) {
      editButtonCallback.receiveEditButtonCallback(true);
      editMenuItem.setTitle(R.string.done);
    } else {
      editButtonCallback.receiveEditButtonCallback(false);
      editMenuItem.setTitle(R.string.edit);
    }
  }

  public void setErrorMessage(String message, boolean flag) {
    // Exceptions are caught and printed, so a failure here, for example from a null description in
    // the else branch, leaves the previous error state shown.
    try {
      errorMessage.setText(message);
      errorMessage.setVisibility(flag ? View.VISIBLE : View.GONE);
      // On error the row gets the error background, a section child is marked as having an error,
      // and a section with layout "newPage" loses its row padding.
      if (flag) {
        containerLayout.setBackground(ContextCompat.getDrawable(ApplicationFile.getInstance(), R.drawable.non_section_fields_error_background));
        if (childFormField instanceof SectionFormField) {
          ((SectionFormField) childFormField).setErrorPresent(true);
        }
        if (It.isSame(modelSchemaProperty.getDescription(), "section") && It.isSame(modelSchemaProperty.getLayout(), "newPage")) {
          containerLayout.setPadding(0,0,0,0);
        }
      } else {
        // Clearing restores the normal background for non-sections only. Section rows keep
        // whatever background they had, including the error one.
        if (It.isFalse(modelSchemaProperty.getDescription().equalsIgnoreCase("section"))) {
          setFormFieldContainerBackground(modelSchemaProperty);
        }
      }
    }catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Key stored for callers; this class only reads and writes it through the accessors.
   */
  private String key = "";

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  private boolean errorPresent = false;

  public void setContainerBackground(Drawable drawable) {
    // Replaces the row background directly, with no section check.
    containerLayout.setBackground(drawable);
  }

  public void setMandatoryIconVisibility(boolean mandatory) {
    // Unlike updateFormFieldInEditMode, this can hide the icon as well as show it.
    mandatoryIcon.setVisibility(mandatory ? View.VISIBLE : View.GONE);
  }

  public void hideFormFieldTitleContainer () {
    // Applies to every field except a section that is not an array. The header views are hidden
    // and the frame padding and row's vertical margins are zeroed, so the child sits flush.
    if(It.isNotSame(modelSchemaProperty.getDescription(),"section") || isArrayTypeSection(modelSchemaProperty)) {
      mandatoryIcon.setVisibility(GONE);
      title.setVisibility(GONE);
      hint.setVisibility(GONE);
      optionMenu.setVisibility(GONE);
      errorMessage.setVisibility(GONE);

      //hiding constraint layout padding and vertical margins
      mConstraintLayoutFieldContainer.setPadding(0, 0, 0, 0);
      ConstraintLayout.LayoutParams linearLayoutParams = (ConstraintLayout.LayoutParams) containerLayout.getLayoutParams();
      linearLayoutParams.topMargin = 0;
      linearLayoutParams.bottomMargin = 0;
      // The params are set back so the margin changes take effect.
      containerLayout.setLayoutParams(linearLayoutParams);
    }
  }

  private boolean isArrayTypeSection(ModelSchemaProperty currentParentSectionModel) {
    // True only when the type is array and the description is section.
    return  It.isSame(currentParentSectionModel.getType(), "array") && It.isSame(currentParentSectionModel.getDescription(),"section");
  }

  private void setFormFieldContainerBackground(ModelSchemaProperty modelSchemaProperty) {
    // Sections, and arrays other than group_member and string_list, keep their own styling. Every
    // other field gets the standard field frame drawable.
    if (It.isSame(modelSchemaProperty.getDescription(), "section") || (It.isSame(modelSchemaProperty.getType(), "array")&& It.isNotSame(modelSchemaProperty.getDescription(),"group_member") &&It.isNotSame(modelSchemaProperty.getDescription(),"string_list")))
    {
      return;
    }
    containerLayout.setBackgroundResource(R.drawable.non_section_form_field_background);
  }

  public void setTitle(String title) {
    // Plain-text overload, used by updateFormFieldInEditMode.
    this.title.setText(title);
  }

  public void setTitle(CharSequence title) {
    // CharSequence overload, which keeps any styled spans in the title.
    this.title.setText(title);
  }

  public EditButtonCallback getEditButtonCallback() {
    return editButtonCallback;
  }

  public void setEditButtonCallback(EditButtonCallback editButtonCallback) {
    this.editButtonCallback = editButtonCallback;
  }

  // Option Menu related methods
  private void setUpPopUpMenu() {
    // Built once. The edit icon is mutated before tinting so the black filter does not change
    // other users of the same drawable. Item visibility is set only here, from the render mode at
    // creation time.
    if (popup == null) {
      popup = new PopupMenu(getContext(), optionMenu);
      MenuInflater inflater = popup.getMenuInflater();
      inflater.inflate(R.menu.menu_form_field, popup.getMenu());
      copyMenuItem = popup.getMenu().findItem(R.id.copy);
      clearMenuItem = popup.getMenu().findItem(R.id.clear);
      editMenuItem = popup.getMenu().findItem(R.id.edit);
      evalMenuItem = popup.getMenu().findItem(R.id.eval);
      Drawable normalDrawable = editMenuItem.getIcon();
      if (normalDrawable != null) {
        normalDrawable.mutate();
        normalDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
      }
      handlePopupMenuItemsVisibility();
    }
  }

  private void handlePopupMenuItemsVisibility() {
    // Editable fields offer copy and clear, others only copy, and edit starts hidden.
    if (getRenderMode().equals("editable")) {
        copyMenuItem.setVisible(true);
        clearMenuItem.setVisible(true);
        editMenuItem.setVisible(false);
    } else {
        copyMenuItem.setVisible(true);
        clearMenuItem.setVisible(false);
        editMenuItem.setVisible(false);
    }
    // Eval is hidden in every case.
    evalMenuItem.setVisible(false);
    // Editable arrays (not string_list or group_member) show only edit. Location fields not picked
    // by hand lose clear, and multimedia loses copy. An editable multimedia field therefore ends
    // with clear alone.
    if(modelSchemaProperty.getType().equals("array") && !modelSchemaProperty.getDescription().equals("string_list") && !modelSchemaProperty.getDescription().equals("group_member") && getRenderMode().equals("editable")) {
      copyMenuItem.setVisible(false);
      clearMenuItem.setVisible(false);
      editMenuItem.setVisible(true);
    }
    if(modelSchemaProperty.getDescription().equals("location") && It.isFalse(modelSchemaProperty.isPickManually()))
      clearMenuItem.setVisible(false);
    if(modelSchemaProperty.getDescription().equals("multimedia"))
      copyMenuItem.setVisible(false);
    /** Show icons in popUpMenu **/
    try {
      // Calls the menu's non-public setOptionalIconsVisible through reflection so item icons are
      // drawn. If the method is missing or the call fails, the error is printed and the menu shows
      // text only.
      Method m = popup.getMenu().getClass().getDeclaredMethod(
          "setOptionalIconsVisible", boolean.class);
      m.setAccessible(true);
      m.invoke(popup.getMenu(), true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void handleOptionMenuColor() {
    // Section headers get a white option icon. Other fields get a black one drawn at 40% opacity,
    // and only when the icon has a drawable.
    Drawable drawable=optionMenu.getDrawable();;
    if(modelSchemaProperty.getDescription().equalsIgnoreCase("section")){
      if (drawable != null) {
        drawable.mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
      }
    }
    else {
      if (drawable != null) {
        drawable.mutate();
        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        optionMenu.setAlpha((float) 0.4);
      }
    }
  }


  /**
   * Sets Listener on visible parts of section
   */
  private void setUpExpandCollapseClickListener() {
    // Only the title responds to taps, so the section body can still receive its own touches.
    title.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        OnClickExpandCollapse();
      }
    });
  }

  /**
   * if isCollapsed Expand Otherwise Collapse
   */
  private void OnClickExpandCollapse() {
    // Expanding animates from the current height back to the stored expandHeight. Collapsing
    // measures that height first and then animates to 0. The duration is 0 both ways, so the
    // change is immediate.
    if (isCollapsed) {
      expand(containerLayout, 0, getLayoutHeight(), parentSectionCompositeKey);
      isCollapsed = false;
      // After expanding, the arrow shows "less"; after collapsing, it shows "more".
      setCollapsedImageView(isOuterSection(getModelSchemaProperty()));

    } else {
      setLayoutHeightAndParentFormField();
      collapse(containerLayout,0,0, parentSectionCompositeKey);
      isCollapsed = true;
      setExpandImageView(isOuterSection(getModelSchemaProperty()));

    }
  }

  private void setExpandImageView(boolean isSection) {
    // Shown while collapsed. Inner sections tint the arrow black and dim the option icon to 40%,
    // matching their lighter header.
    expandCollapseImageView.setImageResource(R.drawable.ic_expand_more_white);
    Drawable drawable = expandCollapseImageView.getDrawable();
    if(It.isFalse(isSection)) {
      drawable.mutate();
      drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
      optionMenu.setAlpha((float) 0.4);
    }
  }

  private void setCollapsedImageView(boolean isSection) {
    // Shown while expanded, with the same tint rule for inner sections as setExpandImageView.
    expandCollapseImageView.setImageResource(R.drawable.ic_expand_less_20dp_white);
    Drawable drawable = expandCollapseImageView.getDrawable();
    if(It.isFalse(isSection)) {
      drawable.mutate();
      drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
      optionMenu.setAlpha((float) 0.4);
    }
  }

  private void setLayoutHeightAndParentFormField() {
    // Runs the first time only. It captures the container height while it is still fully laid out
    // and resolves the parent section view for later relayout.
    if (It.isFalse(isFormFieldInitialHeightMeasured)) {
      isFormFieldInitialHeightMeasured = true;
      expandHeight = containerLayout.getMeasuredHeight();
      if (It.isNotEmpty(parentSectionCompositeKey)) {
        setParentFormField(parentSectionCompositeKey);
      }
    }
  }

  public int getLayoutHeight() {
    // Returns the height captured on first collapse, or 0 before that.
    return expandHeight;
  }

  private void setUpPopUpMenuItemsClickListener() {
    // The listener is set again each time the menu opens. Every branch checks for a child where it
    // needs one, so a field without a child does nothing.
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.clear:
            // Clearing goes straight to the child, not through this wrapper's setValue, so the
            // wrapper's stored value field is left unchanged.
            if (childFormField != null)
              childFormField.setValue(null);
            break;

          case R.id.copy:
            // Copies the child value's toString; a null value copies nothing.
            if(childFormField!=null&&childFormField.getValue()!=null )
              UtilitiesString.copyToClipBoard(getContext(), childFormField.getValue().toString());
            break;

          case R.id.edit:
            // Toggles array editing through the callback taken from ArrayFormField.
            FormField.this.setUpEditButton(editButtonCallback);
            break;

          case R.id.eval:
               // The default expression reads the field's own value as "this.<composite key>". A
               // first predicate with action CALC replaces it with its formula; any other first
               // predicate replaces it with its condition when that is non-null. Errors while
               // reading predicates are printed and the default is kept.
               String script = "this." + modelSchemaProperty.getFieldCompositeKey();
               try {
                  if(It.isNotEmptyList(modelSchemaProperty.getPredicates())){
                    Predicate predicate = modelSchemaProperty.getPredicates().get(0);
                    if (predicate.getAction().equals("CALC")) {
                      script = (String) predicate.getActionConfig().get("formula");
                    }
                    else {
                      if (predicate.getCondition()!= null) {
                        script = predicate.getCondition();
                      }
                    }
                  }
               } catch (Exception e){
                 e.printStackTrace();
               }
               // Opens an input dialog prefilled with that expression, titled "Eval".
               InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                 @Override
                 public void enteredText(String inputText) {
                   try {
                     // Runs whatever text the user submits in the presenter's JavaScript context.
                     // The result's string form is shown in a confirm box whose ok button does
                     // nothing more.
                     JSValue result = parentFieldFragment.parentFieldPresenter.getJsContext().evaluateScript(inputText);
                     ConfirmBoxDialogFragment confirmBoxDialogFragment = ConfirmBoxDialogFragment.ConfirmBoxDialogFragmentBuilder
                         .aConfirmBoxDialogFragment()
                         .withDetailTextView(result.toString())
                         .withDialogCallBackPositive((DialogCallBacks.DialogCallBackPositive) () -> {

                         }).withImageResource(R.drawable.exclamation_icon)
                         .withPostiveButtonText("ok")
                         .withNegativeButtonText("cancel")
                         .build();
                     confirmBoxDialogFragment.show(getParentFieldFragment().getChildFragmentManager(), "");
                   } catch (Exception e) {
                     // On failure the full stack trace is written into a string and shown in the
                     // same kind of box instead of a result.
                     final Writer result = new StringWriter();
                     final PrintWriter printWriter = new PrintWriter(result);
                     e.printStackTrace(printWriter);
                     String stacktrace = result.toString();
                     ConfirmBoxDialogFragment confirmBoxDialogFragment = ConfirmBoxDialogFragment.ConfirmBoxDialogFragmentBuilder
                         .aConfirmBoxDialogFragment()
                         .withDetailTextView(stacktrace)
                         .withDialogCallBackPositive((DialogCallBacks.DialogCallBackPositive) () -> {

                         }).withImageResource(R.drawable.exclamation_icon)
                         .withPostiveButtonText("ok")
                         .withNegativeButtonText("cancel")
                         .build();
                     confirmBoxDialogFragment.show(getParentFieldFragment().getChildFragmentManager(), "");
                   }

                 }
               }, "Eval", "Enter expression for key : " + modelSchemaProperty.getFieldCompositeKey(), script);
              break;

          default:

        }
        // Returns true for every item, including unknown ids, so the click is always treated as
        // handled.
        return true;
      }
    });
    popup.show();
  }

  /**
   * @param view                the view to expand
   * @param duration            animation duration
   * @param expandHeight        target height
   * @param sectionCompositeKey composite key of the parent section, empty if none
   */
  public void expand(final View view, int duration, final int expandHeight, String sectionCompositeKey) {
    // Starts from the view's current height and makes it visible before animating toward the
    // target.
    final int startHeight = view.getHeight();
    view.setVisibility(View.VISIBLE);
    ValueAnimator animator = ValueAnimator.ofInt(startHeight, expandHeight);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Change height of the view
        view.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
        // Each frame sets a fixed height and requests layout. It then resets the parent section's
        // row and this field's containerLayout to WRAP_CONTENT. Because the caller passes
        // containerLayout, its fixed height is replaced at once, and it ends sized by its content.
        view.requestLayout();
        if (It.isNotEmpty(sectionCompositeKey)) {
          requestFocusForParentSection();
        }
        requestFocusForCurrentSection();
      }
    });
    // OnClickExpandCollapse passes 0, so the animator jumps straight to the end value.
    animator.setDuration(duration);
    animator.start();
  }

  public void collapse(final View view, int duration, int collapsedHeight, String sectionCompositeKey) {
    // Focus moves to the fragment's submit-form layout before and during the collapse, so no field
    // inside the shrinking row keeps focus.
    clearCurrentFocus();
    ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), collapsedHeight);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame shrinks the view. The parent section's row is set back to WRAP_CONTENT so it
        // can shrink around this one.
        view.getLayoutParams().height = (int) animation.getAnimatedValue();
        view.requestLayout();
        if (It.isNotEmpty(sectionCompositeKey)) {
          requestFocusForParentSection();
        }
        clearCurrentFocus();
      }
    });
    valueAnimator.setDuration(duration);
    valueAnimator.start();
  }

  private void clearCurrentFocus() {
    // Each link of the chain is null-checked, so a missing fragment, interface or layout simply
    // skips the focus move.
    if(It.isNotNull(parentFieldFragment) && It.isNotNull(parentFieldFragment.getParentFieldInterface()) && It.isNotNull(parentFieldFragment.getParentFieldInterface().getLinearLayoutSubmitForm())) {
      parentFieldFragment.getParentFieldInterface().getLinearLayoutSubmitForm().requestFocus();
    }
  }

  private String getParentCompositeKey(String compositeKey) {
    // Keeps everything before the last dot: "sec.items.name" gives "sec.items". The key must
    // contain a dot, or substring gets -1 and throws.
    return compositeKey.substring(0, compositeKey.lastIndexOf("."));
  }

  /**
   * @return the count of "." occurrence in compositeKey of FormField
   */
  public static int getIndexSeparatorCount(String compositeKey) {
    // Counts dots one character at a time: "a.b.c" gives 2, and an empty key gives 0. A null key
    // throws.
    int count = 0;
    for (int i = 0; i < compositeKey.length(); i++) {
      if (compositeKey.charAt(i) == '.') {
        count++;
      }
    }
    return count;
  }


  public View getParentFormField() {
    return parentFormField;
  }

  public void setParentFormField(String parentFormField) {
    // Looks up the view tagged with the given key inside the fragment's field container. The cast
    // requires that view to be a FormField, and a missing tag leaves the field null.
    this.parentFormField = (FormField) parentFieldFragment.linearLayoutAddingContainer.findViewWithTag(parentFormField);
  }

  private void requestFocusForParentSection() {
    // When a parent section was found, its row is set back to WRAP_CONTENT and relaid out so it
    // fits this section's new height.
    FormField modelSchemaPropertyFormField = (FormField) getParentFormField();
    if(It.isNotNull(modelSchemaPropertyFormField)) {
      ((ConstraintLayout.LayoutParams) modelSchemaPropertyFormField.containerLayout.getLayoutParams()).height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
      modelSchemaPropertyFormField.containerLayout.requestLayout();
    }
  }

  /**
   * Function used for Setting UpSection Header as per interface
   */
  private void setUpSectionHeader() {
    // The title gets 10dp padding on three sides and 25dp on the right, with white text, and the
    // frame padding is removed so the header meets the edges.
    title.setPadding(UtilitiesView.convertDpToPixel(10, getContext()), UtilitiesView.convertDpToPixel(10, getContext()),
        UtilitiesView.convertDpToPixel(25, getContext()), UtilitiesView.convertDpToPixel(10, getContext()));
    containerLayout.setPadding(0,0,0,UtilitiesView.convertDpToPixel(10, getContext()));
    title.setTextColor(getResources().getColor(R.color.white));
    mConstraintLayoutFieldContainer.setPadding(0, 0, 0, 0);
    // Array sections skip the card outline and side margins.
    if(It.isFalse(isArrayTypeSection(modelSchemaProperty)))
        setUpFormFieldCardView();
    Drawable drawable;
    ((ConstraintLayout.LayoutParams) title.getLayoutParams()).width = ConstraintLayout.LayoutParams.MATCH_PARENT;
    ((ConstraintLayout.LayoutParams) title.getLayoutParams()).leftMargin = 0;
    ((ConstraintLayout.LayoutParams) title.getLayoutParams()).topMargin = UtilitiesView.convertDpToPixel(5, getContext());
    ((ConstraintLayout.LayoutParams) expandCollapseImageView.getLayoutParams()).bottomMargin = UtilitiesView.convertDpToPixel(10, getContext());
    ((ConstraintLayout.LayoutParams) containerLayout.getLayoutParams()).leftMargin= UtilitiesView.convertDpToPixel(0,getContext());
    ((ConstraintLayout.LayoutParams) containerLayout.getLayoutParams()).rightMargin= UtilitiesView.convertDpToPixel(0,getContext());
    ((ConstraintLayout.LayoutParams) optionMenu.getLayoutParams()).bottomMargin = UtilitiesView.convertDpToPixel(10, getContext());

    // Outer sections, whose key has neither '.' nor '#', use section_header and keep white text.
    // Inner ones use inner_section_header with black text and a tinted arrow.
    if (isOuterSection(modelSchemaProperty)) {
        drawable = ContextCompat.getDrawable(getContext(),R.drawable.section_header);
    }
    else {
        drawable = ContextCompat.getDrawable(getContext(),R.drawable.inner_section_header);
        title.setTextColor(getResources().getColor(R.color.black_text));
        // Inner entries whose key contains '#' show the remove icon in editable mode. Their title
        // right padding grows to 50dp so the text does not run under the icon.
        if(ParentFieldFragment.containsHash(modelSchemaProperty.getFieldCompositeKey()) &&  It.isSame(getRenderMode(),"editable")) {
          removeArrayImageView.setVisibility(VISIBLE);
          title.setPadding(UtilitiesView.convertDpToPixel(10, getContext()), UtilitiesView.convertDpToPixel(10, getContext()),
              UtilitiesView.convertDpToPixel(50, getContext()), UtilitiesView.convertDpToPixel(10, getContext()));
          ((ConstraintLayout.LayoutParams) removeArrayImageView.getLayoutParams()).setMargins(
              UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()),
              UtilitiesView.convertDpToPixel(30, getContext()), UtilitiesView.convertDpToPixel(12, getContext())
          );
        }
        else removeArrayImageView.setVisibility(GONE);
        setExpandCollapseImageViewForInnerSection();
    }
    title.setBackground(drawable);
  }


  // Gives the form field container a card-like outline and side margins
  private void setUpFormFieldCardView() {
    // Outline clipping needs API 21 (Lollipop) or later; older devices get only the margins.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mConstraintLayoutFieldContainer.setOutlineProvider(new CardViewOutlineProvider(5, 4, 2));
      mConstraintLayoutFieldContainer.setClipToOutline(true);
    }
    // Sets 5dp left and right margins and keeps the existing top and bottom margins.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mConstraintLayoutFieldContainer.getLayoutParams();
    UtilitiesView.setMargins(mConstraintLayoutFieldContainer, UtilitiesView.convertDpToPixel(5, getContext()), params.topMargin,
        UtilitiesView.convertDpToPixel(5, getContext()), params.bottomMargin);
  }

  private boolean isOuterSection(ModelSchemaProperty currentParentSectionModel) {
    // A key with neither '.' nor '#' marks a top-level section, for example "details" but not
    // "details.address".
    return It.isFalse(ParentFieldFragment.containsDot(currentParentSectionModel.getFieldCompositeKey())) && It.isFalse(ParentFieldFragment.containsHash(currentParentSectionModel.getFieldCompositeKey()));
  }

  private void setExpandCollapseImageViewForInnerSection() {
    // Tints the arrow black for the light inner header. The right margin of 15 is set in raw
    // pixels, not converted from dp.
    Drawable imageViewDrawable = expandCollapseImageView.getDrawable();
    if (imageViewDrawable != null) {
      imageViewDrawable.mutate();
      imageViewDrawable.setColorFilter(getResources().getColor(R.color.black_text), PorterDuff.Mode.SRC_ATOP);
    }
    ((ConstraintLayout.LayoutParams)expandCollapseImageView.getLayoutParams()).rightMargin=15;

  }

  private void requestFocusForCurrentSection() {
    ((ConstraintLayout.LayoutParams) containerLayout.getLayoutParams()).height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
    containerLayout.requestLayout();
  }


  /**
   * Stored only for callers; this class never reads it internally.
   */
  private int arrayChildCount;

  public int getArrayChildCount() {
    return arrayChildCount;
  }

  public void setArrayChildCount(int arrayChildCount) {
    this.arrayChildCount = arrayChildCount;
  }

  public ImageView getRemoveArrayImageView() {
    return removeArrayImageView;
  }

  public void setSectionRemoveArrayImageViewVisibility(int visibility) {
    // Accepts the View visibility constants VISIBLE, INVISIBLE or GONE.
    this.removeArrayImageView.setVisibility(visibility);
  }

  @Override
  public void applyAccessMatrix(@Nullable AccessMatrix accessMatrix) {
    // Steps run in a fixed order: visibility, then answer, then mandatory, then read-only. The
    // answer is applied only when the field has no value yet, and null mandatory or read-only
    // flags are skipped. canApplyAccessMatrix returns true, so every non-null matrix is applied.
    if(It.isNotNull(accessMatrix) && canApplyAccessMatrix(accessMatrix)) {
      if(It.isNotEmpty(accessMatrix.getVisibility()))
        applyVisibility(accessMatrix.getVisibility());
      if(null == getValue() && It.isNotNull(accessMatrix.getAnswer()))
        applyAnswer(accessMatrix.getAnswer());
      if(null != accessMatrix.isMandatory())
        applyMandatory(accessMatrix.isMandatory());
      if (null != accessMatrix.isReadOnly())
        applyRenderMode(accessMatrix.isReadOnly());
    }
  }

  @Override
  public void applyRenderMode(boolean readOnly) {
    // Read-only is applied by re-rendering the child in that mode.
    renderWithRespectToMode(readOnly);
  }

  @Override
  public void applyMandatory(boolean mandatory) {
    // Besides the icon, this edits the parent fragment's required list by field name. Adding skips
    // names already present, so the list holds no duplicates. If the fragment has no schema, only
    // the icon changes.
    if(mandatory){
      setMandatoryIconVisibility(true);
      if(It.isNull(getParentFieldFragment().getModelSchemaProperty())) {
        return;
      }
      if(It.isNull(getParentFieldFragment().getModelSchemaProperty().getRequired())){
        getParentFieldFragment().getModelSchemaProperty().setRequired(new ArrayList<>());
      }
      if (It.isFalse(getParentFieldFragment().getModelSchemaProperty().getRequired().contains(modelSchemaProperty.getFieldName()))) {
        getParentFieldFragment().getModelSchemaProperty().getRequired().add(modelSchemaProperty.getFieldName());
      }
    }else {
      setMandatoryIconVisibility(false);
      if(It.isNull(getParentFieldFragment().getModelSchemaProperty())) {
        return;
      }
      // When unmarking, a null or empty list is replaced with a new empty list. Otherwise the name
      // is removed if present.
      if(It.isEmptyList(getParentFieldFragment().getModelSchemaProperty().getRequired())){
        getParentFieldFragment().getModelSchemaProperty().setRequired(new ArrayList<>());
      }else if(It.isTrue(getParentFieldFragment().getModelSchemaProperty().getRequired().contains(modelSchemaProperty.getFieldName()))) {
        getParentFieldFragment().getModelSchemaProperty().getRequired().remove(modelSchemaProperty.getFieldName());

      }
    }
  }

  @Override
  public void applyAnswer(Object answer) {
    // Null answers are ignored. A non-null answer is stored locally and also sent to the fragment
    // under this field's composite key, with false as the last argument.
    if (It.isNotNull(answer)) {
      setValue(answer);
      getParentFieldFragment().setValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), answer, false);
    }
  }

    @Override
    public void applyVisibility(String visibility) {
      // "INVISIBLE" is handled like "GONE": the value is cleared and the view removed from layout.
      // Strings other than the three names change nothing.
      if (It.isSame(visibility, "VISIBLE")) {
          setVisibility(VISIBLE);
      } else if (It.isSame(visibility, "INVISIBLE")) {
          setValue(null);
          setVisibility(GONE);
      } else if (It.isSame(visibility, "GONE")) {
          setValue(null);
          setVisibility(GONE);
      }
    }
    /**
     * Returns true unconditionally.
     */
    private boolean canApplyAccessMatrix(AccessMatrix accessMatrix){
    return true;
    }

    /**
     * Has an empty body here; onFinishInflate calls it.
     */
    public void inflateViews(){

    }
}
