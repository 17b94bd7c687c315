package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumSet;

/**
 * Stand-in for the lib_zxing scanner library (com.uuzuche.lib_zxing), which no registry serves: the
 * scanning fragment. There is no camera: it shows the layout given through CodeUtils.setFragmentArgs,
 * and a host hands it camera frames (handleFrame, decoded with zxing core) or decoded codes
 * (handleDecode), which it passes to the app's callback as the camera would.
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private int width, height;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        View view = layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(getContext());
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        return view;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    public void setScanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Decoding goes on after a result; with no camera preview there is nothing to restart. */
    public void restartPreview() {
    }

    public void handleFrame(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Result result = null;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (NotFoundException e) {
            // no code in the frame: reported as a failed analysis
        }
        handleDecode(result, frame);
    }

    public void handleDecode(Result result, Bitmap barcode) {
        if (analyzeCallback == null) {
            return;
        }
        if (result == null || TextUtils.isEmpty(result.getText())) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        BarcodeFormat format = result.getBarcodeFormat();
        int type = format == BarcodeFormat.QR_CODE ? 2 : EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.CODABAR, BarcodeFormat.ITF, BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED).contains(format) ? 1 : 3;
        analyzeCallback.onAnalyzeSuccess(barcode, result.getText(), type);
    }
}
