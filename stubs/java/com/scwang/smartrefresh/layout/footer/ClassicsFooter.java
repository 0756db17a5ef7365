// Stand-in for SmartRefreshLayout 1.x: the classic load-more footer, a plain text row whose text
// SmartRefreshLayout sets (上拉加载更多, 正在加载..., 没有更多数据了).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("上拉加载更多");
    }
}
