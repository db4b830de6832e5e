/*
 * Captures a view as a bitmap and, once storage permission is granted, inserts it into the
 * device's media store images, asks the media scanner to pick it up and shows a toast. The
 * snapshot is taken before the permission request, so the saved image shows the view as it was at
 * call time even if the grant arrives later. Failures end in a toast or a printed stack trace;
 * nothing is returned to the caller.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

public class ViewUtil {
    public static void applyStoragePermissionAndSavePic(View view, String quickName) {
        Log.e("devtest", "applyStoragePermissionAndSavePic");
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // Captured before requesting permission so the callbacks close over a finished bitmap;
        // quickName becomes the image title when saved.
        final Bitmap cacheBmp = loadBitmapFromView(view);
        view.destroyDrawingCache();
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                savePicToAlbum(cacheBmp, quickName);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                LogUtils.e("user Permission denied");
            }
        }).request();
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; a view not yet laid out has
     * zero width or height, and createBitmap throws for that.
     */
    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return bmp;
    }

    /**
     * Inserts only while external storage is mounted; insertImage returns a null URL string when
     * it cannot store the image, which shows the failure toast, while an exception during insert
     * returns after a stack trace and shows nothing.
     */
    private static void savePicToAlbum(Bitmap cacheBmp, String quickName) {
        String url = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                url = MediaStore.Images.Media.insertImage(com.zenrotor.sdkjar.util.AppContextHelper.contentResolver(), cacheBmp, quickName, "");
            } else {
                Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (url == null) {
            Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The scan broadcast is best effort: if it throws, the success toast is still shown.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Utils.getApp().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Toast.makeText(Utils.getApp(), "账号已保存到手机", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
