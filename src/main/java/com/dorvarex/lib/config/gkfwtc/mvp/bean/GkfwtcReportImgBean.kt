package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * One tile of the report's picture grid: [type] 0 a picture, 1 the add tile; [id] tells pictures
 * apart; [localPath] the file on the device, [remoteUrl] the address once uploaded; [state] 0
 * not sent yet, 1 uploaded, -1 upload failed.
 */
class GkfwtcReportImgBean : Serializable {
    var id: String? = null
    var type: Int = 0
    var localPath: String? = null
    var remoteUrl: String? = null
    /**
     * Only tiles at state 1 have a remoteUrl to submit; those at 0 or -1 still need an upload.
     */
    var state: Int = 0
}
