// Stand-in for SmartRefreshLayout 1.x: the classic refresh header, a plain text row whose text
// SmartRefreshLayout sets (下拉刷新, 释放立即刷新, 正在刷新...).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("下拉刷新");
    }
}
