/*
 * Builds one homework step item by inflating a fixed layout into this FrameLayout and holding its
 * child views. The item's state and type come from XML attributes or from setHomeworkState.
 * updateViews turns them into an index into four parallel arrays of flag, background, icon and
 * label, and applies all four. setDownloadState swaps the corner icon and shows or hides a
 * CircleProgressBar with a number. A click on the background view runs an optional Kotlin
 * callback.
 */
package com.brarenor.homework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.homework.R;
import com.brarenor.homework.bean.HomeworkStateType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 作业信息item控件
 */
public final class HomeworkInfoItemLayout extends FrameLayout {

	private LayoutInflater mInflater;
	private View bgView;
	private View flagView;
	private TextView nameView;
	private ImageView iconView;
	private ImageView completeView;
	private CircleProgressBar progressBar;
	private TextView progressText;
	/**
	 * The four arrays are parallel and indexed by position from updateViews: indexes 0 to 3 are
	 * the enabled looks and 4 to 7 the disabled ones, so for valid input position = (state - 1) *
	 * 4 + (type - 1), e.g. state 2 with type 3 gives 6. Labels and icons repeat because both
	 * halves share them.
	 */
	private final String[] labels = {
			"看动画","听讲解","玩游戏","看结果","看动画", "听讲解", "玩游戏", "看结果"
	};
	private final Integer[] icons = {
			R.drawable.yjr_homework_ic_watch_video, R.drawable.yjr_homework_ic_listen_explain,
			R.drawable.yjr_homework_ic_play_game, R.drawable.yjr_homework_ic_check_result,
			R.drawable.yjr_homework_ic_watch_video, R.drawable.yjr_homework_ic_listen_explain,
			R.drawable.yjr_homework_ic_play_game, R.drawable.yjr_homework_ic_check_result
	};
	private final Integer[] flagDrawables = {
			R.drawable.yjr_homework_item_flag_watch_video_normal,
			R.drawable.yjr_homework_item_flag_listen_explain_normal,
			R.drawable.yjr_homework_item_flag_play_game_normal,
			R.drawable.yjr_homework_item_flag_check_result_normal,
			R.drawable.yjr_homework_item_flag_watch_video_disabled,
			R.drawable.yjr_homework_item_flag_listen_explain_disabled,
			R.drawable.yjr_homework_item_flag_play_game_disabled,
			R.drawable.yjr_homework_item_flag_check_result_disabled
	};
	private final Integer[] bgDrawables = {
			R.drawable.yjr_homework_item_bg_watch_video_normal,
			R.drawable.yjr_homework_item_bg_listen_explain_normal,
			R.drawable.yjr_homework_item_bg_play_game_normal,
			R.drawable.yjr_homework_item_bg_check_result_normal,
			R.drawable.yjr_homework_item_bg_watch_video_disabled,
			R.drawable.yjr_homework_item_bg_listen_explain_disabled,
			R.drawable.yjr_homework_item_bg_play_game_disabled,
			R.drawable.yjr_homework_item_bg_check_result_disabled
	};
	//1: normal, 2: disabled
	private int state;
	//type: 1 look, 2 listen, 3 exam, 4 result
	private int type;
	/**
	 * May be null; the background listener reads it at click time, so setting it after setup still
	 * takes effect.
	 */
	private Function0<Unit> clickCallback;

	public HomeworkInfoItemLayout(Context context) {
		super(context);
		init(null);
	}

	public HomeworkInfoItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public HomeworkInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	/**
	 * Order matters: attributes must be read before updateViews uses them, and the views must be
	 * bound before updateViews dereferences them. Without attributes, state and type stay 0, which
	 * maps to position 0.
	 */
	private void init(AttributeSet attrs) {
		readAttributes(attrs);
		bindViews();
		updateViews();
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		TypedArray array = getContext().obtainStyledAttributes(attrs, getStyleableResId());
		// A missing attribute falls back to 1, so state and type default to the enabled first
		// entry.
		this.state = array.getInt(R.styleable.HomeworkInfoItemLayout_yjr_homework_state, 1);
		this.type = array.getInt(R.styleable.HomeworkInfoItemLayout_yjr_homework_type, 1);
		// The TypedArray must be recycled once the values are read.
		array.recycle();
	}

