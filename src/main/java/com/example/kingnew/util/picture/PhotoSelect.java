package com.example.kingnew.util.picture;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.permission.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * Takes a photo or picks one from the gallery; the scaled, JPEG-compressed picture is handed back
 * in BitmapUtils.currentBitmap / compressedBytes with RESULT_OK.
 */
public class PhotoSelect extends BaseActivity {
    private static final int TAKE = 1, PICK = 2;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
    }

    public void btnback(View v) {
        finish();
    }

    public void onTakePhoto(View v) {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), TAKE);
            }

            @Override
            public void onDenied(List<String> denied) {
                showToast("没有相机权限");
            }
        });
    }

    public void onPickPhoto(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        try {
            InputStream in = getContentResolver().openInputStream(requestCode == TAKE ? photoUri : data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
            Bitmap bitmap = BitmapUtils.decode(out.toByteArray(), 1024);
            BitmapUtils.compressedBytes = BitmapUtils.compress(bitmap, 200);
            BitmapUtils.currentBitmap = bitmap;
            setResult(RESULT_OK, new Intent());
        } catch (Exception e) {
            showToast("读取图片失败");
        }
        finish();
    }
}
