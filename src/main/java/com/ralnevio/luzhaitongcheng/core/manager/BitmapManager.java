/*
 * Wraps Glide for the app's image work: showing network, local or resource images, blurring,
 * downloading into Glide's disk cache, saving a JPEG to a path, and keeping category backgrounds
 * with a database record. The singleton's constructor moves Glide's view tag to R.id.glide_tag,
 * and Glide rejects a tag id change after its first view request, so getInstance must run before
 * that first request. Display calls go through prepare or applyOptions to set placeholders and an
 * optional fixed size. The callback targets turn Glide's start, ready and failed events into
 * BitmapCallBack calls, and each ready or failed event is followed by onFinish.
 */
package com.ralnevio.luzhaitongcheng.core.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.FileUtils;
import com.ralnevio.luzhaitongcheng.data.database.GardenSecretTypeBgDB;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeDBBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片加载，交给Glide完成：网络地址和本地路径都可以，宽高大于0时按该尺寸解码。
 * Glide记录请求用的view tag放在R.id.glide_tag上，view自己的setTag(Object)留给调用者。
 */
public class BitmapManager {

    private static BitmapManager instance;

    private BitmapManager() {
        // Keeps Glide off the view's plain tag, so adapters that call setTag(Object) on the same
        // ImageView do not clash with Glide's request tracking.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    public static synchronized BitmapManager getInstance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    /**
     * 加载中和加载失败时显示的默认图
     */
    public Drawable getDefaultImage() {
        return BaseApplication.getInstance().getResources().getDrawable(R.drawable.bg_load_default);
    }

    /**
     * 显示图片，尺寸按view的大小
     */
    public void displayImage(ImageView imageView, String url) {
        // Passing 0 and 0 fails the greater-than-zero check in prepare, so Glide sizes the image
        // to the view.
        displayImage(imageView, url, 0, 0);
    }

    /**
     * 显示图片，按给定宽高解码；宽高不大于0时按view的大小
     */
    public void displayImage(ImageView imageView, String url, int width, int height) {
        // Glide.with on the view's context ties the request to that context's lifecycle, for
        // example the Activity that holds the view.
        prepare(Glide.with(imageView.getContext()).load(url), width, height).into(imageView);
    }

    public void displayImage(Context context, ImageView imageView, String url) {
        prepare(Glide.with(context).load(url), 0, 0).into(imageView);
    }

    /**
     * 请求随fragment的生命周期暂停和取消
     */
    public void displayImage(Fragment fragment, ImageView imageView, String url) {
        prepare(Glide.with(fragment).load(url), 0, 0).into(imageView);
    }

    public void displayImage(Context context, ImageView imageView, String url, int width, int height) {
        prepare(Glide.with(context).load(url), width, height).into(imageView);
    }

    /**
     * @param thumbUrl       先显示的缩略图地址，可为null
     * @param url            图片地址
     * @param loadingDrawable 加载中显示的图，可为null
     * @param errorDrawable   失败时显示的图，可为null
     * @param width          解码宽度，不大于0时按view的大小
     * @param height         解码高度
     * @param callBack       为null时按原样显示(动图会播放)；不为null时以Bitmap显示并回调，
     *                       有缩略图时onSuccess先为缩略图、再为原图各调用一次
     */
    public void displayImage(Context context, ImageView imageView, String thumbUrl, String url,
                             Drawable loadingDrawable, Drawable errorDrawable, int width, int height,
                             final BitmapCallBack callBack) {
        // Without a callback, the drawable path is kept so animated GIFs still play; the asBitmap
        // path further down would show only a still frame.
        if (callBack == null) {
            // dontAnimate removes the cross-fade, so the image replaces the placeholder at once.
            DrawableRequestBuilder<String> request = Glide.with(context).load(url).dontAnimate();
            if (thumbUrl != null && thumbUrl.length() > 0) {
                // The thumbnail loads in parallel and shows until the full image is ready; an
                // empty string is treated the same as null.
                request.thumbnail(Glide.with(context).load(thumbUrl));
            }
            applyOptions(request, loadingDrawable, errorDrawable, width, height);
            request.into(imageView);
            return;
        }
        // asBitmap makes the target receive a Bitmap to hand to onSuccess; an animated image
        // arrives as a single frame.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap().dontAnimate();
        if (thumbUrl != null && thumbUrl.length() > 0) {
            request.thumbnail(Glide.with(context).load(thumbUrl).asBitmap());
        }
        applyOptions(request, loadingDrawable, errorDrawable, width, height);
        // BitmapImageViewTarget does the actual display through the super calls; these overrides
        // only add the callbacks after it.
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // super runs first, so the placeholder is already on screen when onStart is
                // called.
                super.onLoadStarted(placeholder);
                callBack.onStart();
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                // With a thumbnail, this can fire once for the thumbnail and once for the full
                // image, so onFinish can also run twice.
                callBack.onSuccess(resource);
                callBack.onFinish();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                callBack.onFailure(e);
                callBack.onFinish();
            }
        });
    }

    /**
     * 显示模糊后的图片：先缩小为1/sampling，再以radius像素为半径模糊。
     * ImageView显示为图片内容，其他view设为背景。
     */
    public void displayBlurImage(View view, String url, int radius, int sampling) {
        Context context = view.getContext();
        // The transformation's getId becomes part of Glide's cache key, so different radius or
        // sampling values are cached separately.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap()
                .transform(new BlurTransformation(context, radius, sampling)).dontAnimate();
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            // For a view that is not an ImageView, the result becomes the background; Glide keeps
            // the request on the view's tag, so a newer request for the same view clears the older
            // one.
            request.into(new ViewTarget<View, Bitmap>(view) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    setBackground(view, new BitmapDrawable(view.getResources(), resource));
                }
            });
        }
    }

    /**
     * 显示资源图片，按给定宽高解码
     */
    public void displayResImage(int resId, ImageView imageView, int width, int height) {
        // Unlike prepare, this sets no placeholder, and it fixes the size only when both sides are
        // positive.
        DrawableRequestBuilder<Integer> request = Glide.with(imageView.getContext()).load(resId).dontAnimate();
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(imageView);
    }

    /**
     * 把图片下载到Glide的磁盘缓存，完成后以onFileSaved(文件, url)通知，失败时onFailure
     */
    public void download(final String url, int width, int height, final BitmapCallBack callBack) {
        // The application context keeps the download independent of any screen; a side that is not
        // positive becomes Target.SIZE_ORIGINAL.
        Glide.with(BaseApplication.getInstance()).load(url).downloadOnly(new SimpleTarget<File>(
                width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                // The file sits in Glide's disk cache and can be removed when that cache is
                // trimmed, which is why downloadTypeBg copies it out.
                callBack.onFileSaved(resource, url);
                callBack.onFinish();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callBack.onFailure(e);
                callBack.onFinish();
            }
        });
    }

    /**
     * 把图片以JPEG存到filePath并通知媒体库，成功时onSuccess(图片)，失败时onFailure
     */
    public void saveImage(final Context context, String url, final String filePath, final BitmapCallBack callBack) {
        // Glide delivers onResourceReady on the main thread, so the compression and the file write
        // below also run there.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                File file = new File(filePath);
                // The result of mkdirs is not used; if the folder cannot be made, the failure
                // shows up as the IOException from FileOutputStream.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // JPEG keeps no alpha channel, and quality 100 is the highest; a false return
                    // from compress becomes an IOException so it takes the same failure path.
                    if (!resource.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw new IOException("compress failed: " + filePath);
                    }
                    out.flush();
                } catch (IOException e) {
                    // The stream is closed on both the failure path and the success path before
                    // any callback runs.
                    FileUtils.closeQuietly(out);
                    callBack.onFailure(e);
                    callBack.onFinish();
                    return;
                }
                FileUtils.closeQuietly(out);
                // Tells the media scanner about the new file so gallery apps can list it; the
                // application context avoids holding on to the caller.
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
                callBack.onSuccess(resource);
                callBack.onFinish();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callBack.onFailure(e);
                callBack.onFinish();
            }
        });
    }

    /**
     * 下载秘密花园分类的背景图到缓存目录(路径见utils.FileUtils.getCacheFilePath)，
     * 并把该分类对应的本地路径记入GardenSecretTypeBgDB
     */
    public void downloadTypeBg(Context context, final String url, final int typeId) {
        // The application context lets the download finish even after the calling screen is gone.
        final Context appContext = context.getApplicationContext();
        // There is no failure override, so a failed download records nothing and reports nothing.
        Glide.with(appContext).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                // Copies the file out of Glide's cache to a path derived from the url, so the
                // background survives when the cache is trimmed.
                File target = new File(com.ralnevio.luzhaitongcheng.utils.FileUtils.getCacheFilePath(url));
                // The database row is written only when copyFile reports success, so it points at
                // the copied file.
                if (FileUtils.copyFile(resource, target)) {
                    GardenTypeDBBean bean = new GardenTypeDBBean();
                    bean.setTypeId(typeId);
                    bean.setTypePic(target.getPath());
                    GardenSecretTypeBgDB.getInstance(appContext).saveOrUpdate(bean);
                }
            }
        });
    }

    /**
     * 清空内存中的图片缓存，需在主线程调用
     */
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 取消该Activity上尚未完成的图片请求。Activity已销毁时Glide已随之取消，不再处理。
     */
    public void clearRequests(Activity activity) {
        // isDestroyed exists only from API 17; on older versions this check is skipped and
        // onDestroy always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        // Calling onDestroy on the Activity's RequestManager clears the requests it still has
        // pending.
        Glide.with(activity).onDestroy();
    }

    private static DrawableRequestBuilder<String> prepare(DrawableRequestBuilder<String> request, int width, int height) {
        // The default drawable is always the placeholder, and no error drawable is set, so Glide 3
        // keeps showing the placeholder when a load fails.
        request.placeholder(R.drawable.bg_load_default).dontAnimate();
        // Both sides must be positive; for example, 200x0 falls back to the view's measured size.
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        return request;
    }

    /**
     * 加载中和失败时的图(为null时不设)，宽高都大于0时按该尺寸解码
     */
    private static void applyOptions(GenericRequestBuilder<?, ?, ?, ?> request, Drawable loadingDrawable,
                                     Drawable errorDrawable, int width, int height) {
        if (loadingDrawable != null) {
            request.placeholder(loadingDrawable);
        }
        if (errorDrawable != null) {
            request.error(errorDrawable);
        }
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
    }

    /**
     * setBackgroundDrawable works on every API level, while setBackground needs API 16.
     */
    @SuppressWarnings("deprecation")
    private static void setBackground(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 先缩小再做三遍盒式模糊，效果接近高斯模糊
     */
    private static class BlurTransformation extends BitmapTransformation {

        private final int radius;
        private final int sampling;

        BlurTransformation(Context context, int radius, int sampling) {
            super(context);
            // Both values are clamped to at least 1, so radius 0 still averages a 3-pixel window
            // and sampling 0 cannot cause a division by zero.
            this.radius = Math.max(1, radius);
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // For example, a 1080x720 image with sampling 4 gives 270x180; max(1, …) keeps a very
            // small source from shrinking to zero width.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            // The two arrays take turns: the horizontal pass reads pixels into buffer, and the
            // vertical pass reads buffer back into pixels, so after each pair of passes the result
            // is in pixels.
            int[] buffer = new int[pixels.length];
            // Three box-blur passes in a row approximate a Gaussian blur.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, true);
                boxBlur(buffer, pixels, width, height, false);
            }
            // createScaledBitmap returns the source itself when the size does not change (sampling
            // 1), so writing into it would change Glide's input; a new ARGB_8888 bitmap is used in
            // that case and when scaled is immutable.
            Bitmap result = scaled.isMutable() && scaled != toTransform
                    ? scaled : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * 沿一个方向求每个像素前后radius范围内的平均值
         */
        private void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
            // lines counts the rows or columns to process, and length is the number of pixels
            // along each one.
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, count = 0;
                    // The window is clipped at the edges, so edge pixels average fewer samples;
                    // with radius 2, pixel 0 averages indices 0 to 2, giving a count of 3.
                    int from = Math.max(0, i - radius);
                    int to = Math.min(length - 1, i + radius);
                    for (int k = from; k <= to; k++) {
                        // The index is row-major: the horizontal pass walks along a row, and the
                        // vertical pass walks down a column at the same offset.
                        int p = in[horizontal ? line * width + k : k * width + line];
                        // >>> keeps the alpha byte from sign-extending when its top bit is set;
                        // the other channels are masked to 0 to 255.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        count++;
                    }
                    // Each channel's average is at most 255, so shifting it back into place cannot
                    // spill into the neighbouring channel.
                    out[horizontal ? line * width + i : i * width + line] =
                            ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                }
            }
        }

        @Override
        public String getId() {
            // Glide stores transformed results under this id, so it has to include every parameter
            // that changes the output; radius and sampling are those parameters.
            return "BitmapManager.Blur(" + radius + "," + sampling + ")";
        }
    }
}
