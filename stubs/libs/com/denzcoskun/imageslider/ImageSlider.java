/*
 * Stand-in for the ImageSlider library's view (com.denzcoskun.imageslider), which no registry serves
 * here. Written from its callers (PostActivity's gallery): a ViewPager whose pages are ImageViews
 * loaded with Glide, setImageList(slides, scaleType) and setOnPageChangeListener(listener).
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {
    private final ViewPager pager;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        // Only the pager is added: unlike the library's view, this stub shows no page indicator,
        // never cycles pages by itself, and ignores the XML attributes, always using fixed
        // placeholder and error images.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows these slides, replacing any shown before, from the first. */
    public void setImageList(List<SlideModel> images, ScaleTypes scaleType) {
        pager.setAdapter(new Slides(new ArrayList<>(images), ImageView.ScaleType.valueOf(scaleType.name())));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    private static class Slides extends PagerAdapter {
        private final List<SlideModel> slides;
        private final ImageView.ScaleType scaleType;

        Slides(List<SlideModel> slides, ImageView.ScaleType scaleType) {
            this.slides = slides;
            this.scaleType = scaleType;
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(scaleType);
            Glide.with(image)
                    .load(slides.get(position).getImageUrl())
                    .placeholder(R.drawable.default_loading)
                    .error(R.drawable.default_error)
                    .into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
