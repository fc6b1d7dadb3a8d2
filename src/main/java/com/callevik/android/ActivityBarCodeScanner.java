package com.callevik.android;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Capture screen that IntentIntegrator opens for QR, bar and data-matrix fields. The scanning, the
 * prompt and the result intent all come from zxing-android-embedded's CaptureActivity; this class
 * only gives it its own manifest entry (portrait, full sensor off).
 */
public class ActivityBarCodeScanner extends CaptureActivity {
}
