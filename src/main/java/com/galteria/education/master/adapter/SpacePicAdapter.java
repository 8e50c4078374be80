/*
 * Feeds a RecyclerView of class-space pictures from a list of image URL strings. Each holder gets
 * its ImageView bound by ButterKnife in its constructor, and bindData loads the URL into it with
 * Glide using the adapter's context, falling back to the testphoto drawable on error.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galteria.education.master.R;

import java.util.List;

/**
 * 班级空间图片适配器
 */
public class SpacePicAdapter extends RecyclerView.Adapter {
    List<String> urlList;

    public SpacePicAdapter(Context c, List<String> urlList){
        mContext = c;
        this.urlList = urlList;
    }
    Context mContext;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_space_pic, null);
        MyViewHolder holder = new MyViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder classesHolder = (MyViewHolder) holder;
        classesHolder.bindData(urlList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return urlList != null?urlList.size():0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.space_pic)
        ImageView space_pic;
        private String url;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run before bindData, which loads into space_pic.
            ButterKnife.bind(this, itemView);
        }
        public void bindData(String url) {
            this.url = url;
            Glide.with(mContext).load(url)
                    .error(R.mipmap.testphoto)
                    .into(space_pic);
        }
    }
}
