/*
 * Three-star bar that shows a level from 0 to 3. The constructor inflates a layout with three
 * ImageViews, and setProgress gives each one of two drawables: star_1 for the first progress stars
 * and star_2 for the rest. Until setProgress is first called, the stars show whatever the layout
 * gives them.
 */
package com.brarenor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarenor.base.R;

/**
 * 简单 4 档进度的进度条
 */
public final class SimpleRatingBar extends FrameLayout {

    private LayoutInflater inflater;
    /**
     * Set once in initViews; setProgress relies on them being non-null, which holds as soon as the
     * constructor returns.
     */
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater flater = LayoutInflater.from(getContext());

        inflater = flater;

        // With this view as root, inflate attaches the layout and returns this view, so the three
        // stars are looked up inside the bar.
        View inflate = inflater.inflate(getLayoutResId(), this);

        View findViewById = inflate.findViewById(R.id.imavStar1);
        star1 = (ImageView) findViewById;

        View findViewById2 = inflate.findViewById(R.id.imavStar2);
        star2 = (ImageView) findViewById2;

        View findViewById3 = inflate.findViewById(R.id.imavStar3);
        star3 = (ImageView) findViewById3;
    }

    /**
     * 绑定属性
     */
    private void bindAttributes(AttributeSet attrs) {
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
    }

    private int getLayoutResId() {
        return R.layout.yjr_pub_layout_simple_rating;
    }


    /**
     * 设置进度
     *
     * progress == 1 -> 1 星
     * progress == 2 -> 2 星
     * progress == 3 -> 3 星
     * 其他 -> 0 星
     */
    public final void setProgress(int progress) {
        // For example, progress 2 gives star1 and star2 the star_1 drawable and star3 the star_2
        // drawable.
        switch (progress) {
            case 1:
                star1.setImageResource(R.drawable.yjr_pub_progress_star_1);
                star2.setImageResource(R.drawable.yjr_pub_progress_star_2);
                star3.setImageResource(R.drawable.yjr_pub_progress_star_2);
                break;
            case 2:
                star1.setImageResource(R.drawable.yjr_pub_progress_star_1);
                star2.setImageResource(R.drawable.yjr_pub_progress_star_1);
                star3.setImageResource(R.drawable.yjr_pub_progress_star_2);
                break;
            case 3:
                star1.setImageResource(R.drawable.yjr_pub_progress_star_1);
                star2.setImageResource(R.drawable.yjr_pub_progress_star_1);
                star3.setImageResource(R.drawable.yjr_pub_progress_star_1);
                break;
            // Zero, negative values and anything above 3 all end up here and set every star to
            // star_2, so 4 does not mean a full bar.
            default:
                star1.setImageResource(R.drawable.yjr_pub_progress_star_2);
                star2.setImageResource(R.drawable.yjr_pub_progress_star_2);
                star3.setImageResource(R.drawable.yjr_pub_progress_star_2);
        }
    }
}
