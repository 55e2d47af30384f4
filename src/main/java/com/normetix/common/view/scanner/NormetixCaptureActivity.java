/*
 * Shows a full-screen barcode view whose single decode ends the page with RESULT_OK; the lifecycle
 * callbacks start and stop its camera.
 */
package com.normetix.common.view.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/** The QR scanner page: it finishes with the decoded text in the "result" extra. */
public class NormetixCaptureActivity extends Activity {
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        // decodeSingle stops after the first code it reads, so one scan gives exactly one result
        // before finish.
        barcodeView.decodeSingle(result -> {
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases the camera whenever the page leaves the screen, and onResume restarts
        // it.
        barcodeView.pause();
    }
}
