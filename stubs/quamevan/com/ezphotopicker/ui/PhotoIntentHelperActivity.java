// Stand-in for EZPhotoPicker's PhotoIntentHelperActivity: runs the camera or gallery intent, stores the photos, returns their names.
package quamevan.com.ezphotopicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.horusservices.horusreport.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import photo.picker.model.PhotoPickConfig;
import photo.picker.model.PickSource;
import quamevan.com.ezphotopicker.storage.PhotoDecoder;
import quamevan.com.ezphotopicker.storage.PhotoStorageManager;

public class PhotoIntentHelperActivity extends Activity {
    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;
    private static final String KEY_CAMERA_FILE = "cameraFile";

    private PhotoPickConfig config;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PhotoPickConfig) getIntent().getSerializableExtra("PhotoPickConfig");
        setRequestedOrientation(getIntent().getIntExtra("ScreenOrientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (config == null) {
            finish();
            return;
        }
        try {
            if (config.source == PickSource.GALLERY) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.deleteAfter);
                startActivityForResult(intent, GALLERY_REQUEST);
            } else {
                cameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                Uri output = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        } catch (ActivityNotFoundException e) {
            Log.w("PhotoIntentHelper", "No activity for the photo intent", e);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || config == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (requestCode == CAMERA_REQUEST && cameraFile != null) {
            uris.add(Uri.fromFile(cameraFile));
        } else if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }

        PhotoStorageManager storage = new PhotoStorageManager(getApplicationContext());
        PhotoDecoder decoder = new PhotoDecoder(this);
        ArrayList<String> names = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                Bitmap bitmap = decoder.decodeUriWithConfig(uri, config);
                if (bitmap == null) {
                    continue;
                }
                String name = System.currentTimeMillis() + "_" + names.size();
                storage.savePhoto(bitmap, Bitmap.CompressFormat.JPEG, config.folderName, name);
                if (config.crop) {
                    storage.saveThumbnail(decoder.scaleBitmap(config.maxSize, bitmap), Bitmap.CompressFormat.JPEG,
                            config.folderName, name);
                }
                names.add(name);
            } catch (FileNotFoundException e) {
                Log.w("PhotoIntentHelper", "Cannot read " + uri, e);
            }
        }
        if (cameraFile != null) {
            cameraFile.delete();
        }
        if (names.isEmpty()) {
            finish();
            return;
        }

        Intent result = new Intent();
        if (requestCode == CAMERA_REQUEST) {
            result.putExtra("PICKED_PHOTO_NAME", names.get(0));
        } else {
            result.putStringArrayListExtra("PICKED_PHOTO_NAMES_KEY", names);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
