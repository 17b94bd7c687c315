/*
 * Wraps a full-size ViewPager whose adapter reads the banners list. That list is filled only by
 * refresh, which copies AppConfig.bannerList and rebuilds the pages. While the view is attached,
 * the next runnable advances one page every 4000 ms. Each page loads its image through
 * ImageLoader, and a tap opens WebViewActivity with the banner's url and position.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: pages through the pictures of AppConfig.bannerList every few seconds; a tap
 * opens the banner's page.
 */
public class SlideShowView extends FrameLayout {

    private ViewPager pager;
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Reposts itself after each run, so one post keeps it cycling every 4 s. The modulo wraps the
     * last page to the first: with 3 banners, index 2 goes to 0. With 0 or 1 banners it only
     * reposts.
     */
    private Runnable next = new Runnable() {
        public void run() {
            if (banners.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            postDelayed(this, 4000);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return banners.size(); }

            public boolean isViewFromObject(View view, Object object) { return view == object; }

            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so refresh replaces old pictures instead of reusing them.
            public int getItemPosition(Object object) { return POSITION_NONE; }

            public Object instantiateItem(ViewGroup container, final int position) {
                final BannerBean banner = banners.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(banner.getImageUrl(), image);
                image.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // A banner without a url opens nothing.
                        if (TextUtils.isEmpty(banner.getUrl())) return;
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", banner.getUrl());
                        intent.putExtra("share", "分享banner");
                        intent.putExtra("banner", position);
                        intent.putExtra("action", "分享");
                        getContext().startActivity(intent);
                    }
                });
                // The ImageView itself is the page key that isViewFromObject compares and
                // destroyItem removes.
                container.addView(image);
                return image;
            }

            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
    }

    /** Shows the banners now in AppConfig.bannerList. */
    public void refresh() {
        // Until refresh runs the adapter counts 0 pages. A null bannerList leaves the pager empty.
        banners.clear();
        if (AppConfig.bannerList != null) banners.addAll(AppConfig.bannerList);
        pager.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, 4000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending post, so the self-reposting runnable stops when the view leaves the
        // window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
