/*
 * Constants for the requestCode values used when choosing an image or taking a photo, one per
 * photo slot, such as ID card front and back, certificates, licence and face photo. Each value
 * from 306 to 330 is used exactly once, so a result handler can tell the slots apart by code
 * alone.
 */
package cn.rongcloud.rce.kit.agk;

public interface GkPicSelectAndCamreConfig {
    /**
     * 更新语音回复内容时，选择图片或拍照的requestCode
     */
    int LSHJ_UPDATE_LSH = 306;
    int LSHJ_UPDATE_JSIDCARDZM = 308;
    int LSHJ_UPDATE_JSIDCARDFM = 309;
    /**
     * 律师认证时，获取姓名正反面照片资源
     */
    int LSRZ_UPDATE_AuthenticationIDCardZm = 310;
    int LSRZ_UPDATE_AuthenticationIDCardFm = 311;

    /**
     * 个人法官认证的照片
     */
    int LSRZ_UPDATE_AuthenticationLawyerZm = 312;
    int LSRZ_UPDATE_AuthenticationLawyerFm = 313;
    /**
     * 法律援助时，编辑诉求描述信息页面添加照片的requestCode
     */
    int LSHJ_UPDATE_JSWTS = 314;
    /**
     * 法律援助时，编辑律师认证个人信息页面添加照片的requestCode
     */
    int LSRZ_UPDATE_LawyerFaceURL = 315;
    /**
     * 编辑律师认证个人信息页面，更换身份证正反面资源时，获取资源requestCode
     */
    int LSRZ_EDITDATA_AuthenticationLawyerZm = 316;
    int LSRZ_EDITDATA_AuthenticationLawyerFm = 317;

    /**
     * 医生认证
     */
    int YSRZ_UPDATE_DOCTORFaceURL = 318;
    int YSRZ_UPDATE_DOCTORZYZPositiveURL = 319;
    int YSRZ_UPDATE_DOCTORZYZBackURL = 320;
    int YSRZ_UPDATE_DOCTORZGZPositiveURL = 321;
    int YSRZ_UPDATE_DOCTORZGZBackURL = 322;

    /**
     * 律师认证 - 选择营业执照
     */
    int LSRZ_UPDATE_BusinessLicenseURL = 323;


    /**
     * 律师加急服务
     */
    /**
     * 律师资源页面选择律师白封面，requestCode
     */
    int LSHJ_UPDATE_LSZYZ = 324;
    int LSHJ_UPDATE_LSSFZZM = 325;
    int LSHJ_UPDATE_LSSFZFM = 326;

    /**
     * 普通律师加急服务使用
     */
    int LSHJ_UPDATE_PTLSZYZ = 327;
    int LSHJ_UPDATE_PTLSSFZZM = 328;
    int LSHJ_UPDATE_PTLSSFZFM = 329;
    int LSHJ_UPDATE_PTLSLSH = 330;

    /**
     * 修改诉求描述信息相关
     */
    int LSHJ_UPDATE_JSYXFGXZM = 307;
}
