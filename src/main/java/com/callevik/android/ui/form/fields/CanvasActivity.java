/*
 * An activity that captures a signature on a SignaturePad and saves it as both a JPG and an SVG
 * file under the public Pictures/SignaturePad directory. onCreate asks for write-storage
 * permission and wires the clear and save buttons, which the pad's signed and cleared events
 * switch on and off. Each saved file is announced to the media scanner. After a successful JPG
 * save, the file's absolute path goes back to the caller in the "canvass" extra with RESULT_OK,
 * and the activity finishes.
 */
package com.callevik.android.ui.form.fields;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class CanvasActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to spot the storage permission answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button mSaveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission request runs asynchronously, so a save attempted before it is granted can
        // fail with an IOException and show the failure toast.
        verifyStoragePermissions(this);
        setContentView(R.layout.activity_canvas);

        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                mSaveButton.setEnabled(true);
                mClearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                mSaveButton.setEnabled(false);
                mClearButton.setEnabled(false);
            }
        });

        mClearButton = (Button) findViewById(R.id.clear_button);
        mSaveButton = (Button) findViewById(R.id.save_button);

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JPG is written first. When it succeeds, finish() is called inside
                // addJpgSignatureToGallery, but this click handler keeps running, so the SVG save
                // and its toast still happen.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    Toast.makeText(CanvasActivity.this, R.string.signature_saved_into_the_gallery, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CanvasActivity.this, R.string.unable_to_store_the_signature, Toast.LENGTH_SHORT).show();
                }
                String signatureSvg = mSignaturePad.getSignatureSvg();
                if (addSvgSignatureToGallery(signatureSvg)) {
                    Toast.makeText(CanvasActivity.this, R.string.svg_signature_saved_into_the_gallery, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CanvasActivity.this, R.string.unable_to_store_the_svg_signature, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // An empty result array, as when the request is cancelled, is treated as a denial.
                // Only a toast is shown and the request is not repeated.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.Cannot_write_images_to_external_storage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * mkdirs also returns false when the directory already exists, so the log line appears on
     * every save after the first. The File is returned either way.
     */
    public File getAlbumStorageDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // JPEG has no alpha channel, so the signature is drawn onto a white ARGB_8888 copy first
        // to give its transparent background a white fill. The copy is then compressed at quality
        // 80.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        File answerFIle = null;
        try {
            // The file name carries the current time in milliseconds, so repeated saves produce
            // separate files.
            answerFIle = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            MediaAnswer mediaAnswer = new MediaAnswer(answerFIle.getPath());
            saveBitmapToJPG(signature, answerFIle);
            // The broadcast asks the media scanner to index the new file so it shows up in the
            // gallery.
            scanMediaFile(answerFIle);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is sent back and the activity finished only when the write succeeded.
        if (result) {
            sendAnswerBackToCallingActivity(answerFIle);
        }
        return result;
    }

    /**
     * The caller reads the absolute path from the "canvass" extra of a RESULT_OK result; this
     * activity then closes.
     */
    private void sendAnswerBackToCallingActivity(File file) {
        final Intent data = new Intent();
        data.putExtra("canvass", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private void scanMediaFile(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    public boolean addSvgSignatureToGallery(String signatureSvg) {
        boolean result = false;
        try {
            // The SVG file is named the same way as the JPG but with an .svg extension. Its result
            // does not send anything back to the caller or finish the activity.
            File svgFile = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(svgFile);
            // The writer encodes the SVG text with the platform default charset; closing it also
            // closes the underlying stream.
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            try {
                writer.write(signatureSvg);
            } finally {
                writer.close();
            }
            stream.flush();
            stream.close();
            scanMediaFile(svgFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE and asks for it when missing. The answer arrives later
     * through onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

}
