package com.brarenor.offline.ui.feedback

import android.os.Bundle
import androidx.navigation.Navigation
import com.brarenor.base.ui.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.offline.viewmodel.SelectedImageViewModel

@Route(path = "/app/feedback", extras = 1)
class FeedbackActivity: BaseActivity() {


    private var isLocationList = false

    override fun getLayoutId() = 2131558429
    private lateinit var feedbackVM: SelectedImageViewModel

    override fun initViewModel() {
        feedbackVM = SelectedImageViewModel.factory.create(this)
        // Uses isLocationList as read in initWithBundle, which the base class runs first.
        feedbackVM.setLocationList(isLocationList)
    }

    override fun initWithBundle(savedInstanceState: Bundle?) {
        // A missing extra counts as false.
        isLocationList = intent.getBooleanExtra("isLocationList",false)
    }

    override fun initView() {
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes back through the nav host's back stack rather than finishing the activity.
        return Navigation.findNavController(this, 2131362645).navigateUp()
    }

    companion object {
        /**
         * Opens the feedback screen; isLocationList true opens it at the feedback history (the
         * messages index's feedback notices).
         */
        fun open(isLocationList: Boolean) {
            ARouter.getInstance().build("/app/feedback").withBoolean("isLocationList", isLocationList).navigation()
        }
    }
}
