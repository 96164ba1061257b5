/*
 * Shows the user's profile screen by rebuilding the llUser LinearLayout every time user data
 * arrives from UserViewModel. Rows are added in a fixed order: parent title, parent card, child
 * title, one card per child, an add card while fewer than 20 children exist, and a spacer. Every
 * row except the child cards is created once, kept in a field with its layout params, and added
 * again after the container is cleared. Observers registered in onActivityCreated pass each
 * Resource through a STARTED check and then observeResource. Card clicks and popup choices lead to
 * navigation or to view model calls.
 */
package com.brarenor.user.ui.fragment.userinfo

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import com.brarenor.user.bean.AppUserData
import com.brarenor.user.bean.Child
import util.DateFormatter
import util.ViewClickBinder
import res.ColorRes
import res.LayoutRes
import res.ResId
import holder.CardHolder
import holder.ChildDirections
import viewmodel.UserViewModel
import base.BaseFragment
import dialog.AvatarPreviewDialog
import popup.ListDivider
import popup.OptionsPickerPopup
import log.Logger
import resource.Resource

/**
 * Each call returns a new two-item list of menu labels for showPopupMenu. The child card's handler
 * compares the chosen item with these same literals, so any change to a label must be made in both
 * places.
 */
private object ChildMenuItems : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return arrayListOf("修改信息", "设为当前宝贝")
    }

}

class UserInfoFragment : BaseFragment() {

    /**
     * Container that every row is added to. It is reassigned in initViews when the fragment view
     * is recreated.
     */
    private lateinit var llUser: LinearLayout
    private lateinit var userVM:UserViewModel

    /**
     * Latest user data delivered by observeUserData. The parent avatar click reads it when the
     * click happens, not when the card is bound.
     */
    private var userData: AppUserData? = null
    /**
     * Cached row views and their layout params survive rebuilds and view recreation. They can be
     * added again only because llUser.removeAllViews() detaches them first; adding a view that
     * still has a parent throws.
     */
    private var spaceView: View? = null
    private var spaceViewLP: LinearLayout.LayoutParams? = null

    private var pCardViewTitle: TextView? = null
    private var pCardViewTitleLP: LinearLayout.LayoutParams? = null
    private var pCardView: View? = null
    private var pCardViewLP: LinearLayout.LayoutParams? = null

    private var cCardViewTitle: TextView? = null
    private var cCardViewTitleLP: LinearLayout.LayoutParams? = null

    /**
     * Adapter and popup from the most recent showPopupMenu call. Both are replaced on each call.
     */
    private var itemsAdapter: ArrayAdapter<String>? = null
    private var popup: OptionsPickerPopup? = null

    private var cCardAddView: View? = null
    private var cCardAddViewLP: LinearLayout.LayoutParams? = null

    /**
     * On a delivery at STARTED or later, hides the loading shown by the add card and navigates to
     * the returned child's screen through ChildDirections.
     */
    private fun observeChildSelect(selectResult: Resource<Child>) {
        // Same STARTED gate as observeUserData. The loading dialog is only dismissed when the
        // result is handled here.
        val currentState: Lifecycle.State = lifecycle.currentState
        if (!currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        dismissLoading()
        observeResource(selectResult) {
            val navController = Navigation.findNavController(llUser)
            val action: ChildDirections.Action = ChildDirections.action()
            action.setChildId(it.id)
            navController.navigate(action)
        }
    }


    /**
     * The add card view and its params are inflated only on the first call. The click action is
     * bound again on every call.
     */
    private fun addChildCardAdd(parent: ViewGroup) {
        var cCardView = this.cCardAddView
        if (cCardView == null) {
            val context: Context = requireContext()
            val inflate: View = View.inflate(requireContext(), LayoutRes.itemAddChild, null)
            inflate.isClickable = true
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DateFormatter.dp(130, context)
            )
            cCardAddView = inflate
            cCardAddViewLP = lp
            cCardView = inflate
        }

        val addButton = cCardView.findViewById<View>(ResId.cardLayout)

        // Shows a loading message and then asks the view model to add a child.
        ViewClickBinder.bind(addButton) {
            showLoading("添加宝贝中...")
            userVM.addChild()
        }
        parent.addView(cCardAddView, cCardAddViewLP)
    }


    /**
     * Unlike the other rows, each call inflates a new card and adds it before binding. For
     * example, if user.childId is 5, the card with id 5 is marked selected and opens the child
     * screen directly. A card with id 7 opens the popup menu, and choosing the second item calls
     * setDefaultChild(7).
     */
    private fun addChildCard(container: ViewGroup, user: AppUserData, it: Child) {
        val context: Context = requireContext()
        val view:View  = View.inflate(requireContext(), LayoutRes.itemUserCard, null)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DateFormatter.dp(130, context)
        )
        container.addView(view, lp)

