package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.ResIds;

import app.device.DisplayUtils;

import java.io.File;

public class ImageLoader2 {
    public static void loadImage(ImageView imageView, Object obj) {
        if (!(imageView == null || obj == null)) {
            // Keys the tag by the view's own id, so a view with NO_ID cannot hold this tag.
            imageView.setTag(imageView.getId(), obj.toString());
            int resImageId = ResIds.loadingPlaceholder;
            // RGB_565 halves memory per pixel but drops alpha, so transparent images render with
            // an opaque background.
            RequestOptions requestOptions2 = (RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.d).Z(resImageId).format(DecodeFormat.PREFER_RGB_565).h(resImageId);
            Glide.t(imageView.getContext()).r(obj).apply(requestOptions2).into(imageView);
        }
    }

    public static void loadImageUrl(Context context, String str, ImageView imageView) {
        int resImageId = ResIds.defaultPlaceholder;
        RequestOptions requestOptions = (RequestOptions) RequestOptions.o0().Z(resImageId).h(resImageId).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.d);
        ((RequestBuilder) Glide.t(context).load(str).apply(requestOptions).c()).into(imageView);
    }

    public static void loadRoundedImage(Context ctx,
                                        ImageView imgView,
                                        String imgUrl,
                                        boolean isTopLeftRounded,
                                        boolean isTopRightRounded,
                                        boolean isBottomLeftRounded,
                                        boolean isBottomRightRounded,
                                        int radiusDp) {
        try {
            RoundedCornersTransformation transformFrame =
                    new RoundedCornersTransformation(ctx, DimenUtils.dp2px(ctx, radiusDp));
            transformFrame.setCornerFlags(isTopLeftRounded, isTopRightRounded, isBottomLeftRounded, isBottomRightRounded);
            int placeholderImgId = ResIds.loadingPlaceholder;
            RequestOptions requestOptions = new RequestOptions()
                    .Z(placeholderImgId).h(placeholderImgId).format(DecodeFormat.PREFER_RGB_565)
                    .i0(transformFrame);
            Glide.t(ctx)
                    .load(imgUrl).apply(requestOptions).into(imgView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadRoundedImageSized(Context ctx,
                                             ImageView imgView,
                                             String imgUrl,
                                             boolean isTopLeftRounded,
                                             boolean isTopRightRounded,
                                             boolean isBottomLeftRounded,
                                             boolean isBottomRightRounded,
                                             int radiusDp) {
        try {
            RoundedCornersTransformation transformFrame = new RoundedCornersTransformation(ctx, DimenUtils.dp2px(ctx, radiusDp));
            transformFrame.setCornerFlags(isTopLeftRounded, isTopRightRounded, isBottomLeftRounded, isBottomRightRounded);
            // Decodes at a square one fifth of the screen width, e.g. 216 px on a 1080 px screen,
            // whatever the view size.
            int imgSize = DisplayUtils.getScreenWidth() / 5;
            int placeholderId = ResIds.loadingPlaceholder;
            // The transformation crops to this square, so non-square sources lose their edges.
            RequestOptions requestOptions = (RequestOptions) new RequestOptions()
                    .Z(placeholderId).h(placeholderId)
                    .i0(transformFrame)
                    .format(DecodeFormat.PREFER_RGB_565).override(imgSize, imgSize);
            Glide.t(ctx)
                    .load(imgUrl).apply(requestOptions).into(imgView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadFileImage(Context ctx, File file, ImageView imageView) {
      
        RequestOptions requestOptions = (RequestOptions) RequestOptions.o0()
                .Z(ResIds.defaultPlaceholder)
                .h(ResIds.defaultPlaceholder)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.d);

        ((RequestBuilder) Glide.t(ctx).load(file).apply(requestOptions).c()).into(imageView);
    }


    public static void loadAllCornersSized(Context ctx,
                                           ImageView imgView,
                                           String imgUrl,
                                           int radiusDp) {
        loadRoundedImageSized(ctx,imgView,imgUrl,true,true,true,true,radiusDp);
    }

    /**
     * 圆角矩形图片 四个边
     */
    public static void loadAllCorners(Context ctx,
                                      ImageView imgView,
                                      String imgUrl,
                                      int radiusDp) {
        loadRoundedImage(ctx,imgView,imgUrl,true,true,true,true,radiusDp);
    }

}
