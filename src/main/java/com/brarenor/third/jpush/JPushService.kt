package com.brarenor.third.jpush

import cn.jpush.android.service.JCommonService

/**
 *@description: 极光推送服务
 */
class JPushService : JCommonService()
