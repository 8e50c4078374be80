/*
 * Stand-in for Platform of ShareSDK (cn.sharesdk.framework), which is not served. This project's
 * own small replacement: share() never succeeds; it reports onError(platform, ACTION_SHARE,
 * UnsupportedOperationException) on the main thread, because sharing is not available here.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, new UnsupportedOperationException("sharing is not available"));
            }
        });
    }

    /** What to share. Nothing is sent anywhere, so the values are not kept. */
    public static class ShareParams {

        public ShareParams() {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }
    }
}
