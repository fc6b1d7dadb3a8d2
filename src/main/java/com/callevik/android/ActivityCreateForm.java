/*
 * Builds a form schema as a tree of ModelSchemaProperty objects, shown as nested CommonFields
 * views, and sends it to the form API. onCreate fills the field-type palette from two parallel
 * lists and wires the palette, drawer, checkbox and Create listeners. When a ModelForm extra is
 * present, it copies that form's schema into modelSchemaProperty and renders it recursively into
 * drag views. On Create, findvalidation walks the order lists depth-first, swapping
 * commonFieldForm to each section's view and back. If validation passes, the title, group id and
 * schema map go into Schema and are posted through RetrofitFactory.
 */
package com.callevik.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.callevik.android.Fields.CommonFields;
import com.callevik.android.Fields.RecyclerTouchListener;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.adapters.AdapterFieldsList;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.types.AppIntents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ActivityCreateForm
        extends
        CallevikActivity {


    /**
     * Read from the "FORM" intent extra; null means a new form is being created, non-null switches
     * the screen to edit mode and seeds the schema from it.
     */
    public ModelForm modelForm;
    /**
     * Root of the schema tree; its "form" description is what makes findvalidation run the
     * form-title check on it and on no nested section.
     */
    public ModelSchemaProperty modelSchemaProperty;
    /**
     * Receives each palette tap through Ontouch; the runnable posted after the tap resets it to
     * commonFieldForm.
     */
    public CommonFields activeCommonField;
    /**
     * Request body for createForm, filled on Create with the keys "groupId", "name" and "schema".
     */
    public HashMap<String, Object> Schema;
    public DrawerLayout drawerLayout;
    CheckBox multiselect;
    RecyclerView recyclerView1;
    /**
     * Root field view; findvalidation temporarily points it at a section's view while that section
     * is checked, then restores it.
     */
    CommonFields commonFieldForm;
    Button createbutton;
    ImageButton closebutton, navigationdrawer;
    public NavigationView navigationView;
    /**
     * This is static, so each onCreate overwrites it and it holds the scroll view of the most
     * recently created instance until that instance is destroyed.
     */
    public static ScrollView scrollView;
    /**
     * Palette entries in display order; a tap's adapter position indexes this list directly.
     */
    private ArrayList<ModelSchemaProperty> fieldsname1 = new ArrayList<>();
    /**
     * Icons parallel to fieldsname1, so index i here must belong to entry i there.
     */
    private ArrayList<Integer> fieldsimage1 = new ArrayList<>();
    RelativeLayout fieldheading;
    TextView warningtext = null;
    public static int count;
    /**
     * Starts true, so taps close the drawer until the multiselect checkbox is toggled.
     */
    boolean checked = true;
    /**
     * findvalidation returns this after its loop. Only the title, empty-order and validation-flag
     * failures set it to false; each Create sets it back to true before validating.
     */
    boolean remain = true;


    @Override
    public void onBackPressed () {
        // Back goes through the confirmation dialog, so the activity only finishes when the user
        // confirms.
        showBackAlertDialog();
    }


    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // Home/up shows the same exit dialog; every item returns true, so all selections count as
        // handled here.
        switch ( item.getItemId() ) {
            case android.R.id.home:
                showBackAlertDialog();
                break;
        }
        return true;
    }


    private void showBackAlertDialog () {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
        // Not cancelable, so the dialog can only be left with one of its two buttons; Yes finishes
        // the activity and No just dismisses it.
        alertDialog.setCancelable( false );
        alertDialog.setMessage( R.string.do_you_want_to_exit_all_data_will_be_lost );
        alertDialog.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick ( DialogInterface dialog, int which ) {
                finish();
            }
        } );
        alertDialog.setNegativeButton( R.string.no, new DialogInterface.OnClickListener() {
            public void onClick ( DialogInterface dialog, int which ) {
                dialog.cancel();
            }
        } );
        alertDialog.create().show();
    }


    /**
     * Builds the screen and palette and wires its listeners; in edit mode it also loads and
     * renders the existing schema.
     */
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_create_form );
        setSupportActionBar( (Toolbar) findViewById( R.id.tool_bar ) );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setTitle( R.string.create_form );
        // A fresh root each time, so its order, properties and required lists may start null and
        // are created before use in edit mode and in findvalidation.
        modelSchemaProperty = new ModelSchemaProperty( "form", "object", "form" );
        scrollView = (ScrollView) findViewById( R.id.scroll_view );
        navigationView = findViewById( R.id.nav_view );
        drawerLayout = findViewById( R.id.drawerlayout );
        multiselect = (CheckBox) findViewById( R.id.multiselect );
        navigationdrawer = (ImageButton) findViewById( R.id.navigationbutton );
        createbutton = (Button) findViewById( R.id.createbutton );
        fieldheading = (RelativeLayout) findViewById( R.id.fieldheading );
        modelForm = (ModelForm)
                getIntent().getSerializableExtra( "FORM" );
        Schema = new HashMap<>();
        commonFieldForm = findViewById( R.id.commonFieldForm );
        // The root view hides its bottom layout.
        commonFieldForm.findViewById( R.id.bottomLinearLayout ).setVisibility( View.GONE );
        activeCommonField = commonFieldForm;
        fieldheading.setVisibility( View.GONE );
        recyclerView1 = (RecyclerView) findViewById( R.id.recycler_view1 );
        // Must fill both palette lists before the adapter below is constructed from them.
        AllFieldsNameandImages();
        LinearLayoutManager layoutManager = new LinearLayoutManager( getApplicationContext() );
        recyclerView1.setLayoutManager( layoutManager );
        recyclerView1.addItemDecoration( new DividerItemDecoration( this, DividerItemDecoration.VERTICAL ) );
        AdapterFieldsList itemListDataAdapter1 = new AdapterFieldsList( fieldsname1, fieldsimage1, this );
        commonFieldForm.setModelSchemaProperty( modelSchemaProperty );
        recyclerView1.setAdapter( itemListDataAdapter1 );
        recyclerView1.addOnItemTouchListener( new RecyclerTouchListener( getApplicationContext(), recyclerView1,
                new RecyclerTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick ( View view, int position ) {
                        // Adds the tapped field type to whichever view is active, passing the
                        // template from fieldsname1 at the same position.
                        activeCommonField.Ontouch( position, fieldsname1.get( position ) );
                        // Posting defers the scroll, the drawer change and the reset until after
                        // the current touch event has been handled.
                        scrollView.post( new Runnable() {
                            @Override
                            public void run () {
                                focusOnView();

                                // checked is the inverse of the checkbox, so an unchecked box
                                // closes the drawer after each tap and a checked box keeps it
                                // open.
                                if ( checked ) {
                                    drawerLayout.closeDrawer( Gravity.RIGHT );
                                }
                                else {
                                    drawerLayout.openDrawer( Gravity.RIGHT );
                                }
                                // Later taps go to the root view again unless something sets
                                // another view first.
                                activeCommonField = commonFieldForm;
                            }
                        } );
                    }


                    @Override
                    public void onLongItemClick ( View view, int position ) {

                    }
                } ) );
        createbutton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                // Cleared before each attempt because findvalidation only ever sets it to false.
                remain = true;
                if ( findvalidation( modelSchemaProperty ) ) {
                        // The group id comes as a string extra; UUID.fromString throws if it is
                        // not a valid UUID.
                        String strGroupId = getIntent().getExtras().getString( "bundleModelGroup" );
                        ORMQueries.getGroupById( UUID.fromString( strGroupId ) );
                        modelSchemaProperty.setTitle( commonFieldForm.fieldtitletext.getText().toString() );
                        Schema.put( "groupId", strGroupId );
                        modelSchemaProperty.setType( "object" );
                        modelSchemaProperty.setDescription( "form" );
                        Schema.put( "name", modelSchemaProperty.getTitle() );
                        // Jackson turns the whole property tree into nested maps, so the body is
                        // {"groupId": id, "name": title, "schema": {...converted tree...}}.
                        HashMap map = ApplicationFile.getInstance().getObjectMapper()
                                .convertValue( modelSchemaProperty, HashMap.class );
                        Schema.put( "schema", map );

                        ServiceInterfaceFormApi formService = RetrofitFactory.getInstance().create(
                                ServiceInterfaceFormApi.class );
                        // The success callback shows a toast and sends the user back to the home
                        // screen.
                        RetrofitFactory.handleRequest( formService.createForm( Schema ),
                                "Form Created", new CallBackSuccess() {
                                    @Override
                                    public void execute ( SPResult result ) {
                                        Toast.makeText( getApplicationContext(), R.string.done, Toast.LENGTH_LONG )
                                                .show();
                                        new AppIntents().backToHomeScreen( ActivityCreateForm.this );
                                    }
                                } );
                    }
            }
        } );



        navigationdrawer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                // Hides the soft keyboard of the focused view, if any, before opening the drawer.
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                View focusedView = getCurrentFocus();
                if ( focusedView != null ) {
                    inputMethodManager.hideSoftInputFromWindow( focusedView.getWindowToken(), 2 );
                }
                drawerLayout.openDrawer( Gravity.RIGHT );
            }
        } );


        // Edit mode: relabel the screen, then merge the stored schema into the fresh root so
        // validation and the request include the existing fields.
        if ( modelForm != null ) {
            getSupportActionBar().setTitle( R.string.edit_form );
            createbutton.setText( R.string.update_caps );
            // These three lists must exist before the addAll and putAll calls below.
            if ( modelSchemaProperty.getOrder() == null ) {
                modelSchemaProperty.setOrder( new ArrayList<String>() );
            }
            if ( modelSchemaProperty.getProperties() == null ) {
                modelSchemaProperty.setProperties( new HashMap<String, ModelSchemaProperty>() );
            }
            if ( modelSchemaProperty.getRequired() == null ) {
                modelSchemaProperty.setRequired( new ArrayList<String>() );
            }
            // Converts the stored schema, whatever its form, into the same ModelSchemaProperty
            // type the editor works on.
            ModelSchemaProperty property = ApplicationFile.getInstance().getObjectMapper()
                    .convertValue( modelForm.getSchema(), ModelSchemaProperty.class );
            commonFieldForm.fieldtitletext.setText( property.getTitle() );
            modelSchemaProperty.getRequired().addAll( property.getRequired() );
            modelSchemaProperty.getOrder().addAll( property.getOrder() );
            modelSchemaProperty.getProperties().putAll( property.getProperties() );
            RenderingInModelSchemaProperty( property, commonFieldForm );
        }
    }


    @Override
    protected void inject ( ActivityComponent activityComponent ) {
        activityComponent.inject( this );
    }


    @Override
    protected void onDestroy () {
        // scrollView is static, so it is cleared only when it still holds this instance's view; a
        // newer instance's reference is left alone.
        if ( scrollView == findViewById( R.id.scroll_view ) ) {
            scrollView = null;
        }
        super.onDestroy();
    }


    /**
     * Adds one CommonFields drag view per key in the order list to the given parent view,
     * following the same order. Plain fields are tagged with their key, which is how
     * findvalidation later finds each one's warning text and scroll position. A field listed in
     * required gets its required switch turned on.
     */
    public void RenderingInModelSchemaProperty ( ModelSchemaProperty property, CommonFields commonFieldsForm ) {

        for ( String key : property.getOrder() ) {
            CommonFields additionalFields;
            ModelSchemaProperty schemaProperty = property.getProperties().get( key );
            if ( !schemaProperty.getDescription().equals( "section" ) ) {
                // Marks loaded fields read-only and sets validation to true so they pass
                // findvalidation's isValidation check as loaded.
                schemaProperty.setFieldName( key );
                schemaProperty.setReadOnly( true );
                schemaProperty.setValidation( true );
                additionalFields = new CommonFields( this, schemaProperty, commonFieldsForm );
                additionalFields.setTag( schemaProperty.getFieldName() );
                commonFieldsForm.additionalFieldsContainer.addDragView( additionalFields, additionalFields.dragImageView );
                if ( property.getRequired().contains( key ) ) {
                    additionalFields.requirdswitch.setChecked( true );
                }
            }
            else {
                additionalFields =
                        new CommonFields( this, schemaProperty, commonFieldsForm );
                commonFieldsForm.additionalFieldsContainer.addDragView( additionalFields, additionalFields.dragImageView );
                // sections are rendered recursively; array sections keep their fields under items
                RenderingInModelSchemaProperty( property.getProperties().get( key ).getType()
                                .equals( "object" ) ? property.getProperties().get( key ) :
                                property.getProperties().get( key ).getItems(),
                        additionalFields );
            }

        }

    }


    /**
     * Fills the palette in display order, 22 entries and 22 icons. For example, position 12 is a
     * "string_list" of type string labelled Select, and position 14 is a "string_list" of type
     * array labelled Multiselect.
     */
    private void AllFieldsNameandImages () {
        //Here we are mapping fieldsname1 arraylist for all fields//
        fieldsname1.add( new ModelSchemaProperty( "textfield", "string", "Textbox" ) );
        fieldsname1.add( new ModelSchemaProperty( "richtext", "string", "RichTextBox" ) );
        fieldsname1.add( new ModelSchemaProperty( "email", "string", "Email" ) );
        fieldsname1.add( new ModelSchemaProperty( "date", "string", "Date" ) );
        fieldsname1.add( new ModelSchemaProperty( "rating", "number", "Rating" ) );
        fieldsname1.add( new ModelSchemaProperty( "phone", "string", "phone" ) );
        fieldsname1.add( new ModelSchemaProperty( "qrcode", "string", "QR code" ) );
        fieldsname1.add( new ModelSchemaProperty( "barcode", "string", "bar code" ) );
        fieldsname1.add( new ModelSchemaProperty( "number", "string", "Number" ) );
        fieldsname1.add( new ModelSchemaProperty( "progress", "string", "Progress" ) );
        fieldsname1.add( new ModelSchemaProperty( "location", "string", "Location" ) );
        fieldsname1.add( new ModelSchemaProperty( "network", "string", "Network" ) );
        fieldsname1.add( new ModelSchemaProperty( "string_list", "string", "Select" ) );
        fieldsname1.add( new ModelSchemaProperty( "radio", "string", "Radio" ) );
        fieldsname1.add( new ModelSchemaProperty( "string_list", "array", "Multiselect" ) );
        fieldsname1.add( new ModelSchemaProperty( "label", "string", "Label" ) );
        fieldsname1.add( new ModelSchemaProperty( "group_member", "string", "Group Member" ) );
        fieldsname1.add( new ModelSchemaProperty( "section", "object", "section" ) );
        fieldsname1.add( new ModelSchemaProperty( "multimedia", "string", "Audio" ) );
        fieldsname1.add( new ModelSchemaProperty( "multimedia", "string", "Video" ) );
        fieldsname1.add( new ModelSchemaProperty( "multimedia", "string", "Document" ) );
        fieldsname1.add( new ModelSchemaProperty( "multimedia", "string", "Image" ) );
        //Here we are mapping fieldsimage1 arraylist for all fields//
        fieldsimage1.add( R.drawable.textfield_icon );
        fieldsimage1.add( R.drawable.textfield_icon );
        fieldsimage1.add( R.drawable.email_icon );
        fieldsimage1.add( R.drawable.date_icon );
        fieldsimage1.add( R.drawable.rate_icon );
        fieldsimage1.add( R.drawable.phone_icon1 );
        fieldsimage1.add( R.drawable.qr_icon );
        fieldsimage1.add( R.drawable.barcode_icon );
        fieldsimage1.add( R.drawable.number_icon );
        fieldsimage1.add( R.drawable.progress_icon );
        fieldsimage1.add( R.drawable.location_icon );
        fieldsimage1.add( R.drawable.network_icon );
        fieldsimage1.add( R.drawable.multi_icon );
        fieldsimage1.add( R.drawable.radio_icon );
        fieldsimage1.add( R.drawable.multiselect_icon );
        fieldsimage1.add( R.drawable.label_icon );
        fieldsimage1.add( R.drawable.groupmember_icon );
        fieldsimage1.add( R.drawable.section_icon );
        fieldsimage1.add( R.drawable.audio_icon );
        fieldsimage1.add( R.drawable.video_icon );
        fieldsimage1.add( R.drawable.document_icon );
        fieldsimage1.add( R.drawable.image_icon );
    }


    /**
     * Stores the inverse of the checkbox: a checked box gives false, so taps reopen the drawer,
     * and an unchecked box gives true, so taps close it.
     */
    public void onCheckBoxClicked ( View view ) {
        checked = ( (CheckBox) view ).isChecked();
        if ( checked ) {
            checked = false;
        }
        else {
            checked = true;
        }


    }


    /**
     * Checks a schema level depth-first and stops at the first failure, showing a warning in that
     * field's view and scrolling to it. It returns true only when every field in the order list
     * and in every nested section passes. It also changes the tree: null order or required lists
     * are replaced with empty ones, and for array sections the items get type "object" while the
     * section's own order and properties are set to null.
     */
    public boolean findvalidation ( ModelSchemaProperty schemaProperties ) {

        if ( schemaProperties.getOrder() == null ) {
            schemaProperties.setOrder( new ArrayList<String>() );
        }
        if ( schemaProperties.getRequired() == null ) {
            schemaProperties.setRequired( new ArrayList<String>() );
        }
        // The title check applies only to the root, whose description is "form".
        if ( ( schemaProperties.getDescription() != null ) && ( schemaProperties.getDescription().equals( "form" ) ) ) {
            if ( commonFieldForm.fieldtitletext.getText().toString().trim().length() == 0 ) {
                warningtext = commonFieldForm.findViewById( R.id.warningmessage );
                warningtext.setText( R.string.please_provide_field_title );
                warningtext.setVisibility( View.VISIBLE );
                View childView = commonFieldForm.findViewById( R.id.warningmessage );
                scrollView.scrollTo( childView.getScrollX(), childView.getTop() );
                return remain = false;
            }

        }

        // An empty order fails at any level, so a section with no fields makes the whole form
        // invalid through the recursive call.
        if ( schemaProperties.getOrder().size() <= 0 ) {
            Toast.makeText( getApplicationContext(), R.string.no_filed_is_added, Toast.LENGTH_LONG ).show();
            return remain = false;
        }
        for ( String key : schemaProperties.getOrder() ) {
            ModelSchemaProperty schemaProperty;
            // Entering a section points commonFieldForm at that section's view until the section's
            // check returns.
            CommonFields parentField = commonFieldForm;
            // A section's view is found by its key among the current view's children and then
            // becomes the context for checking its own fields.
            if ( schemaProperties.getProperties().get( key ).getDescription().equals( "section" ) ) {
                commonFieldForm = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
            }
            if ( !schemaProperties.getProperties().get( key ).getDescription().equals( "section" ) ) {
                // If no section view was found, the warning falls back to the first warningmessage
                // view in the activity.
                if ( commonFieldForm != null )
                    warningtext = commonFieldForm.additionalFieldsContainer.findViewWithTag( key ).findViewById( R.id.warningmessage );
                else warningtext = findViewById( R.id.warningmessage );
                // A field whose validation flag is false fails with the title warning.
                if ( !schemaProperties.getProperties().get( key ).isValidation() ) {
                    warningtext.setText( R.string.please_provide_field_title );
                    warningtext.setVisibility( View.VISIBLE );
                    View childView = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
                    scrollView.scrollTo( childView.getScrollX(), childView.getTop() );
                    return remain = false;
                }
                else {
                    // A rating needs a maximum of at most 10; for example, 12 fails and 10 passes.
                    if ( schemaProperties.getProperties().get( key ).getDescription().equals( "rating" ) ) {
                        if ( schemaProperties.getProperties().get( key ).getMaximum() == null ) {
                            warningtext.setText( R.string.please_provide_max_rating_for_rating_field );
                            warningtext.setVisibility( View.VISIBLE );
                            View childView = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
                            scrollView.scrollTo( childView.getScrollX(), childView.getTop() );
                            return false;
                        }
                        else {
                            if ( schemaProperties.getProperties().get( key ).getMaximum().intValue() > 10 ) {
                                warningtext.setText( R.string.maximum_cannot_be_greater_than_ten );
                                warningtext.setVisibility( View.VISIBLE );
                                View childView = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
                                scrollView.scrollTo( childView.getScrollX(), childView.getTop() );
                                return false;
                            }
                        }
                    }
                    // A progress field needs both bounds, checked in the order maximum, minimum,
                    // then minimum ≤ maximum; min 5 with max 3 fails, while equal bounds pass.
                    if ( schemaProperties.getProperties().get( key ).getDescription().equals( "progress" ) ) {
                        if ( schemaProperties.getProperties().get( key ).getMaximum() == null ) {
                            warningtext.setText( R.string.please_provide_max_rating_for_rating_field );
                            warningtext.setVisibility( View.VISIBLE );
                            View childView = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
                            scrollView.scrollTo( childView.getScrollX(), childView.getTop() );
                            return false;
                        }
                        if ( schemaProperties.getProperties().get( key ).getMinimum() == null ) {
                            warningtext.setText( R.string.please_provide_min_rating_for_progress_field );
                            warningtext.setVisibility( View.VISIBLE );
                            View childView = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
                            scrollView.scrollTo( childView.getScrollX(), childView.getTop() );
                            return false;
                        }
                        if ( schemaProperties.getProperties().get( key ).getMaximum().intValue() <
                                schemaProperties.getProperties().get( key ).getMinimum().intValue() ) {
                            warningtext.setText( R.string.maximum_cannot_be_less_than_minimum );
                            warningtext.setVisibility( View.VISIBLE );
                            View childView = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
                            scrollView.scrollTo( childView.getScrollX(), childView.getTop() );
                            return false;
                        }
                    }
                    // Applies to both Select and Multiselect, which share this description; a null
                    // or empty enum list fails, and the scroll lands 500 pixels below the field's
                    // top.
                    if ( schemaProperties.getProperties().get( key ).getDescription().equals( "string_list" ) ) {
                        if ( schemaProperties.getProperties().get( key ).getEnumList() == null || schemaProperties.getProperties().get( key ).getEnumList().size() == 0 ) {
                            warningtext.setText( R.string.please_provide_detail_for_this_field );
                            warningtext.setVisibility( View.VISIBLE );
                            View childView = commonFieldForm.additionalFieldsContainer.findViewWithTag( key );
                            scrollView.scrollTo( childView.getScrollX(), childView.getTop() + 500 );
                            return false;
                        }
                    }
                    // A passing field hides any warning left from an earlier attempt.
                    warningtext.setVisibility( View.GONE );
                }

            }
            else {
                // Object sections are checked directly; array sections are checked through their
                // items.
                if ( schemaProperties.getProperties().get( key ).getType().equals( "object" ) ) {
                    schemaProperty = schemaProperties.getProperties().get( key );
                }
                else {
                    schemaProperties.getProperties().get( key ).getItems().setType( "object" );
                    schemaProperty = schemaProperties.getProperties().get( key ).getItems();
                    schemaProperties.getProperties().get( key ).setOrder( null );
                    schemaProperties.getProperties().get( key ).setProperties( null );
                }
                // The parent view is restored before the result is looked at, so a passing section
                // lets the parent's loop go on in its own context.
                boolean sectionValid = findvalidation( schemaProperty );
                commonFieldForm = parentField;
                if ( !sectionValid ) {
                    return false;
                }
            }

        }
        // Reaching here means no check failed; any nested failure has already returned false, so
        // this is the true set by the Create click.
        return remain;
    }


    /**
     * Scrolls down to the create button unless the active view's model is a section; it runs in
     * the posted runnable before activeCommonField is reset.
     */
    public void focusOnView () {
        if ( !( activeCommonField.getModelSchemaProperty().getDescription().equals( "section" ) ) ) {
            scrollView.smoothScrollTo( 0, createbutton.getBottom() );
        }


    }
}
