/*
 * An edit text that lets the soft keyboard insert PNG and GIF images and passes each inserted
 * item's file path to a registered listener. onCreateInputConnection declares the accepted MIME
 * types and wraps the base connection with a commit-content callback. That callback asks for read
 * access when the keyboard grants it, reports the path, and then releases access.
 */
package com.callevik.android.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.os.BuildCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.callevik.android.tools.UtilitiesFile;

public class ChatEditText extends AppCompatEditText {

    /**
     * Optional. When it is null, inserted content is still accepted but nothing is reported.
     */
    private MediaSelectionListener mMediaSelectionListener;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaSelectionListener(final MediaSelectionListener mMediaSelectionListener) {
        this.mMediaSelectionListener = mMediaSelectionListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        // Declaring the types in editorInfo tells keyboards which rich content this field accepts;
        // content of other types is not offered.
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/png", "image/gif"});

        final InputConnectionCompat.OnCommitContentListener callback =
                new InputConnectionCompat.OnCommitContentListener() {
                    @Override
                    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
                        // Read access is requested only on API 25 or later and only when the
                        // keyboard set the grant flag. A refusal returns false, so the keyboard
                        // treats the insert as rejected.
                        if (BuildCompat.isAtLeastNMR1() && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                            try {
                                inputContentInfo.requestPermission();
                            } catch (Exception e) {
                                return false; // return false if failed
                            }
                        }

                        if (mMediaSelectionListener != null) {
                            String link = UtilitiesFile.getFilePath(getContext(), inputContentInfo.getContentUri());
                            mMediaSelectionListener.onMediaSelected(link);  // call the callback
                        }

                        // Released right after the listener returns, so any reading through the
                        // content URI must be finished by then.
                        inputContentInfo.releasePermission();

                        return true;  // return true if succeeded
                    }
                };
        // The wrapper routes commitContent calls to the callback; without it the callback would
        // never run.
        return InputConnectionCompat.createWrapper(ic, editorInfo, callback);
    }

    public interface MediaSelectionListener {
        void onMediaSelected(String filePath);
    }
}
