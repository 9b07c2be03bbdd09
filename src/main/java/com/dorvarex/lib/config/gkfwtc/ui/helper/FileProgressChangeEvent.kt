package com.dorvarex.lib.config.gkfwtc.ui.helper

import com.dorvarex.lib.config.gkfwtc.mvp.bean.FileProgressBean

/**
 * Posted when the reader of a work's document has moved on, with how far it got.
 */
class FileProgressChangeEvent(val fileProgressBean: FileProgressBean)
