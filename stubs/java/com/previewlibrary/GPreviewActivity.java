// Stand-in for the image preview library's GPreviewActivity: swipes through one page (a BasePhotoFragment
// subclass) per image, opened at the chosen one. Started by GPreviewBuilder.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

public class GPreviewActivity extends FragmentActivity {
    static final String KEY_DATA = "previewlibrary.data";
    static final String KEY_INDEX = "previewlibrary.index";
    static final String KEY_FRAGMENT = "previewlibrary.fragment";
    /** Fixed, so pages restored after a recreation find their container again. */
    private static final int PAGER_ID = 0x00fa0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(KEY_DATA);
        final Class<?> page = (Class<?>) getIntent().getSerializableExtra(KEY_FRAGMENT);
        ViewPager pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        pager.setBackgroundColor(Color.BLACK);
        // Pages simply appear and are swiped here, unlike the library, which animates each image
        // out of its thumbnail's getBounds rect; this stub never reads getBounds.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putParcelable(BasePhotoFragment.KEY_BEAN, data.get(position));
                return Fragment.instantiate(GPreviewActivity.this, page.getName(), args);
            }

            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }
        });
        if (savedInstanceState == null) {
            pager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0), false);
        }
        setContentView(pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ZoomMediaLoader.getInstance().getLoader() != null) {
            ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        }
    }
}
