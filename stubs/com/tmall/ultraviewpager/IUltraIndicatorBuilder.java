// Stand-in for UltraViewPager (com.alibaba.android:ultraviewpager, not served by the registry):
// the indicator settings, chained, then build() shows it.
package com.tmall.ultraviewpager;

public interface IUltraIndicatorBuilder {
    IUltraIndicatorBuilder setFocusColor(int focusColor);
    IUltraIndicatorBuilder setNormalColor(int normalColor);
    IUltraIndicatorBuilder setRadius(int radius);
    IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding);
    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);
    IUltraIndicatorBuilder setGravity(int gravity);
    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);
    void build();
}
