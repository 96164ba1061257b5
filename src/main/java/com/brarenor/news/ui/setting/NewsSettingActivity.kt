/*
 * Lets the user switch three kinds of notice on or off. On create it asks the view model for the
 * current config. Each toggle the user makes is sent to the view model. Both the loaded and the
 * saved config come back through observed LiveData and are written into the switches. The view
 * model is first used after super.onCreate, so it must be assigned by then or the lateinit access
 * throws.
 */
package com.brarenor.news.ui.setting

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.ApiMessageConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.base.data.ArchData as Resource
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.ToastUtil
import com.brarenor.base.ui.handleResource
import com.brarenor.offline.R
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding3.widget.checkedChanges

@Route(extras = 1, path = "/news/setting")
class NewsSettingActivity : BaseActivity() {

    private lateinit var viewModel:NewsSettingViewModel
    private lateinit var homeworkSwitch:SwitchCompat
    private lateinit var classDoneSwitch:SwitchCompat
    private lateinit var replySwitch:SwitchCompat

    companion object {
        fun navigate(context: Context) {
            // Navigates by the same path that is registered in @Route, so the two strings must
            // stay equal.
            ARouter.getInstance().build("/news/setting").navigation()
        }
    }

    private fun loadSettings(){
        viewModel.fetchConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.configSaved.observe(this,::onConfigSaved)
        viewModel.configLoaded.observe(this,::onConfigLoaded)
        loadSettings()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_setting
    }

    override fun initView() {
        homeworkSwitch = findViewById(R.id.switchHomeworkNotice)
        classDoneSwitch = findViewById(R.id.switchClassDoneNotice)
        replySwitch = findViewById(R.id.switchReplyNotice)
        // Only react to changes made by the user, not to programmatic updates
        addDisposable(homeworkSwitch.checkedChanges().subscribe{
            // checkedChanges also emits the current state when it is subscribed and after each
            // programmatic set from onConfigLoaded or onConfigSaved. isPressed is false in those
            // cases, so they never loop back into a save.
            if(!homeworkSwitch.isPressed){
                return@subscribe
            }
            viewModel.setHomeworkNotice(it)
        })
        addDisposable(classDoneSwitch.checkedChanges().subscribe{
            if(!classDoneSwitch.isPressed){
                return@subscribe
            }
            viewModel.setClassDoneNotice(it)
        })
        addDisposable(replySwitch.checkedChanges().subscribe{
            if(!replySwitch.isPressed){
                return@subscribe
            }
            viewModel.setReplyNotice(it)
        })
    }

    override fun initViewModel() {
        viewModel = NewsSettingViewModel.create(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun onConfigSaved(resource: Resource<ApiMessageConfig>) = handleResource(resource){
        ToastUtil.show(this,"设置成功")
        // Writes the returned config back so each switch matches what was saved: receiveHomework
        // goes to the homework switch, receiveCompleted to the class-done switch and
        // receiveComment to the reply switch.
        RxCompoundButton.checked(homeworkSwitch).accept(it.receiveHomework)
        RxCompoundButton.checked(classDoneSwitch).accept(it.receiveCompleted)
        RxCompoundButton.checked(replySwitch).accept(it.receiveComment)
    }

    private fun onConfigLoaded(resource: Resource<ApiMessageConfig>) = handleResource(resource){
        RxCompoundButton.checked(homeworkSwitch).accept(it.receiveHomework)
        RxCompoundButton.checked(classDoneSwitch).accept(it.receiveCompleted)
        RxCompoundButton.checked(replySwitch).accept(it.receiveComment)
    }

}