        val cardHolder =
            CardHolder(
                view.findViewById(ResId.cardLayout),
                view.findViewById(ResId.tvName),
                view.findViewById(ResId.sdvAvatar),
                view.findViewById(ResId.tvDesc),
                view.findViewById(ResId.tvState),
                view.findViewById(ResId.viewMark)
            )

        // A blank nickname shows a placeholder name. A missing birthday shows a prompt text
        // instead of a formatted date.
        cardHolder.bind(
            imgUrl = it.avatar,
            userName = if (TextUtils.isEmpty(it.nickname)) "宝贝昵称" else it.nickname!!,
            desc = it.birthday?.let {
                // Inside this let, it is the birthday, not the child.
                DateFormatter.format(it)
            } ?: "完善信息，免费领取体验课",
            isComplete = it.complete,
            isSelected = it.id == user.childId,
            actionOnAvatarClickHandler = {
                AvatarPreviewDialog(context, it.avatar).show()
            }
        ) {
            if (it.id == user.childId) {
                val navController = Navigation.findNavController(view)
                val action: ChildDirections.Action = ChildDirections.action()
                action.setChildId(it.id)
                navController.navigate(action)

            } else {

                // Unselected children get a menu. The first item opens the child's screen, and the
                // second makes that child the default.
                showPopupMenu(ChildMenuItems) { item ->
                    if ("修改信息" == item) {
                        val navController = Navigation.findNavController(view)
                        val action: ChildDirections.Action = ChildDirections.action()
                        action.setChildId(it.id)
                        navController.navigate(action)

                    } else if ("设为当前宝贝" == item) {
                        userVM.setDefaultChild(it.id)
                    }
                }
            }
        }
    }

    /**
     * Creates and styles the title once, with left and top margins; later calls add the cached
     * title again. The params are stored before setMargins runs, but it is the same object, so the
     * stored params include the margins.
     */
    private fun addChildTitle(parent: ViewGroup) {
        val id = cCardViewTitle
        if (id == null) {
            val title = TextView(requireContext())
            cCardViewTitle = title
            title.text = "宝贝信息"
            title.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.titleText))
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            val context: Context = requireContext()
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            cCardViewTitleLP = lp
            lp.setMargins(DateFormatter.dp(20, context), DateFormatter.dp(30, context), 0, 0)
            parent.addView(cCardViewTitle, cCardViewTitleLP)
        } else {
            parent.addView(id, cCardViewTitleLP)
        }

    }

    /**
     * Adds a blank fixed-height view as the last row, created once and reused.
     */
    private fun addSpaceView(parent: LinearLayout) {
        val view = spaceView
        if (view == null) {
            val context: Context = requireContext()
            val view2 = View(context)
            spaceView = view2
            spaceViewLP = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DateFormatter.dp(40, requireContext())
            )
            parent.addView(spaceView, spaceViewLP)

        } else {
            parent.addView(view, spaceViewLP)
        }
    }

    /**
     * The parent card view is created once. Its text, avatar and state are bound again from the
     * given user on every rebuild.
     */
    private fun addParentCard(parent: ViewGroup, user: AppUserData) {
        var pCardView = this.pCardView
        if (pCardView == null) {
            val context: Context = requireContext()
            val inflate: View = View.inflate(requireContext(), LayoutRes.itemUserCard, null)
            this.pCardView = inflate
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DateFormatter.dp(130, context)
            )
            pCardView = inflate
            pCardViewLP = lp
        }
        // The card holder is cached in the view's tag
        val tag =pCardView.tag
        val cardHolder :CardHolder =  if (tag == null) {
            val cardHolder =
                    CardHolder(
                            pCardView.findViewById(ResId.cardLayout),
                            pCardView.findViewById(ResId.tvName),
                            pCardView.findViewById(ResId.sdvAvatar),
                            pCardView.findViewById(ResId.tvDesc),
                            pCardView.findViewById(ResId.tvState),
                            pCardView.findViewById(ResId.viewMark)
                    )
            pCardView.tag = cardHolder
            cardHolder

        } else {
            pCardView.tag as CardHolder
        }
        // An empty URL is used if the user has no avatar URL.
        val  avatar = user.userAvatar ?: ""
        // A blank nickname falls back to a placeholder parent name.
        val userName = if(TextUtils.isEmpty(user.userNickname)) "家长昵称" else user.userNickname!!

        cardHolder.bind(
                imgUrl = avatar,
                userName = userName,
                desc = "手机号：" + user.userPhone,
                isComplete = user.userComplete,
                isSelected = false,
                actionOnAvatarClickHandler = {
                    val ud = userData
                    if (ud != null) {
                        AvatarPreviewDialog(activity!!, ud.userAvatar!!).show()
                    }
                }) {
            // Clicking the parent card navigates to the parent info destination.
            val navController = Navigation.findNavController(this.pCardView!!)
            navController.navigate(ResId.actionParentInfo)
        }

        parent.addView(this.pCardView, pCardViewLP)

    }

    private fun addParentTitle(parent: ViewGroup) {
        val id = pCardViewTitle
        if (id == null) {
            val title = TextView(requireContext())
            pCardViewTitle = title
            title.text = "家长信息"
            title.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.titleText))
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            val context: Context = requireContext()
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            pCardViewTitleLP = lp
            lp.setMargins(DateFormatter.dp(20, context), DateFormatter.dp(30, context), 0, 0)
            parent.addView(pCardViewTitle, pCardViewTitleLP)

        } else {
            parent.addView(id, pCardViewTitleLP)
        }
    }

    /**
     * Does nothing when the fragment is not attached to a context. Otherwise it clears the
     * container and adds the rows in display order. Removing all views first is required before
     * the cached rows can be added again.
     */
    private fun bindUser(user: AppUserData) {
        val ctx = context
        if (ctx == null) {
            return
        }
        llUser.removeAllViews()

        addParentTitle(llUser)

        addParentCard(llUser, user)

        addChildTitle(llUser)

        // Child cards appear in the same order as allChild.
        user.allChild.forEachIndexed { index: Int, it: Child ->
            addChildCard(llUser, user, it)

        }
        // The add card is only shown while fewer than 20 children exist
        if (user.allChild.size < 20) {
            // With 19 children the add card is shown; with 20 it is not.
            addChildCardAdd(llUser)
        }
        addSpaceView(llUser)
    }

    /**
     * Builds a centered popup with dividers whose items come from itemProvider. A click dismisses
     * the popup first and then passes the item to clickHandler as a String. The cast holds because
     * the adapter holds only strings.
     */
    private fun showPopupMenu(
        itemProvider: () -> ArrayList<String>,
        clickHandler: (String) -> Unit
    ) {
        itemsAdapter = null
        popup = null

        // Unlike requireContext(), this throws a NullPointerException when the fragment is
        // detached.
        val context: Context = this.context!!
        val adapter =
            ArrayAdapter<String>(context, LayoutRes.itemPopupText, ResId.tvItem, itemProvider())
        itemsAdapter = adapter

        val pickerPopup = OptionsPickerPopup.build(context).setAdapter(adapter)
            .setDivider(ListDivider())
            .setGravity(Gravity.CENTER)
            .setOnItemClickListener { pickerPopup: OptionsPickerPopup?, item: Any?, view: View?, index: Int ->
                if (pickerPopup != null) {
                    pickerPopup.dismiss()
                    clickHandler(item!!as String)
                }
            }.create()

        popup = pickerPopup
        pickerPopup.show()
    }

    /**
     * On success, stores the data in userData before rebuilding, so the parent avatar click sees
     * the same data that was just bound.
     */
    private fun observeUserData(userResource: Resource<AppUserData>) {
        // Updates that arrive while the fragment is below STARTED are ignored; the first delivery
        // during onStart is handled.
        val currentState: Lifecycle.State = lifecycle.currentState
        if (!currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        observeResource(userResource) { userData ->
            this.userData = userData
            bindUser(userData)
        }

    }

    /**
     * requireActivity() throws if the fragment is not attached. userVM is lateinit, so this must
     * run before onActivityCreated uses it.
     */
    override fun initViewModel() {
        this.userVM = UserViewModel.from(requireActivity())
    }

    override fun logLoadArguments() {
        Logger.e(Log.ERROR, "APP", "onCreateLoadArgumentsData", null)
    }

    /**
     * Clearing the old container detaches the cached rows so they can be added to the newly found
     * llUser.
     */
    override fun initViews() {
        if (this::llUser.isInitialized) {
            llUser.removeAllViews()
        }
        llUser = findView(ResId.llUser) as LinearLayout
    }

    override fun getLayoutId(): Int {
        return LayoutRes.fragmentUserInfo
    }

    /**
     * Both observers are tied to the view lifecycle and are registered before load() is called.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        userVM.userLiveData.observe(viewLifecycleOwner) {
            observeUserData(it)
        }
        userVM.childSelectLiveData.observe(viewLifecycleOwner) {
            observeChildSelect(it)
        }
        userVM.load()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Removes the observers registered in onActivityCreated for the view owner that is going away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        userVM.userLiveData.removeObservers(viewLifecycleOwner)
        userVM.childSelectLiveData.removeObservers(viewLifecycleOwner)
    }



}
