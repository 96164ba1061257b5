/*
 * Shows a book cover image and a score for one piece of work, then forwards to a result page. The
 * starter puts workId, image and score into the Intent, initData reads them back, and onCreate
 * fills the views, choosing the score background by range. The study button finishes this page and
 * opens PublishReadBookResultActivity with the same workId.
 */
package com.brarenor.learn.style.ui.picturebook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.brarenor.base.ui.BaseActivity

import com.brarenor.learn.databinding.ActivityPublishReadBookBinding

import com.brarenor.base.helper.load as loadImage
import com.brarenor.base.helper.click as setOnIntervalClickListener

import com.brarenor.offline.R

import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarHelper

/**发布阅读本书*/
class PublishReadBookActivity : BaseActivity() {

    /**
     * Assigned in createContentView, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vb:ActivityPublishReadBookBinding;

    /**成绩跟作业id*/
    private var workId = 0L;
    private var image = "";
    private var score = 0;

    override fun createContentView(): View {
        vb = ActivityPublishReadBookBinding.inflate(layoutInflater);
        return vb.root;
    }
    override fun getContentLayoutId() = -1;
    override fun initData(savedInstanceState: Bundle?) {
        workId = intent.getLongExtra("workId",0L);
        // Throws NullPointerException when the "image" extra is missing, while workId and score
        // fall back to 0.
        image = intent.getStringExtra("image")!!;
        score = intent.getIntExtra("score", 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.also {
            it.sdvBookPic.loadImage(image);
            it.tvScore.text = score.toString()
            // The ranges choose the background: for example, 75 falls in 60..79 and gets
            // bg_score_mid. A score below 0 or above 100 matches no branch and keeps the layout's
            // own background.
            when(score){
                in 0..59 -> {
                    it.tvScore.setBackgroundResource(R.drawable.bg_score_low);
                }
                in 60..79 ->{
                    it.tvScore.setBackgroundResource(R.drawable.bg_score_mid);
                }
                in 80..100 ->{
                    it.tvScore.setBackgroundResource(R.drawable.bg_score_high);
                }
            }
        }
    }
    override fun initView() {
        StatusBarHelper.translucent(this);
    }

    override fun initListener() {
        // addDisposable hands the click subscription to the base class. finish() removes this
        // page, so going back from the result page does not return here.
        addDisposable(vb.btnStudyPictureBook.setOnIntervalClickListener{
            finish();
            PublishReadBookResultActivity.startActivity(this, workId);
        })
    }

    companion object {
        fun startActivity(
            context: Context,
            workId: Long,
            image:String,
            score: Int) {
            // The extra keys must match those read in initData.
            context.startActivity(Intent(context, PublishReadBookActivity::class.java).apply {
                putExtra("workId", workId)
                putExtra("image",image);
                putExtra("score", score)
            })
        }
    }

}
