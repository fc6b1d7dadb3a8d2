/*
 * Hosts a rich-text editor screen that loads HTML from the launching intent and hands the edited
 * HTML back as the activity result. onCreate binds the views, reads the intent extras and then
 * picks a read-only or an editable setup from the render mode. In editable mode each toolbar
 * button is wired to a RichEditor formatting command. Pressing the done icon and pressing back
 * both go through closeActivity, so the caller always receives RESULT_OK with the current HTML
 * under the same key it sent.
 */
package com.callevik.android.ui.form.fields;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.di.component.activity.ActivityComponent;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextFieldActivity extends CallevikActivity {

    /**
     * A value of "read_only" selects read-only mode and any other value, null included, selects
     * editable mode; the constructor default is replaced by whatever the intent carries.
     */
    private String renderMode;
    @BindView(R.id.richTextFieldEditor)
    RichEditor mRichEditor;
    @BindView(R.id.action_bold)
    ImageButton actionBoldButton;
    @BindView(R.id.action_italic)
    ImageButton actionItalicButton;
    @BindView(R.id.action_underline)
    ImageButton actionUnderLineButton;
    @BindView(R.id.action_align_left)
    ImageButton actionAlignLeft;
    @BindView(R.id.action_align_center)
    ImageButton actionAlignCenter;
    @BindView(R.id.action_align_right)
    ImageButton actionAlignRight;
    @BindView(R.id.action_insert_bullets)
    ImageButton actionInsertBullets;
    @BindView(R.id.action_insert_numbers)
    ImageButton actionInsertNumbers;
    @BindView(R.id.action_strikethrough)
    ImageButton actionStrikethrough;
    /**
     * Holds the binding returned by ButterKnife.bind in onCreate.
     */
    Unbinder mUnbinder;
    /**
     * Unlike the annotated fields, this view and mTabRichTextField are looked up by id in onCreate
     * rather than bound by ButterKnife.
     */
    ImageView doneImageView;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    View mTabRichTextField;
    private String title;

    /**
     * Both defaults are overwritten in getIntentData, and getStringExtra returns null for a
     * missing extra, so a missing title reaches setTitle as null.
     */
    public RichTextFieldActivity() {
        this.title = "";
        this.renderMode = "editable";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text_field);

        mTabRichTextField = findViewById(R.id.parent_layout);
        // Binding must come before getIntentData, because getIntentData only loads the HTML when
        // mRichEditor is already non-null.
        mUnbinder = ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.doneImageView = (ImageView) findViewById(R.id.done_image_view);
        // Runs before the title is applied and before the mode check, since both read fields that
        // this call fills.
        getIntentData();
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(this.title);

        // Read-only mode turns off input and clicks on the editor and its parent, and hides the
        // formatting bar; INVISIBLE keeps the bar's space in the layout.
        if ("read_only".equals(this.renderMode)) {

            this.mRichEditor.setEnabled(false);
            this.mRichEditor.setClickable(false);
            this.mTabRichTextField.setEnabled(false);
            this.mRichEditor.setInputEnabled(false);
            this.linearLayout.setVisibility(View.INVISIBLE);
        } else {
            this.mTabRichTextField.setEnabled(true);
            this.mRichEditor.setInputEnabled(true);
            this.mRichEditor.setClickable(true);
            this.mRichEditor.setEnabled(true);
            this.linearLayout.setVisibility(View.VISIBLE);
            // Formatting listeners are attached only here, so in read-only mode the hidden buttons
            // have no handlers.
            setUpRichTextField();
        }
        // The done icon closes the screen in both modes, so a read-only caller also receives the
        // HTML back.
        doneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back does not cancel: it returns RESULT_OK with the editor's HTML, just as the done icon
        // does.
        closeActivity();
    }

    private void closeActivity() {
        Intent intent = new Intent();
        // The result uses the same "richvalue" key that getIntentData reads, so a caller can pass
        // the returned value straight back in on a later launch.
        intent.putExtra("richvalue", mRichEditor.getHtml());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // For this class the component fills only the members inherited from CallevikActivity.
        activityComponent.inject(this);
    }

    /**
     * Reads the initial HTML, the toolbar title and the render mode from the launching intent.
     */
    private void getIntentData() {
        String richtext = getIntent().getStringExtra("richvalue");
        this.title = getIntent().getStringExtra("TITLE");
        this.renderMode = getIntent().getStringExtra("renderMode");
        // Skips the load when the extra is absent or is the literal text "null", which leaves the
        // editor empty and its placeholder visible.
        if (this.mRichEditor != null && richtext != null && !richtext.equals("null")) {
            this.mRichEditor.setHtml(richtext);
        }

    }

    private void setUpRichTextField() {
        // Sets the base font size to 16 and the color to black, and shows a placeholder while the
        // editor is empty.
        this.mRichEditor.setEditorFontSize(16);
        this.mRichEditor.setEditorFontColor(Color.BLACK);
        this.mRichEditor.setPlaceholder(getString(R.string.Insert_text_value));
        // Each button below only calls the matching RichEditor command; the listeners keep no
        // state of their own.
        this.actionBoldButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setBold();
            }
        });
        this.actionItalicButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setItalic();
            }
        });
        this.actionStrikethrough.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setStrikeThrough();
            }
        });
        this.actionUnderLineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setUnderline();
            }
        });
        this.actionAlignLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setAlignLeft();
            }
        });
        this.actionAlignCenter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setAlignCenter();
            }
        });
        this.actionAlignRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setAlignRight();
            }
        });
        this.actionInsertBullets.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setBullets();
            }
        });
        this.actionInsertNumbers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RichTextFieldActivity.this.mRichEditor.setNumbers();
            }
        });
    }
}
