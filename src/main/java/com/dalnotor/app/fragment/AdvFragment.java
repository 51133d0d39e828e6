/*
 * Shows a banner of three fixed drawables in a ViewPager that spans the app width and a quarter of
 * that in height. The adapter creates each page's ImageView the first time its position is
 * instantiated and keeps it in a SparseArray keyed by position. It drops the view again when the
 * pager destroys that position.
 */
package com.dalnotor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

public class AdvFragment extends BaseFragment {

    @ViewInject(R.id.viewpager)
    ViewPager viewPager;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return createView(R.layout.fragment_adv, inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Height is a quarter of the width, for example 1080 wide gives 270 high; these
        // RelativeLayout params replace whatever the layout inflated.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(act.getAppWidth(), act.getAppWidth() / 4));
        viewPager.setAdapter(new AdvAdapter(act));
        viewPager.setCurrentItem(0);
    }

    private class AdvAdapter extends PagerAdapter {

        /**
         * Array order is page order; instantiateItem indexes it by position.
         */
        private int[] images = {
                R.drawable.adv1, R.drawable.adv2, R.drawable.adv3
        };

        private Context context;

        public AdvAdapter(Context context) {
            this.context = context;
        }

        private SparseArray<ImageView> views = new SparseArray<ImageView>();

        @Override
        public int getCount() {
            // Fixed at 3 to match the images array; adding a drawable needs both changed or
            // instantiateItem reads past the array.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the key object, so an identity check
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view and its cache entry, so a position that comes back later gets
            // a freshly built ImageView.
            container.removeView(views.get(position));
            views.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses a cached view if the position is still live; the same instance is both added
            // and returned so isViewFromObject matches it.
            ImageView img = views.get(position);
            if (img == null) {
                ImageView img1 = new ImageView(context);
                img1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                img1.setImageResource(images[position]);
                views.put(position, img1);
            }
            container.addView(views.get(position));
            return views.get(position);
        }
    }

}
