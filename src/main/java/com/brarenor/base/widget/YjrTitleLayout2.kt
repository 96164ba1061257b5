/*
 * Builds a title bar from XML attributes once, at construction. It reads the attributes into
 * fields, inflates the layout with the back button, and then applies the theme, the title text and
 * the right-side action. Click handlers read the listener properties only when clicked, so
 * backActionClickListener and rightActionClickListener can be assigned after construction. The
 * public setters change the bar later and depend on the binding created during init.
 */
package com.brarenor.base.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.brarenor.base.R
import com.brarenor.base.databinding.TitleLayoutBinding
import com.brarenor.base.helper.click

class YjrTitleLayout2(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs) {

    /**
     * Set only from the yjr_pub_title attribute in readAttributes.
     */
    private lateinit var title: String

    /**
     * These defaults hold when the matching attribute is absent. An empty text or a zero icon
     * means no right action of that kind.
     */
    private var rightActionText = ""
    private var actionIconRes = 0
    private var showBackButton = true
    private var darkTheme = false

    var backActionClickListener: (() -> Unit)? = null
    var rightActionClickListener: (() -> Unit)? = null

    private lateinit var binding: TitleLayoutBinding

    init {
        refreshViews(attrs)
    }

    /**
     * Order matters here. readAttributes must fill the fields before inflateLayout reads
     * showBackButton, and the binding must exist before the theme and actions are applied.
     */
    private fun refreshViews(attrs: AttributeSet?) {
        readAttributes(attrs)

        inflateLayout()

        //初始化titlebar
        if (darkTheme) {
            //黑色主题的标题
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.yjr_pub_title_bar_dark_bg))
            // One colour serves both the title and the right text. The back icon is switched to
            // its light drawable.
            val titleColor = ContextCompat.getColor(context, R.color.yjr_pub_title_bar_dark_text)
            binding.tvTitle.setTextColor(titleColor)
            binding.tvRightTextAction.setTextColor(titleColor)
            binding.imavBack.setImageResource(R.drawable.yjr_pub_ic_back_light)
        }
        binding.tvTitle.text = title

        //是否有右边文本按钮
        val hasTitlebarRightAction = !TextUtils.isEmpty(rightActionText)
        if (!TextUtils.isEmpty(rightActionText)) {
            //显示右边按钮
            binding.tvRightTextAction.visibility = View.VISIBLE
            binding.tvRightTextAction.text = rightActionText
            // Handlers are skipped in the layout editor preview, where isInEditMode is true.
            if (!isInEditMode) {
                binding.llRightTextAction.click {
                    rightActionClickListener?.invoke()
                }
            }
        } else {
            binding.tvRightTextAction.visibility = View.GONE
        }

        // With both text and icon, the icon goes in the text action group and shares that group's
        // click. With only an icon, imavAction gets its own click. A zero icon leaves both icon
        // views as inflated.
        if (actionIconRes != 0) {
            if (hasTitlebarRightAction) {
                //有右边按钮，add也放到右边按钮内
                binding.imavAction.visibility = View.GONE
                binding.imavRightTextActionIcon.visibility = View.VISIBLE
                binding.imavRightTextActionIcon.setImageResource(actionIconRes)
            } else {
                //没有右边按钮，add放到右边最后
                binding.imavRightTextActionIcon.visibility = View.GONE
                binding.imavAction.visibility = View.VISIBLE
                binding.imavAction.setImageResource(actionIconRes)
                if (!isInEditMode) {
                    binding.imavAction.click {
                        rightActionClickListener?.invoke()
                    }
                }
            }
        }

    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val arr = context.obtainStyledAttributes(attrs, getStyleableResId())
        // The title attribute is required, since the !! throws when yjr_pub_title is missing from
        // the XML.
        title = arr.getString(R.styleable.YjrTitleLayout2_yjr_pub_title)!!

        val rightActionTextAttr = R.styleable.YjrTitleLayout2_yjr_pub_text_action
        // hasValue keeps each field's default when its attribute is absent. For example,
        // showBackButton stays true.
        if (arr.hasValue(rightActionTextAttr)) {
            rightActionText = arr.getString(rightActionTextAttr)!!
        }

        val actionRes = R.styleable.YjrTitleLayout2_yjr_pub_action_icon
        if (arr.hasValue(actionRes)) {
            actionIconRes = arr.getResourceId(actionRes, 0)
        }

        val showBackButtonAttr = R.styleable.YjrTitleLayout2_yjr_pub_show_back
        if (arr.hasValue(showBackButtonAttr)) {
            showBackButton = arr.getBoolean(showBackButtonAttr, true)
        }

        val darkThemeAttr = R.styleable.YjrTitleLayout2_yjr_pub_dark_theme
        if (arr.hasValue(darkThemeAttr)) {
            darkTheme = arr.getBoolean(darkThemeAttr, false)
        }
        // Recycling returns the TypedArray for reuse, so no reads may follow it.
        arr.recycle()
    }

    private fun inflateLayout() {
        // attachToRoot true adds the inflated bar as a child of this FrameLayout.
        binding = TitleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        if (showBackButton) {
            binding.imavBack.visibility = View.VISIBLE
            val activity = context
            // The handler is set only when the context itself is an Activity, so a wrapped context
            // leaves the back button without a click.
            if (activity is Activity) {
                binding.imavBack.setOnClickListener {
                    // When the listener is null, the safe call yields null and the elvis falls
                    // back to onBackPressed. When a listener is set, it returns Unit and replaces
                    // that default.
                    backActionClickListener?.invoke() ?: activity.onBackPressed()
                }
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            binding.imavBack.visibility = View.INVISIBLE
        }
    }

    private fun getStyleableResId(): IntArray {
        return R.styleable.YjrTitleLayout2
    }

    fun setRightActionVisibility(visibility: Int) {
        binding.llRightTextAction.visibility = visibility
    }

    fun setRightIconAction(iconId: Int, block: () -> Unit) {

        // Zero removes the icon and its click, but INVISIBLE keeps its space.
        if (iconId == 0) {
            binding.imavAction.visibility = View.INVISIBLE
            binding.imavAction.setOnClickListener(null)
        } else {
            binding.imavAction.visibility = View.VISIBLE
            binding.imavAction.setImageResource(iconId)
            binding.imavAction.setOnClickListener {
                block.invoke()
            }
        }
    }

    /**
     * Sets the handler on the text view, whereas text configured in XML gets its click on the
     * llRightTextAction group. An empty string hides the text and drops the handler.
     */
    fun setRightTextAction(text: String, block: () -> Unit = {}) {
        if (text.isEmpty()) {
            binding.tvRightTextAction.visibility = View.INVISIBLE
            binding.tvRightTextAction.setOnClickListener(null)
        } else {
            binding.tvRightTextAction.visibility = View.VISIBLE
            binding.tvRightTextAction.text = text
            binding.tvRightTextAction.setOnClickListener {
                block.invoke()
            }
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
}
