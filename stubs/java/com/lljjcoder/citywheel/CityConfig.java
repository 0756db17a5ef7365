// Stand-in for the city picker library's CityConfig: the look and initial choice of the picker dialog.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType { PRO_CITY }

    // Read by CityPickerView; set through the Builder. The wheels are NumberPickers, which have no
    // visible-item count or divider colour to set, and there is no district wheel: those settings are
    // accepted and dropped.
    public String title;
    public String titleBackgroundColor = "#ffffff";
    public String titleTextColor = "#000000";
    public int titleTextSize = 18;
    public String confirmTextColor = "#000000";
    public int confirmTextSize = 16;
    public String cancelTextColor = "#000000";
    public int cancelTextSize = 16;
    public boolean showBackground = true;
    public String province;
    public String city;
    public boolean provinceCyclic = true;
    public boolean cityCyclic = true;
    public boolean drawShadows = true;
    public int lineHeight = 1;

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder titleTextSize(int sp) {
            config.titleTextSize = sp;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder confirmTextSize(int sp) {
            config.confirmTextSize = sp;
            return this;
        }

        public Builder cancelTextColor(String color) {
            config.cancelTextColor = color;
            return this;
        }

        public Builder cancelTextSize(int sp) {
            config.cancelTextSize = sp;
            return this;
        }

        /**
         * The wheel type is ignored here and showCityPicker always shows a province wheel and a
         * city wheel, whereas the library builds the wheels that the chosen type names.
         */
        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public Builder showBackground(boolean show) {
            config.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public Builder city(String city) {
            config.city = city;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder drawShadows(boolean draw) {
            config.drawShadows = draw;
            return this;
        }

        public Builder setLineColor(String color) {
            return this;
        }

        public Builder setLineHeigh(int dp) {
            config.lineHeight = dp;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
