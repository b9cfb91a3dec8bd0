/*
 * A ViewPager that can be built in code or inflated from layout XML, with a package-visible field
 * for a page's view.
 */
package com.mivorio.dev691939.app756941;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View currentPageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
