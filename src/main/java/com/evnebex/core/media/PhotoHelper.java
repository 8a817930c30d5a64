/*
 * Saves bitmaps as JPEG files in external storage for upload, and runs a square crop of an image.
 * cropImage starts a crop activity that returns the bitmap in its result extras. getAvatarDrawable
 * wraps that bitmap and passes it to saveBitmap, which shrinks it to at most 800 pixels on the
 * longer side, writes it, rejects files over 200 KB and stores the path in the static
 * NetClient.uploadPath. pickPhoto only starts the permission request.
 */
package com.evnebex.core.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.evnebex.core.network.NetClient;
import com.evnebex.core.permission.PermissionRequester;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoHelper {

    /**
     * Named once at construction. saveBitmap never writes to this file; it builds a new name on
     * each call.
     */
    public File imageFile;
    private final String prefix = "";
    private String storageDir = Environment.getExternalStorageDirectory() + "";
    Activity activity;

    public PhotoHelper(Activity activity) {
        imageFile = new File(storageDir, createFileName());
        this.activity = activity;
    }

    public void requestPermissions() {

        String[] perms = new String[]{"", ""};

        // The outcome reaches this instance through PermissionCallback rather than through a
        // return value.
        PermissionRequester.request(activity, null, perms, null, new PermissionCallback(this));
    }

    public void pickPhoto() {
        requestPermissions();
    }

    public boolean saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, 100);
    }

    /**
     * Returns false for a null bitmap, unmounted storage, a write error or a file over 200 KB.
     * Only a true result replaces NetClient.uploadPath.
     */
    public boolean saveBitmap(Bitmap bitmap, int quality_jpg) {
        FileOutputStream outputStream = null;
        String file_name = "/" + createFileName();
        if (null != bitmap) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                return false;
            }

            File file = new File(storageDir);
            if (!file.exists()) {
                file.mkdir();// 不存在则创建
            }
            // Example: 1600 by 1200 gives length 1600 and scale 2.0, so the bitmap becomes 800 by
            // 600, while 700 by 500 is kept as it is.
            int length = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
            if (length > 800) {// 如果宽高超过800则缩小
                double scale = length / 800.0;
                int scaleWidth = (int) (bitmap.getWidth() / scale);
                int scaleHeight = (int) (bitmap.getHeight() / scale);
                bitmap = scaleBitmap(bitmap, scaleWidth, scaleHeight);
            }

            try {
                // Even when the catch returns false, the finally block still flushes and closes
                // the stream, and a close failure is only printed.
                outputStream = new FileOutputStream(storageDir + file_name);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality_jpg, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 判断图片是否超过200kb如果超过则提示错误消息
            file = new File(storageDir + file_name);
            try {
                UserApp.logDebug("上传头像的图片大小："
                        + UserApp.getInstance().utilsHelper.getFileSize(file) / 1024 + "");
                // The size divided by 1024 must not exceed 200, so 210000 bytes gives about 205
                // and is refused. If measuring throws, the error is printed and the path is still
                // stored and true returned.
                if (UserApp.getInstance().utilsHelper.getFileSize(file) / 1024 > 200) {
                    ToastUtil.show(activity, "亲，您上传图片太大了！");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetClient.uploadPath = storageDir + file_name;
            return true;
        } else {
            return false;
        }
    }

    public void cropImage(Uri uri, int outputSize) {

        // Asks for a 1:1 crop at outputSize square, with return-data putting the bitmap in the
        // result Intent's data extra, which getAvatarDrawable reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputSize);// 输出图片大小
        intent.putExtra("outputY", outputSize);
        intent.putExtra("return-data", true);

        // The result comes back to the activity's onActivityResult with request code 3, which the
        // caller has to match.
        activity.startActivityForResult(intent, 3);
    }

    /**
     * data must be non-null. Returns null when there are no extras or when saveBitmap fails, so a
     * drawable is returned only after a successful save.
     */
    public Drawable getAvatarDrawable(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
            BitmapDrawable drawable = new BitmapDrawable(bitmap);

            if (saveBitmap(DrawableUtils.toBitmap(drawable))) {
                return drawable;
            }

        }
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    private String createFileName() {
        SimpleDateFormat format = new SimpleDateFormat("");
        Date date = new Date(System.currentTimeMillis());
        // Calls whose formatted times match produce the same name, and the later save overwrites
        // the earlier file.
        String file_name = format.format(date);
        return file_name + ".jpg";
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Separate per-axis factors keep the aspect ratio only if the targets keep it; 1600 by
        // 1200 to 800 by 600 gives 0.5 on both axes.
        float scaleWidth = ((float) targetWidth) / width;
        float scaleHeight = ((float) targetHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }
}
