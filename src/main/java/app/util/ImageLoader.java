package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import c.k.e.n.d_2;

import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.brinorio.xcynice.R;

import f.b.a.q.g_2;
import f.b.a.q.j.c_2;
import f.b.a.q.j.j_2;
import f.j.a.a.c1.e_2;
import f.j.a.a.h1.h_2;
import f.j.a.a.y0.b_2;

/**
 * Each override loads url for context into the given view or views; getInstance() hands out one
 * shared instance.
 */
public class ImageLoader implements b_2 {

    public static ImageLoader instance;

    @Override
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Differs from c(...) only by the extra f() call in the chain.
        f.b.a.b_2.e(context)
                .f()
                .a(url)
                .a(imageView);
    }

    @Override
    public void b(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // The bitmap is not set directly; the custom target below wraps it before display.
        f.b.a.b_2.e(context)
                .c()
                .a(url)
                .a(180, 180)
                .c()
                .a(0.5f)
                .a(new g_2().e(R.drawable.picture_image_placeholder))
                .b(new c_2(imageView) {
                    @Override
                    public void a(Bitmap resource) {
                        // Wraps the loaded bitmap with d_2.a and applies 8.0F before placing it in
                        // imageView.
                        c.k.e.n.c_2 circularBitmapDrawable =
                                d_2.a(context.getResources(), resource);
                        circularBitmapDrawable.a(8.0F);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void c(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        f.b.a.b_2.e(context)
                .a(url)
                .a(imageView);
    }

    @Override
    public void d(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Differs from c(...) by the a(200, 200), c() and placeholder options in the chain.
        f.b.a.b_2.e(context)
                .a(url)
                .a(200, 200)
                .c()
                .a(new g_2().e(R.drawable.picture_image_placeholder))
                .a(imageView);
    }

    /**
     * Shows exactly one of the two views: longImageView when h_2.a returns true for the bitmap's
     * width and height, imageView otherwise.
     */
    @Override
    public void a(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView, final SubsamplingScaleImageView longImageView) {
        f.b.a.b_2.e(context)
                .c()
                .a(url)
                .b(new j_2<Bitmap>(imageView) {
                    @Override
                    public void a(@Nullable Bitmap resource) {
                        // A null bitmap leaves both views' visibility and content unchanged.
                        if (resource != null) {
                            boolean eqLongImage = h_2.a(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            // Only the long-image branch configures zoom, pan and double-tap on
                            // longImageView; the plain branch just sets the bitmap.
                            if (eqLongImage) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                longImageView.setImage(f.j.a.a.i1.g.e_2.a(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * Same display logic as the four-argument overload, plus callback: a() from b(placeholder),
     * b() from a_6 and from a delivered bitmap.
     */
    @Override
    public void a(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView, final SubsamplingScaleImageView longImageView, final e_2 callback) {
        f.b.a.b_2.e(context)
                .c()
                .a(url)
                .b(new j_2<Bitmap>(imageView) {
                    @Override
                    public void b(@Nullable Drawable placeholder) {
                        super.b(placeholder);
                        // callback may be null; every call on it is guarded.
                        if (callback != null) {
                            callback.a();
                        }
                    }

                    @Override
                    public void a_6(@Nullable Drawable errorDrawable) {
                        super.a_6(errorDrawable);
                        if (callback != null) {
                            callback.b();
                        }
                    }

                    @Override
                    public void a(@Nullable Bitmap resource) {
                        // b() is called before the null check, so the callback fires even when the
                        // bitmap is null.
                        if (callback != null) {
                            callback.b();
                        }
                        if (resource != null) {
                            boolean eqLongImage = h_2.a(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            if (eqLongImage) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                longImageView.setImage(f.j.a.a.i1.g.e_2.a(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }
}
