/*
 * Shows a child's study-time summary card built from a HomeworkResult passed in the intent. Once
 * the card is laid out, it saves the card as a JPEG, swaps the live card for that image with an
 * animated constraint change, and lets the user share the file. The start helper writes the intent
 * extras that initExtras reads back. Values from initExtras fill the views in onCreate, so
 * initExtras must have run before the code after super.onCreate. The path in pic links the save
 * step, the file polling and the share button: each of them treats an empty path as not ready.
 */
package com.brarenor.learn.ui.homeworkresult

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import android.view.animation.AccelerateDecelerateInterpolator as EaseInterpolator
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.runDelayed
import com.brarenor.base.ui.ToastUtil
import com.blankj.utilcode.util.FileUtils
import com.brarenor.model.HomeworkResult
import com.brarenor.user.bean.AppUserData
import com.brarenor.learn.databinding.ActivityShareStudyDataBinding
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.brarenor.base.helper.load
import com.brarenor.base.helper.click
import com.brarenor.base.helper.TimeKt
import com.orhanobut.logger.Logger as AppLogger
import com.brarenor.offline.R
import com.brarenor.base.storage.FileStorage
import org.joda.time.DateTime
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager as TransitionHelper
import com.brarenor.user.LoginManager
import androidx.core.view.drawToBitmap
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareStudyDataActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityShareStudyDataBinding
    private lateinit var homeworkResult: HomeworkResult
    private var sharePicSmallTitle: String = ""
    private var showCalIcon:Boolean = false

    /**
     * Set on the first call to the listener and never reset, so later layout passes, including
     * those caused by loading the image and running the transition, return at once.
     */
    private var shedule: Boolean = false
    // Takes the screenshot only once, one second after the first layout pass
    private val onLayoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (shedule) return@OnGlobalLayoutListener
        shedule = true
        runDelayed(1000, {
            saveScreenshot()
            // pic is set only after saveScreenshot writes the file; when storage is unavailable
            // or the write throws it stays empty, and the card stays as drawn, with no picture.
            if (TextUtils.isEmpty(pic)) {
                dismissLoading()
                ToastUtil.show(this, "无法保存分享图片")
                return@runDelayed
            }
            // Hiding with INVISIBLE rather than GONE keeps the card's space in the layout, so the
            // constraints around it do not collapse while the saved image is shown.
            checkPic(doing = {
                AppLogger.log(6, "ACME", " 截图完成 $pic ", null)
                dismissLoading()
                viewBinding.layoutShareData.visibility = View.INVISIBLE
                viewBinding.sdvShareImage.load("file://$pic")
                animateLayout()
            })
        })
    }

    private lateinit var constraintSet1: ConstraintSet
    /**
     * Absolute path of the saved JPEG, empty until saveScreenshot finishes writing without an
     * IOException.
     */
    private var pic: String = ""


    fun getTitleRes(): Int = -1

    override fun createContentView(): View {
        viewBinding = ActivityShareStudyDataBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this activity's lifecycle, and each new user-data value rewrites
        // tvChildInfo.
        LoginManager.observeUserData().observe(this) {
            bindChildInfo(it)
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the card's layout is the same with
        // or without the icon.
        viewBinding.ivCalIcon.visibility = if(showCalIcon) View.VISIBLE else View.INVISIBLE

        viewBinding.tvSmallTitle.text = sharePicSmallTitle
        viewBinding.tvStudyRanking.visibility = if(!showCalIcon)View.INVISIBLE else View.VISIBLE
        // The ranking sentence is filled in only when the view was made visible above, which means
        // only when showCalIcon is true.
        if(viewBinding.tvStudyRanking.visibility==View.VISIBLE) {
            viewBinding.tvStudyRanking.text = "恭喜您，学习时长超过了全国 ${homeworkResult.studyRanking} 的同学"
        }

        viewBinding.tvContinuedDay.text = "${homeworkResult.childrenContinuedDay}"

        // Each duration is divided by 60 before display beside a minutes label; if the field is an
        // integer type, 125 shows as 2 and anything under 60 shows as 0.
        viewBinding.dataWatchAnimations.setData("${homeworkResult.watchAnimationsDuration / 60}", "分钟", "看动画时长")
        viewBinding.dataListenAnimations.setData("${homeworkResult.listenAnimationsDuration / 60}", "分钟", "听动画时长")
        viewBinding.dataListenTalk.setData("${homeworkResult.listenTalkDuration / 60}", "分钟", "听讲解时长")
        viewBinding.dataListenSongs.setData("${homeworkResult.listenSongsDuration / 60}", "分钟", "学儿歌时长")
        viewBinding.dataListenPictureBook.setData("${homeworkResult.listenPictureBookDuration / 60}", "分钟", "学绘本时长")
        viewBinding.dataReadPlay.setData("${homeworkResult.readPlayDuration / 60}", "分钟", "爱闯关时长")

        // Totals are passed unchanged to a two-argument setData, so any formatting is done by that
        // view.
        viewBinding.dataAllWatchAnimations.setData(homeworkResult.allWatchAnimationsDuration, "总看动画时长")
        viewBinding.dataAllListenAnimations.setData(homeworkResult.allListenAnimationsDuration, "总听动画时长")
        viewBinding.dataAllListenTalk.setData(homeworkResult.allListenTalkDuration, "总听讲解时长")
        viewBinding.dataAllListenSongs.setData(homeworkResult.allListenSongsDuration, "总学儿歌时长")
        viewBinding.dataAllListenPictureBook.setData(homeworkResult.allListenPictureBookDuration, "总学绘本时长")
        viewBinding.dataAllReadPlay.setData(homeworkResult.allReadPlayDuration, "总爱闯关时长")

        // The loading dialog is not cancelable; both outcomes of the delayed screenshot callback
        // dismiss it.
        showLoading("截图中...", false)
        // The listener is never removed, so the shedule flag is what makes the screenshot run only
        // once.
        viewBinding.clShareCard.viewTreeObserver.addOnGlobalLayoutListener(onLayoutChangeListener)

    }


    override fun initListener() {
        val shareButton = viewBinding.btnShare
        addDisposable(shareButton.click {
            // Taps before the screenshot is saved, or after a failed save, do nothing.
            if (TextUtils.isEmpty(pic)) return@click
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under a path that provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.brarenor.offline.provider",
                    File(pic)))
            startActivity(Intent.createChooser(intent, "分享"))
        })
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // The double-bang throws if an extra is missing; start always puts both of these extras.
        homeworkResult = intent.getParcelableExtra("data")!!
        sharePicSmallTitle = intent.getStringExtra("sharePicSmallTitle")!!
        showCalIcon = intent.getBooleanExtra("showCalIcon",false)
    }

    fun onInitDone() {
    }



    private fun animateLayout() {
        // The set is cloned from the root's current constraints, so only the changes below differ.
        // topView gets 80dp top and bottom margins and its bottom is tied to bottomView's top.
        // bottomView loses its top link and is pinned to the parent bottom with a 60dp margin.
        constraintSet1 = ConstraintSet()
        constraintSet1.clone(viewBinding.root)
        constraintSet1.setMargin(R.id.topView, ConstraintSet.TOP, QMUIDisplayHelper.dp2px(this, 80))
        constraintSet1.setMargin(R.id.topView, ConstraintSet.BOTTOM, QMUIDisplayHelper.dp2px(this, 80))
        constraintSet1.connect(R.id.topView, ConstraintSet.BOTTOM, R.id.bottomView, ConstraintSet.TOP)
        constraintSet1.clear(R.id.bottomView, ConstraintSet.TOP)
        constraintSet1.connect(R.id.bottomView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet1.setMargin(R.id.bottomView, ConstraintSet.BOTTOM, QMUIDisplayHelper.dp2px(this, 60))

        val transitionSet = AutoTransition()
        transitionSet.setDuration(500)
        transitionSet.setInterpolator(EaseInterpolator())
        // beginDelayedTransition must come before applyTo so the transition records the old
        // positions; called the other way round, the views would jump with no animation.
        TransitionHelper.beginDelayedTransition(viewBinding.root, transitionSet)
        constraintSet1.applyTo(viewBinding.root)
    }

    // Polls every 100 ms until the screenshot file exists and has a length
    private fun checkPic(doing:()-> Unit) {
        AppLogger.log(6, "ACME", " private fun checkPic(done: () -> Unit) { ", null)
        runDelayed(100, {
            when {
                TextUtils.isEmpty(pic) -> checkPic(doing)
                !FileUtils.isFileExists(pic) -> checkPic(doing)
                -1L == FileUtils.getFileLength(pic) -> checkPic(doing)
                else -> doing()
            }
        })
    }


    private fun notifyMediaScanner(context: Context, fileName: File) {
        // Asks the media scanner to index the saved file so gallery apps can find it.
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(fileName)
        scanIntent.data = uri
        context.sendBroadcast(scanIntent)
    }

    private fun saveScreenshot() {
        if (!FileStorage.instance.isAvailable()) return
        val parent = FileStorage.instance.rootPath()
        // drawToBitmap throws IllegalStateException if the view has not been laid out, which is
        // why this runs from the layout listener after a delay.
        val bitmap = viewBinding.clShareCard.drawToBitmap()
        try {
            // The name has one-second resolution, so two saves in the same second would write to
            // the same file, and FileOutputStream truncates the earlier one.
            val subName = DateTime.now().toString("yyyy-MM-dd_HH-mm-ss") + ".jpg"
            writeBitmapToFile(bitmap, "$parent/acme/pic/share/", subName)

            val fileName= File("$parent/acme/pic/share/", subName)
            // This line is reached only if writeBitmapToFile returned without throwing, so a
            // failed write leaves pic empty.
            pic = fileName.absolutePath
            notifyMediaScanner(applicationContext, fileName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    private fun writeBitmapToFile(bitmap: Bitmap,
                                  parent: String,
                                  fileName: String) {
        // The result of mkdirs is not checked; if the folder could not be made, the
        // FileOutputStream below throws FileNotFoundException, an IOException that saveScreenshot
        // catches.
        val file = File(parent)
        if (!file.exists()) {
            file.mkdirs()
        }
        val pictureName = File(parent,fileName)
        if (!pictureName.exists()) {
            pictureName.createNewFile()
        }
        val out = BufferedOutputStream(FileOutputStream(pictureName))
        try {
            // JPEG quality 80, on a scale of 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.flush()
        } finally {
            out.close()
        }
    }

    private fun bindChildInfo(appUserData: AppUserData) {
        viewBinding.sdvAvatar.load(appUserData.childAvatar)
        val userStr = StringBuilder()
        userStr.append(appUserData.childNickname)
        // Any gender value other than 1 or 2 adds no gender segment.
        when(appUserData.childGender) {
            1 -> userStr.append(" · ").append("男")
            2 -> userStr.append(" · ").append("女")
        }
        // The age is appended only when formatAge returns non-empty text, so the line reads
        // nickname, then gender and age when present, joined by " · ".
        if (appUserData.childBirthday != null) {
            val birthdayTip = TimeKt.formatAge(appUserData.childBirthday, true, true)
            if (!TextUtils.isEmpty(birthdayTip)) {
                userStr.append(" · ").append(birthdayTip)
            }
        }
        viewBinding.tvChildInfo.text = userStr.toString()
    }


    companion object {

        /**
         * The extra keys written here must stay the same as the ones initExtras reads, or the
         * non-null assertions there throw.
         */
        fun start(context: Context,
                  homeworkResult: HomeworkResult,
                  sharePicSmallTitle: String,
                  showCalIcon:Boolean) {
            val intent = Intent(context, ShareStudyDataActivity::class.java)
            intent.putExtra("data", homeworkResult)
            intent.putExtra("sharePicSmallTitle",sharePicSmallTitle)
            intent.putExtra("showCalIcon",showCalIcon)
            context.startActivity(intent)
        }
    }
}
