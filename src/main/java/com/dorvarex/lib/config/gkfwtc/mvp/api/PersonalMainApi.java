package com.dorvarex.lib.config.gkfwtc.mvp.api;

/**
 * <pre>
 * @Describe 个人主页服务Api
 * </pre>
 */
interface PersonalMainApi {

}
