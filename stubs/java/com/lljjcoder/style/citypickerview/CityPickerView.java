// Stand-in for the city picker library's CityPickerView: a bottom dialog with a province wheel and a
// city wheel (NumberPickers) filled from the class-path resource /citypicker/cities.json.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /** The stand-in has one style, so the second argument is not used. */
    public void init(Context context, int style) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    /** Read when 确定 is pressed, so it may be set after showCityPicker. */
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final JSONArray provinces = load();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = label("取消", config.cancelTextColor, config.cancelTextSize, "cancel");
        TextView title = label(config.title, config.titleTextColor, config.titleTextSize, null);
        title.setGravity(Gravity.CENTER);
        TextView confirm = label("确定", config.confirmTextColor, config.confirmTextSize, "confirm");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        final NumberPicker provinceWheel = wheel("province");
        final NumberPicker cityWheel = wheel("city");
        int p = fill(provinceWheel, provinces, config.province, config.provinceCyclic);
        fill(cityWheel, provinces.optJSONObject(p).optJSONArray("cities"), config.city, config.cityCyclic);
        provinceWheel.setOnValueChangedListener((picker, oldValue, newValue) ->
                fill(cityWheel, provinces.optJSONObject(newValue).optJSONArray("cities"), null, config.cityCyclic));
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // 取消 only dismisses the dialog in this stub, while the library also calls the listener's
        // onCancel.
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            JSONObject province = provinces.optJSONObject(provinceWheel.getValue());
            JSONObject city = province.optJSONArray("cities").optJSONObject(cityWheel.getValue());
            if (listener != null) {
                listener.onSelected(new ProvinceBean(province.optString("id"), province.optString("name")),
                        new CityBean(city.optString("id"), city.optString("name")), null);
            }
            dialog.dismiss();
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.showBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private TextView label(String text, String color, int sp, String tag) {
        TextView view = new TextView(context);
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(sp);
        view.setTag(tag);
        return view;
    }

    private NumberPicker wheel(String tag) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setTag(tag);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setVerticalFadingEdgeEnabled(config.drawShadows);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setSelectionDividerHeight(dp(config.lineHeight));
        }
        return wheel;
    }

    /** Puts the names of items on the wheel, selects the one called selected (else the first) and returns its index. */
    private static int fill(NumberPicker wheel, JSONArray items, String selected, boolean cyclic) {
        String[] names = new String[items.length()];
        int value = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = items.optJSONObject(i).optString("name");
            if (names[i].equals(selected)) {
                value = i;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
        return value;
    }

    private int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static JSONArray load() {
        try (InputStream in = CityPickerView.class.getResourceAsStream("/citypicker/cities.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("provinces");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
