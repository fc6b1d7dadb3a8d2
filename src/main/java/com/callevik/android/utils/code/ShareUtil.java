package com.callevik.android.utils.code;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds an ACTION_SEND intent step by step and shows it in the system chooser.
 */
public class ShareUtil {

    private final Context context;
    private final Intent intent = new Intent(Intent.ACTION_SEND);
    private int flags;

    private ShareUtil(Context context) {
        this.context = context;
    }

    public static ShareUtil builder(Context context) {
        return new ShareUtil(context);
    }

    public ShareUtil setUri(Uri uri) {
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return this;
    }

    public ShareUtil setMimeType(String mimeType) {
        intent.setType(mimeType);
        return this;
    }

    public ShareUtil setShareText(String text) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    /**
     * The flags go on the shared intent and on the chooser, so FLAG_ACTIVITY_NEW_TASK also lets
     * the chooser start from a non-activity context.
     */
    public ShareUtil addFlags(int flags) {
        this.flags |= flags;
        intent.addFlags(flags);
        return this;
    }

    public void createChooser() {
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(flags);
        context.startActivity(chooser);
    }
}
