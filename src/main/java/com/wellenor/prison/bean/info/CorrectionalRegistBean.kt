package com.wellenor.prison.bean.info

/**
 * 社区矫正人员登记: the person (name, sex, birthday, id number, phone, account), where they live and
 * report (addressList), the jurisdiction code, and the uploaded pictures (attachmentFileList:
 * type 1 id card front, 2 back, 3 face).
 */
class CorrectionalRegistBean {
    var username: String? = null
    var realName: String? = null
    var sex: String? = null
    var birthday: String? = null
    var uuid: String? = null
    var phone: String? = null
    var address: String? = null
    var livingPlace: String? = null
    var jurisdiction: String? = null
    /**
     * Both lists are fixed vals filled in place; they start empty, so a register without places or
     * pictures carries empty lists.
     */
    val addressList: MutableList<Address> = mutableListOf()
    val attachmentFileList: MutableList<AttachmentFile> = mutableListOf()

    /** A reporting place picked on the map */
    class Address {
        var addressSummary: String? = null
        var addressDetail: String? = null
        var city: String? = null
        var cityCode: String? = null
        var area: String? = null
        var lat: String? = null
        var lng: String? = null
    }

    /** An uploaded picture: its kind and the file's uuid on the server */
    class AttachmentFile {
        /**
         * Only 1, 2 or 3, as listed in the class comment.
         */
        var type: Int? = null
        var fileUuid: String? = null
    }
}
