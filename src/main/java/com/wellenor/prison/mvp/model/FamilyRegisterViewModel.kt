/*
 * Holds the state of the family-registration flow in an AndroidX ViewModel, so the values outlive
 * configuration changes of the owning screen. It has only plain mutable properties and no logic.
 * These cover the chosen jail, the identity-card face-check flag, local image files and their
 * image URLs, prisoner and relation details, and record identifiers. Whoever reads or writes them
 * decides their order and meaning.
 */
package com.wellenor.prison.mvp.model

import androidx.lifecycle.ViewModel
import java.io.File
import java.util.ArrayList

class FamilyRegisterViewModel : ViewModel() {
    var mJailId: String? = null

    var mJailName: String? = null

    var idCardDetectSuc = false //身份证人脸识别成功

    /**
     * The image slots are two identity-card sides, six phone-evidence, six relation-evidence and
     * two other-evidence files, each null until set.
     */
    var idFrontFile: File? = null
    var idBackFile: File? = null
    var phoneEvidenceFile1: File? = null
    var phoneEvidenceFile2: File? = null
    var phoneEvidenceFile3: File? = null
    var phoneEvidenceFile4: File? = null
    var phoneEvidenceFile5: File? = null
    var phoneEvidenceFile6: File? = null
    var relationEvidenceFile1: File? = null
    var relationEvidenceFile2: File? = null
    var relationEvidenceFile3: File? = null
    var relationEvidenceFile4: File? = null
    var relationEvidenceFile5: File? = null
    var relationEvidenceFile6: File? = null
    var otherEvidenceFile1: File? = null
    var otherEvidenceFile2: File? = null

    var regId: String? = null

    //待上传/已上传图片url
    var idFrontUrl: String? = null
    /**
     * Each URL field matches a File slot above by name, but nothing in this class keeps a file and
     * its URL in step.
     */
    var idBackUrl: String? = null
    var phoneEvidenceUrl1: String? = null
    var phoneEvidenceUrl2: String? = null
    var phoneEvidenceUrl3: String? = null
    var phoneEvidenceUrl4: String? = null
    var phoneEvidenceUrl5: String? = null
    var phoneEvidenceUrl6: String? = null
    var relationEvidenceUrl1: String? = null
    var relationEvidenceUrl2: String? = null
    var relationEvidenceUrl3: String? = null
    var relationEvidenceUrl4: String? = null
    var relationEvidenceUrl5: String? = null
    var relationEvidenceUrl6: String? = null
    var otherEvidenceUrl1: String? = null
    var otherEvidenceUrl2: String? = null
    //头像路径
    var avatarUrl: String? = null

    var mPrisonerName: String? = null
    var mPrisonerNumber: String? = null
    var mProvince: String? = null
    var mCity: String? = null
    var mAddress: String? = null
    var mRelation: String? = null
    /**
     * It starts as an empty list rather than null, so readers can iterate it without a null check,
     * and it can be replaced only as a whole list.
     */
    var mRelationList: List<String> = ArrayList()

    var id: String? = null
    var name: String? = null
    var gender: String? = null        //性别
    var idExpiryDate: String? = null  //证件有效期
    var uuid: String? = null          //证件照
    /**
     * This is the only identity field held as an Int rather than a String.
     */
    var domicile: Int? = null  //户籍所在地
    var prisonerId: String? = null    //犯人id
    var familyId: String? = null      //家属关系id


}
