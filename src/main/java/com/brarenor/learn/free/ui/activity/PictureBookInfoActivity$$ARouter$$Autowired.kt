/*
 * Injects route arguments into a PictureBookInfoActivity. It fetches ARouter's
 * SerializationService, casts the target, and reads the "pictureBookId" long extra from the
 * launching intent. When that extra is absent, the field keeps its current value.
 */
package com.brarenor.learn.free.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `PictureBookInfoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService =
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: PictureBookInfoActivity = target as PictureBookInfoActivity
    substitute.pictureBookId = substitute.getIntent().getLongExtra("pictureBookId",
        substitute.pictureBookId)
  }
}
