/*
 * Sits between the caller and the system picker. onCreate opens the picker once, and
 * onActivityResult collects the chosen Uris and turns each into a path through toPath. In multi
 * mode it merges them with the earlier paths, then returns at most MAX_COUNT paths and finishes.
 */
package com.galteria.education.master.utils.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galteria.education.master.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * No screen of its own: opens the system's image picker (ACTION_GET_CONTENT) and answers with
 * the local paths of the chosen images under MultiImageSelector.EXTRA_RESULT. Images without a
 * readable path are copied into the cache folder first.
 */
public class MultiImageSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation. After a recreation the picker is already
        // open and its result still arrives here, so launching again would open a second one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MultiImageSelector.EXTRA_MULTI, false));
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // On a cancel or missing data, the activity answers RESULT_CANCELED, so the caller keeps
        // its current list.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Several picks arrive as ClipData, while a single pick may arrive only through getData.
        // ClipData is checked first, and getData only when ClipData is absent.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        ArrayList<String> result = new ArrayList<>();
        // Earlier paths are kept only in multi mode. In single mode the result holds just the new
        // pick.
        if (getIntent().getBooleanExtra(MultiImageSelector.EXTRA_MULTI, false)) {
            ArrayList<String> origin = getIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_ORIGIN);
            if (origin != null) {
                result.addAll(origin);
            }
        }
        // The cap counts the earlier paths too. With 7 earlier paths, only the first 2 new Uris
        // that resolve are added. Null paths and duplicates are skipped and do not count.
        for (int i = 0; i < uris.size() && result.size() < MultiImageSelector.MAX_COUNT; i++) {
            String path = toPath(uris.get(i), i);
            if (path != null && !result.contains(path)) {
                result.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result));
        finish();
    }

    private String toPath(Uri uri, int index) {
        String path = UriUtils.getPath(this, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The loop index keeps copied file names apart when several copies are made within the
        // same millisecond. A failed copy returns null and is skipped by the caller.
        File dir = new File(getCacheDir(), "picker");
        return UriUtils.copyToFile(this, uri, new File(dir, System.currentTimeMillis() + "_" + index + ".jpg"));
    }
}
