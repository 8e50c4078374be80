/*
 * Base adapter that reports an empty list and returns no views. It gives subclasses two
 * imageLoader helpers that pass an ImageView and a url, with or without a loading listener, to the
 * application instance's loader.
 */
package com.galteria.education.master.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galteria.education.master.BaseApplication;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ParentAdapter extends BaseAdapter {
    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    protected void imageLoader(ImageView iView,String url,SimpleImageLoadingListener listener){
        BaseApplication.getInstance().iamgeViewLoader(iView, url, listener);
    }
    protected void imageLoader(ImageView iView,String url){
        BaseApplication.getInstance().iamgeViewLoader(iView, url);
    }
}
