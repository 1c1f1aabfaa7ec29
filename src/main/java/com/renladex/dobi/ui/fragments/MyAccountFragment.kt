/*
 * Runs the my-account screen. It wires the view model through a Dagger component, handles taps on
 * the head image, and listens on an event bus for login and photo-choice events. A tap opens a
 * two-option photo popup when the stored user is logged in, and starts the login screen otherwise.
 * A chosen photo arrives as a PhotoChooseEvent and is uploaded as Base64. When that upload reports
 * a status of 1, the head image and nickname are fetched again and copied into the view model and
 * GreenDaoHelper.currentUser. Resuming and becoming visible both resync the login flag and the
 * asset text from the stored user.
 */
package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import com.zenrofen.base.binding.command.ValueCallback
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.messageEvent.LoginEvent
import com.renladex.data.messageEvent.PhotoChooseEvent
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.component.DaggerMyAccountComponent
import com.renladex.dobi.databinding.FragmentMyAccountBinding
import com.renladex.dobi.model.viewModel.MyAccountViewModel
import com.renladex.dobi.module.ResourcesModule
import com.renladex.dobi.ui.activities.LoginActivity
import com.renladex.dobi.ui.controls.popup.BottomOperationPopup
import com.renladex.dobi.ui.controls.popup.PopupBase
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup
import com.renladex.dobi.ui.controls.popup.showLoadingPopup
import com.renladex.dobi.utils.Base64Utils
import com.renladex.dobi.utils.ToastUtils2
import com.renladex.dobi.utils.observeNonNull

class MyAccountFragment : BaseFragment<FragmentMyAccountBinding, MyAccountViewModel>(R.layout.fragment_my_account) {


    override fun isStatusBarEnabled(): Boolean = false

    override fun isFitsSystemWindows(): Boolean = false

    /**
     * The popup is built lazily on first tap, so ctx and resources are read only then. The label
     * array and the two interceptors are passed in the same order: take a photo first, pick a
     * photo second. Both options request a 300 by 300 crop.
     */
    private val chooseHeadImg by lazy {
        BottomOperationPopup(ctx).apply {
            setOperations(
                    resources.getStringArray(R.array.ChooseImgLabels),
                    arrayOf(object : PopupBase.DismissInterceptor() {
                        // PhotoFragment is shown from onDismissed. fragmentManager!! throws if the
                        // fragment has been detached by then.
                        override fun onDismissed() {
                            //拍照
                            PhotoFragment.showCapture(fragmentManager!!, cropEnabled = true, cropWidth = 300, cropHeight = 300)
                        }
                    }, object : PopupBase.DismissInterceptor() {
                        override fun onDismissed() {
                            //选照片
                            PhotoFragment.showCrop(fragmentManager!!, cropEnabled = true, cropWidth = 300, cropHeight = 300)
                        }
                    }))
        }
    }

    override fun initData() {
        super.initData()
        // The component injects into the view model, not the fragment, so the view model's
        // dependencies exist before any observer below calls into it.
        DaggerMyAccountComponent.builder()
                .resourcesModule(ResourcesModule(ctx))
                .build().inject(this.viewModel)

        this.viewModel.isAssetShow.observeNonNull(this) {
            // The eye's choice is kept on the user, so the next start shows the total as left.
            GreenDaoHelper.currentUser.isAssetShow = it
            // The flag is saved before updateAssetText runs, so the text is built from the new
            // choice.
            GreenDaoHelper.saveCurrentUser()
            viewModel.updateAssetText()
        }

        viewModel.UserHeadCommand.setCallback(object : ValueCallback<Any> {
            override fun accept(value: Any) {
                // Login state is read from the stored user at tap time, and the value passed to
                // the command is ignored.
                if (GreenDaoHelper.currentUser.isLogin) {
                    //如果是登录状态
                    chooseHeadImg.show()
                } else {
                    //跳转至登录界面
                    IntentRouter.startActivity(context!!, LoginActivity::class.java)
                }
            }
        })


        // Each subscription uses the event class name for both key arguments and binds to this
        // fragment as lifecycle owner.
        LiveDataEventBus.getLiveData<LoginEvent>(this, LoginEvent::class.java.name, LoginEvent::class.java.name, false)
                .observe(this, LoginEventObserver(sticky = false, ownerAt = this, fragment = this))

        LiveDataEventBus.getLiveData<PhotoChooseEvent>(this, PhotoChooseEvent::class.java.name, PhotoChooseEvent::class.java.name, false)
                .observe(this, PhotoChooseHeadUploader(sticky = false, ownerAt = this, fragment = this))

    }

