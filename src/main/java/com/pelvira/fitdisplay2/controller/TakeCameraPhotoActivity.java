/*
 * Shows a popup anchored to the bottom of a full-screen layout with two choices: a camera capture,
 * gated by the CAMERA permission, or a pick from any image content. onActivityResult turns either
 * result into bytes, JPEG from the camera or the file as read from the picker. It stores them as
 * one ImageData named "avatar.jpg" in the static images list and finishes with result code 34. A
 * cancel, missing data or empty bytes leaves the screen open.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.pelvira.fitdisplay2.ApiHelper.ImageData;
import com.pelvira.fitdisplay2.databinding.ActivityTakeCameraPhotoBinding;
import com.pelvira.fitdisplay2.databinding.TakePhotoPopupBinding;
import com.pelvira.fitdisplay2.util.Helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo with the camera or picks one from the gallery; the caller (request 33) reads it
 * from {@link #images} when the result is {@link #FINISH_CAMERA_PHOTO}.
 */
public class TakeCameraPhotoActivity extends BaseActivity {
    public static final String TAG = TakeCameraPhotoActivity.class.getSimpleName();
    /**
     * A result code of its own, so the caller can tell a returned photo apart from other results.
     */
    public static final int FINISH_CAMERA_PHOTO = 34;
    /**
     * These request codes tell onActivityResult which source returned.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;

    /**
     * Static, so it outlives this screen; it stays null until the first photo arrives.
     */
    public static List<ImageData> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTakeCameraPhotoBinding binding = ActivityTakeCameraPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        TakePhotoPopupBinding popup = TakePhotoPopupBinding.inflate(getLayoutInflater());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and pinned to the parent's bottom, the popup runs along the lower edge of the
        // screen.
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        binding.getRoot().addView(popup.getRoot(), params);

        // a tap beside the popup cancels
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        popup.takeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(TakeCameraPhotoActivity.this)
                        .permission("android.permission.CAMERA")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Only when every requested permission, here just CAMERA, is
                                // granted; a denial does nothing.
                                if (all) {
                                    // Without an output URI, ACTION_IMAGE_CAPTURE returns only a
                                    // small thumbnail Bitmap in the "data" extra.
                                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                                }
                            }
                        });
            }
        });
        popup.takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null intent ends here with the popup still shown.
        if (resultCode != RESULT_OK || data == null) return;

        byte[] photo = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Quality 90 of 100 re-encodes the thumbnail as JPEG into memory.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                photo = out.toByteArray();
            }
        } else if (requestCode == REQUEST_PHOTO && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Copies in chunks of up to 8192 bytes until read returns -1 at the end; a
                // 20000-byte image takes reads of 8192, 8192 and 3616.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                photo = out.toByteArray();
            } catch (IOException e) {
                // A read failure is only logged; photo stays null and the screen remains open.
                Helper.log(TAG, "photo not read: " + e);
            }
        }
        if (photo == null || photo.length == 0) return;

        // A new list replaces any earlier one, so the caller finds exactly one image.
        images = new ArrayList<>();
        images.add(new ImageData("avatar.jpg", photo));
        setResult(FINISH_CAMERA_PHOTO);
        finish();
    }
}
