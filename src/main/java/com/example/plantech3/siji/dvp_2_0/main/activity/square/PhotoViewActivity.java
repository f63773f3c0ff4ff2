/*
 * Pages through image URLs in full screen, creating one ImageView per page as the pager asks for
 * it and removing it when the pager drops it. A counter shows the current page as "n/total",
 * updated on each page change and once at start. The list and start position come from the intent.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

import java.util.ArrayList;

/**
 * Full-screen pictures: pages through the "list" of image URLs, starting at "position"; a tap
 * closes it.
 */
public class PhotoViewActivity extends CommonActivity {
    /**
     * Set in initView before the adapter is attached; getCount reads its size, so the intent must
     * carry the "list" extra.
     */
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_photo_view);
    }

    @Override
    protected void initView() {
        list = getIntent().getStringArrayListExtra("list");
        final TextView index = findView(R.id.photo_index);
        ViewPager pager = findView(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view per page; Glide shows the mine_bg picture if loading fails.
                ImageView image = new ImageView(context);
                Glide.with(context).load(list.get(position)).error(R.mipmap.mine_bg).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page object is the view itself, which is also why isViewFromObject compares
                // by identity.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + list.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // onPageSelected does not fire when the start page is already current (position 0), so the
        // counter is set here for every start; position 2 of 5 shows "3/5".
        index.setText((position + 1) + "/" + list.size());
    }

    @Override
    protected void initData() {
    }
}