	private void updateViews() {
		// Stays 0 for any state or type not matched below, e.g. type 0 from DEFAULT shows the
		// first entry.
		int position = 0;
		switch (state) {
			case 1:
				switch (type) {
					case 1:
						position = 0;
						break;
					case 2:
						position = 1;
						break;
					case 3:
						position = 2;
						break;
					case 4:
						position = 3;
						break;
				}
				break;
			case 2:
				switch (type) {
					case 1:
						position = 4;
						break;
					case 2:
						position = 5;
						break;
					case 3:
						position = 6;
						break;
					case 4:
						position = 7;
						break;
				}
				break;
		}
		//设置虚线框颜色
		flagView.setBackgroundResource(flagDrawables[position]);
		//设置背景色
		bgView.setBackgroundResource(bgDrawables[position]);
		//设置图标
		iconView.setImageResource(icons[position]);
		//设置文字
		nameView.setText(labels[position]);
		// Replaced on every updateViews call; it only forwards to whatever callback is set at the
		// time of the click.
		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCallback != null) {
					clickCallback.invoke();
				}
			}
		});
	}

	private void bindViews() {
		mInflater = LayoutInflater.from(getContext());
		// Passing this as the root attaches the inflated layout as children of this view and
		// returns this, so findViewById searches those children.
		View rootView = mInflater.inflate(getLayoutResId(), this);
		flagView = rootView.findViewById(R.id.vFlag);
		bgView = rootView.findViewById(R.id.vBg);
		iconView = rootView.findViewById(R.id.imavIcon);
		nameView = rootView.findViewById(R.id.tvItemName);
		completeView = rootView.findViewById(R.id.imavComplete);
		progressBar = rootView.findViewById(R.id.progressBar);
		progressText = rootView.findViewById(R.id.tvProgress);
	}

	private int getLayoutResId() {
		return R.layout.yjr_homework_item_homework_info;
	}

	private int[] getStyleableResId() {
		return R.styleable.HomeworkInfoItemLayout;
	}

	/**
	 * 设置作业状态，内部自动切换背景图及图片
	 */
	public void setHomeworkState(HomeworkStateType type, boolean enabled, boolean complete) {
		switch (type) {
			case LOOK:
				this.type = 1;
				break;
			case LISTEN:
				this.type = 2;
				break;
			case EXAM:
				this.type = 3;
				break;
			case RESULT:
				this.type = 4;
				break;
			case DEFAULT:
				this.type = 0;
				break;
		}
		// Any enabled item uses state 1 and any disabled one uses state 2, which picks the first
		// or second half of the arrays.
		this.state = enabled ? 1 : 2;
		// INVISIBLE keeps the icon's space in the layout. setDownloadState writes to the same
		// view, so a later call there replaces this icon.
		completeView.setVisibility(complete ? View.VISIBLE : View.INVISIBLE);
		if (complete) {
			completeView.setImageResource(R.drawable.yjr_homework_ic_item_complete);
		}
		updateViews();
	}

	public void hideBackground() {
		// While the background is invisible it receives no touches, so the click callback does not
		// fire.
		bgView.setVisibility(View.INVISIBLE);
	}

	public void showBackground() {
		bgView.setVisibility(View.VISIBLE);
	}

	public View getBackgroundView() {
		return bgView;
	}
    //根据下载状态来更新图标
	public void setDownloadState(DownloadState downloadState) {
		// Uses 0 as the percent, which only matters for PROGRESS.
		setDownloadState(downloadState, 0);
	}

	/**
	 * Each case changes only the views it names and leaves the rest as earlier calls set them;
	 * e.g. UN_DOWNLOAD after PROGRESS leaves the progress ring visible.
	 */
	public void setDownloadState(DownloadState downloadState, int percent) {
		switch (downloadState) {
			case UN_DOWNLOAD:
				completeView.setVisibility(VISIBLE);
				completeView.setImageResource(R.drawable.yjr_homework_ic_item_un_download);
                break;
			case PROGRESS:
				completeView.setVisibility(INVISIBLE);
				progressBar.setVisibility(VISIBLE);
				progressText.setVisibility(VISIBLE);
				// Takes percent on a 0 to 100 scale; e.g. 45 becomes 0.45 for the ring, a 162
				// degree arc, while the text shows "45".
				progressBar.setPercent(percent/100f);
				progressText.setText(String.valueOf(percent));
                break;
			case COMPLETE:
				completeView.setVisibility(VISIBLE);
				progressBar.setVisibility(INVISIBLE);
				progressText.setVisibility(INVISIBLE);
				completeView.setImageResource(R.drawable.yjr_homework_ic_item_download_complete);
				break;
			case DISMISS_DOWNLOAD_FLAG:
				completeView.setVisibility(INVISIBLE);
				break;
		}
	}

	public Function0<Unit> getClickCallback() {
		return clickCallback;
	}

	public void setClickCallback(Function0<Unit> clickCallback) {
		this.clickCallback = clickCallback;
	}
}
