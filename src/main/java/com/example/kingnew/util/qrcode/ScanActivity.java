/*
 * Runs a QR code scanning screen: onCreate asks for the camera permission and, whether it is
 * granted or denied, places a zxing CaptureFragment into the container. The fragment's analyze
 * callback packs the outcome into a result Intent and finishes the activity. Both a decoded code
 * and a failed analysis come back with RESULT_OK and are told apart by the result_type extra. Taps
 * on the flashlight icon or label toggle the light through CodeUtils, and onPause switches the
 * light off before the screen goes away.
 */
package com.example.kingnew.util.qrcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.permission.PermissionCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import me.kingnew.nongdashi.R;

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    private CaptureFragment captureFragment;
    private ImageView flashlightIcon;
    private TextView flashlightText;
    /**
     * Static, so its value is shared by every instance and outlives the activity; toggleFlashlight
     * keeps it in step with the light, the icon and the label.
     */
    public static boolean flashlightOn = false;
    /**
     * Handed to the CaptureFragment in startCamera; each method sets the activity result and
     * finishes, so the screen closes on the first outcome.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int resultType) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // result_type 1 marks a decoded code, and result_format carries the type code reported
            // by the library.
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            bundle.putInt("result_format", resultType);
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // result_type 2 marks a failed analysis, with an empty string and format -1, yet the
            // result code is still RESULT_OK, so callers must check result_type.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            bundle.putInt("result_format", -1);
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }
    };

    private void initDependencies() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        requestAppPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                startCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // After the toast the camera is started anyway, so the scanner view appears in
                // both branches.
                ErrorMessageHelper.showToast(mContext, "相机权限被拒绝");
                startCamera();
            }
        });

    }

    private void startCamera() {
        captureFragment = new CaptureFragment();
        // The arguments naming the my_camera layout are set before the transaction below adds the
        // fragment to fl_my_container.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void initViews() {
        flashlightIcon = (ImageView) findViewById(R.id.flashlight_iv);
        flashlightText = (TextView) findViewById(R.id.flashlight_tv);
        flashlightText.setOnClickListener(this);
        flashlightIcon.setOnClickListener(this);
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
    }

    /**
     * 切换闪光灯
     */
    private void toggleFlashlight() {
        // Each call flips the light and the static flag together and swaps the icon and label so
        // they offer the opposite action.
        if (!flashlightOn) {
            CodeUtils.isLightEnable(true);
            flashlightOn = true;
            flashlightIcon.setImageResource(R.drawable.btn_flashlight_on);
            flashlightText.setText("关闭手电筒");
        } else {
            CodeUtils.isLightEnable(false);
            flashlightOn = false;
            flashlightIcon.setImageResource(R.drawable.btn_flashlight_off);
            flashlightText.setText("打开手电筒");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.flashlight_tv:
            case R.id.flashlight_iv:
                toggleFlashlight();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        initDependencies();
        initViews();
    }

    @Override
    protected void onPause() {
        // Switching the light off through toggleFlashlight also resets the static flag and the
        // views, so a later instance starts with the light off.
        if (flashlightOn) {
            toggleFlashlight();
        }
        super.onPause();
    }
}
