/*
 * Supplies fixed addresses for the business API, the correction service, images, H5 pages, finance
 * and face recognition, plus the meeting-notice H5 page built on the platform host. Most getters
 * choose between a QA address and an external address by comparing getDomainName() with the QA
 * host using string equality. Because getDomainName() returns the production host, each of those
 * getters currently yields its external branch.
 */
package com.wellenor.prison.api

object ApiConfig {

    /**业务接口地址*/
    fun getBaseUrl():String{
        // Both branches append /ywgk-app/, so the result always ends in a slash, as Retrofit needs
        // for the relative paths in AuthApi.
        if (getDomainName().equals("http://qa-main-api.example")){
            // 内网环境
            return getDomainName().plus("/ywgk-app/")
        }else{
            // 外网环境
            return getDomainName().plus("/ywgk-app/")
        }
    }

    fun getCorrectionBaseUrl():String{
        if (getDomainName().equals("http://qa-main-api.example")){
            // 内网环境
            return "http://qa-correction-api.example"
        }else{
            // 外网环境
            return "https://correction-api.example"
        }
    }

    fun getImageBaseUrl():String{
        if (getDomainName().equals("http://qa-main-api.example")){
            // 内网环境
            return "http://qa-image-api.example/"
        }else{
            // 外网环境
            return "https://image-api.example/"
        }
    }

    /**h5页面前缀*/
    fun getEMallHostUrl():String{
        if (getDomainName().equals("http://qa-main-api.example")){
            return "http://qa-image-api.example/"
        }else{
            return "https://image-api.example/"
        }
    }

    /**h5页面前缀finance*/
    fun getBaseFinanceUrl():String{
        if (getDomainName().equals("http://qa-main-api.example")){
            return "http://qa-finance-api.example/"
        }else{
            return "https://finance-api.example/"
        }
    }

    /**h5页面前缀platform*/
    private fun getPlatformWebViewDomain():String{
        if (getDomainName().equals("http://qa-main-api.example")){
            return "http://qa-main-api.example"
        }else{
            return "https://main-api.example"
        }
    }
    /**会见通知详情页 - html展示*/
    fun getMeetingNotificationDetail():String{
        // Builds on getPlatformWebViewDomain, so it follows the same QA/external switch, then
        // appends an H5 hash route for the detail page.
        return getPlatformWebViewDomain().plus("/h5/#/meeting-notification/detail")
    }

    /**dev环境基础配置*/
    fun getDevUrl():String{
        return "http://192.168.0.188:8022/"
    }

    /**基础配置*/
    fun getDomainName():String{
        return "https://main-api.example"

    }

    /**人脸识别服务地址*/
    fun getFaceUrl():String{
        return "https://face-api.example"
    }
}
