/*
 * Stand-in for the barcode scanner's capture screen (the scanner and the camera can't be had
 * here). Instead of camera frames it looks at the image file "camera_frame.png" in the app's files
 * directory, twice a second, and decodes a QR code in it with zxing core. A decoded code ends the
 * screen with RESULT_OK and the text in the extra SCAN_RESULT, as the scanner does; the app's
 * ScannerCloseTimer closes it (RESULT_CANCELED) when nothing is found in time.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import valnorel.ScannerCloseTimer;

public class CaptureActivity extends Activity {
    public static final String CAMERA_FRAME = "camera_frame.png";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView closeHint;
    private ScannerCloseTimer closeTimer;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            String text = decode(new File(getFilesDir(), CAMERA_FRAME));
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
                finish();
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

    /** The text view the close countdown is shown in. */
    public static TextView getCloseHint(CaptureActivity activity) {
        return activity.closeHint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView status = new TextView(this);
        status.setText("Place a QR code inside the viewfinder to scan it.");
        layout.addView(status);
        closeHint = new TextView(this);
        closeHint.setVisibility(View.GONE);
        layout.addView(closeHint);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeTimer = new ScannerCloseTimer(this);
        closeTimer.start();
        handler.post(scan);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(scan);
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        super.onPause();
    }

    private static String decode(File frame) {
        if (!frame.isFile()) {
            return null;
        }
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(frame)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // Only QR codes are read here, while the scanner also reads other barcode formats. A
            // missing, unreadable or codeless frame is retried after 500 ms.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
