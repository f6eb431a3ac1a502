/*
 * Banner adapter that shows each SelfAdImage by using Glide to load the AdConfigLoader value
 * followed by the image's URL into the holder's image view.
 */
package com.syvitia.android.ad.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvitia.android.ad.model.SelfAdImage;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import app.ad.server.AdConfigLoader;
import app.ads.util.AdContextUtils;

import java.util.List;

/**
 *
 *轮播图
 *
 */
public class GlideImageLoader extends BannerImageAdapter<SelfAdImage> {

    public GlideImageLoader(List<SelfAdImage> images) {
        super(images);
    }

    @Override
    public void onBindView(BannerImageHolder holder, SelfAdImage image, int position, int size) {
        displayImage(holder.itemView.getContext(), image, holder.imageView);
    }

    /**
     * path must be a SelfAdImage. A failed cast or load setup is caught and printed, and nothing
     * loads when no usable context is found.
     */
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            context = AdContextUtils.validContext(context);
            if (context != null) {
                Glide.with(context).load(AdConfigLoader.getAdConfigJson(context) + ((SelfAdImage) path).getUrl()).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
