package com.gk.lib.pay.share.wx

import androidx.core.content.FileProvider

/**
 * 分享文件类型的时候需要文件共享FileProvider
 */
class WeChatShareProvider: FileProvider()
