package com.galteria.education.master.utils.play;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.UriUtils;

import java.io.File;

/**
 * 录制视频: no screen of its own. It records through the system camera's video capture, limited
 * to {@link #LIMIT_SECONDS} seconds, and answers RESULT_OK with the absolute path of the recorded
 * file in the "videofile" extra. A recording without a readable path is copied into the app's
 * movies folder first.
 */
public class RecoderViewActivity extends Activity {

    /** Callers reject clips over 10.3 s. */
    private static final int LIMIT_SECONDS = 10;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, LIMIT_SECONDS);
            try {
                startActivityForResult(intent, REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            path = UriUtils.getPath(this, uri);
            if (path == null || !new File(path).canRead()) {
                File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                if (dir == null) {
                    dir = getFilesDir();
                }
                path = UriUtils.copyToFile(this, uri, new File(dir, DateUtil.getCurrentTime() + ".mp4"));
            }
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("videofile", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
