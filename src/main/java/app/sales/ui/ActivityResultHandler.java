/*
 * One handler object serves two screens. Its constructor picks which activity it wraps, and only
 * the matching callback may then be called, since onActivityResult casts target to
 * ActivityProfileBusinessEdit and onDecoded casts it to ActivityScanQr. For an image pick it
 * decodes the returned image into the profile's icon view, reads the view's drawable back as a
 * bitmap, and stores it as Base64 PNG text on the activity. For a QR scan it hands the result to
 * an ActionRunnable on the UI thread.
 */
package app.sales.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessEdit;
import com.elrodor.lantavik.utils.ActivityScanQr;

import androidx.core.graphics.drawable.DrawableKt;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import app.tasks.ActionRunnable;

import java.io.ByteArrayOutputStream;

public final class ActivityResultHandler
        implements ActivityResultCallback<ActivityResult>, DecodeCallback {

    public final Object target;

    @Override
    public void onActivityResult(ActivityResult result) {
        // This cast throws ClassCastException when the handler was built with the ActivityScanQr
        // constructor.
        ActivityProfileBusinessEdit activity = (ActivityProfileBusinessEdit) target;
        // A cancelled pick leaves the logo and logoBase64 unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Uri uri;
            if (data == null) {
                uri = null;
            } else {
                uri = data.getData();
            }
            try {
                // ImageDecoder exists only from API 28, so older devices use MediaStore's
                // getBitmap.
                if (Build.VERSION.SDK_INT < 28) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                    activity.binding.iconImage.setImageBitmap(bitmap);
                } else {
                    ContentResolver contentResolver = activity.getContentResolver();
                    // A missing URI raises NullPointerException here, which the catch below turns
                    // into the huge_image message.
                    if (uri == null) {
                        throw new NullPointerException();
                    }
                    ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, uri);
                    Bitmap bitmap = ImageDecoder.decodeBitmap(source);
                    activity.binding.iconImage.setImageBitmap(bitmap);
                }
                // The bitmap is read back from the view, so the same encoding step serves both
                // decode branches.
                Drawable drawable = activity.binding.iconImage.getDrawable();
                Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                // Store the logo as a Base64-encoded PNG
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                String encoded = Base64.encodeToString(stream.toByteArray(), 0);
                if (encoded == null) {
                    encoded = "";
                }
                activity.imageBase64 = encoded;
            } catch (Exception e) {
                // An exception after the view was set leaves the new image shown but imageBase64
                // unchanged.
                String string = activity.getString(R.string.huge_image);
                activity.showMessage(string);
            }
        }
    }

    @Override
    public void onDecoded(Result qrResult) {
        ActivityScanQr activity = (ActivityScanQr) target;
        // Posting through runOnUiThread lets ActionRunnable touch views whichever thread the
        // scanner calls back on.
        activity.runOnUiThread(new ActionRunnable(activity, qrResult));
    }

    public ActivityResultHandler(ActivityProfileBusinessEdit target) {
        this.target = target;
    }

    public ActivityResultHandler(ActivityScanQr target) {
        this.target = target;
    }
}