    //更新头像的广播接收者
    class HeadImgUploadObserver<T> : Observer<T> {
        /**
         * This must be assigned before the first onChanged call, or reading it throws.
         */
        lateinit var fragment: MyAccountFragment
        override fun onChanged(t: T?) {
            if (t == null) return

            // If any other type is delivered, the cast throws ClassCastException.
            val event = t as PhotoChooseEvent

            // If the file is missing, the handler returns before any loading popup is shown.
            if (!event.choosePhotoFile.exists()) return

            fragment.resources.getString(R.string.loading).showLoadingPopup()

            val base64 = Base64Utils.encode(event.choosePhotoFile.path)
            // checkSuccess passes only when the top-level "status" is the integer 1. A status of 0
            // or a missing status makes isSuccess false, so onSuccess shows errMsg or the generic
            // error text instead.
            DataRepo.updateHeadImg(base64, CommonResponseCallback.responseCallback<Any>(checkSuccess = {
                val status = getPropertyInJson<Int>("status") as Int?
                status != null && status == 1
            }, onStart = {
                fragment.viewModel.UserHeadCommand.setExecuting(true)
            }, onError = {
                ToastUtils2.show(fragment.getString(R.string.error_message))
            }, onFinished = { data ->
                hideLoadingPopup()
                fragment.viewModel.UserHeadCommand.setExecuting(false)
            }, onSuccess = { data ->
                if (isSuccess()) {
                    // This follow-up request's own onFinished also hides the loading popup and
                    // clears the command's executing flag.
                    DataRepo.getUserHeadAndNickname(CommonResponseCallback.responseCallback<Any>(onFinished = { data ->
                        hideLoadingPopup()
                        fragment.viewModel.UserHeadCommand.setExecuting(false)
                    }, onSuccess = { data ->
                        val url = getPropertyInJson<String>("url", "data") as String?

                        if (url != null) {
                            // The url is read from "url" inside "data". A null url leaves the
                            // current image in place.
                            fragment.viewModel.userImg.set(url)
                            GreenDaoHelper.currentUser.headImg = url
                        }

                        val nickname = getPropertyInJson<String>("nickname", "data") as String?

                        if (nickname != null) {
                            // The nickname goes only to the stored user, not to editNickname.
                            // Unlike the eye flag above, saveCurrentUser is not called after these
                            // changes.
                            GreenDaoHelper.currentUser.nickName = nickname
                        }
                    }))
                } else {
                    ToastUtils2.show(errMsg ?: fragment.getString(R.string.error_message))
                }

            }))

        }
    }

    override fun onResume() {
        super.onResume()
        // The login flag is refreshed from the stored user here, since a login may have finished
        // while the screen was in the background.
        viewModel.isUserLogin.set(GreenDaoHelper.currentUser.isLogin)

        viewModel.updateAssetText()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The fields are refreshed only when the hint turns on while the fragment is already
        // visible. The super call comes afterwards in either case.
        if (isVisibleToUser && isVisible) {
            viewModel.isUserLogin.set(GreenDaoHelper.currentUser.isLogin)

            viewModel.updateAssetText()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    //登录状态的接收者
    class LoginEventObserver<T>(private val sticky: Boolean, private val ownerAt: LifecycleOwner, private val fragment: MyAccountFragment) : Observer<T> {

        override fun onChanged(t: T?) {
            if (t == null) return
            // Only isLogin is taken from the event. The nickname and head image below are read
            // from the stored user when the event arrives.
            val event = t as LoginEvent
            fragment.viewModel.isUserLogin.set(event.isLogin)
            fragment.viewModel.editNickname.set(GreenDaoHelper.currentUser.nickName)
            fragment.viewModel.userImg.set(GreenDaoHelper.currentUser.headImg)

            // Data is loaded only on login. On logout the fields above are still overwritten, and
            // the asset text is still rebuilt.
            if (event.isLogin) {
                fragment.viewModel.loadData()
            }

            fragment.viewModel.updateAssetText()
        }
    }

    //选择照片后上传头像的接收者
    class PhotoChooseHeadUploader<T>(private val sticky: Boolean, private val ownerAt: LifecycleOwner, private val fragment: MyAccountFragment) : Observer<T> {
        /**
         * Follows the same steps as HeadImgUploadObserver, but receives the fragment through the
         * constructor instead of a lateinit field.
         */
        override fun onChanged(t: T?) {

            if (t == null) return

            val event = t as PhotoChooseEvent

            if (!event.choosePhotoFile.exists()) return

            // The popup shown here is hidden in both onFinished callbacks below.
            fragment.resources.getString(R.string.loading).showLoadingPopup()

            val base64 = Base64Utils.encode(event.choosePhotoFile.path)
            // Success requires "status" to equal 1, exactly as in the other upload handler.
            DataRepo.updateHeadImg(base64, CommonResponseCallback.responseCallback<Any>(checkSuccess = {
                val status = getPropertyInJson<Int>("status") as Int?
                status != null && status == 1
            }, onStart = {
                fragment.viewModel.UserHeadCommand.setExecuting(true)
            }, onError = {
                ToastUtils2.show(fragment.getString(R.string.error_message))
            }, onFinished = { data ->
                hideLoadingPopup()
                fragment.viewModel.UserHeadCommand.setExecuting(false)
            }, onSuccess = { data ->
                if (isSuccess()) {
                    // The head image and nickname are fetched again after a good upload so the
                    // screen shows the server's values.
                    DataRepo.getUserHeadAndNickname(CommonResponseCallback.responseCallback<Any>(onFinished = { data ->
                        hideLoadingPopup()
                        fragment.viewModel.UserHeadCommand.setExecuting(false)
                    }, onSuccess = { data ->
                        val url = getPropertyInJson<String>("url", "data") as String?

                        if (url != null) {
                            fragment.viewModel.userImg.set(url)
                            // The view model and the stored user both receive the new url. A
                            // missing url changes neither.
                            GreenDaoHelper.currentUser.headImg = url
                        }

                        val nickname = getPropertyInJson<String>("nickname", "data") as String?

                        if (nickname != null) {
                            GreenDaoHelper.currentUser.nickName = nickname
                        }
                    }))
                } else {
                    // errMsg is shown when present, with the generic error string as a fallback.
                    ToastUtils2.show(errMsg ?: fragment.getString(R.string.error_message))
                }

            }))

        }

    }


}
