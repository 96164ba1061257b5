package com.brarenor.offline.ui.feedback

import android.os.Bundle
import androidx.navigation.Navigation
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import viewmodel.FeedbackViewModel

@Route(path = "/app/feedback", extras = 1)
class FeedbackActivity: BaseActivity() {


    private var isLocationList = false

    override fun getLayoutId() = 2131558429
    private lateinit var feedbackVM: FeedbackViewModel

    override fun initViewModel() {
        feedbackVM = FeedbackViewModel.get(this)
        // Uses isLocationList as read in readIntent; if that has not run yet, the default false is
        // passed.
        feedbackVM.setLocationList(isLocationList)
    }

    override fun readIntent(savedInstanceState: Bundle?) {
        // A missing extra counts as false.
        isLocationList = intent.getBooleanExtra("isLocationList",false)
    }

    override fun initViews() {
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes back through the nav host's back stack rather than finishing the activity.
        return Navigation.findNavController(this, 2131362645).navigateUp()
    }

    companion object
}
