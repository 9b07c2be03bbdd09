/*
 * Builds web-page addresses for the extension features and opens them through SkipRouterUtil. Each
 * method fills a GkfwtcCommonConfig URL template with String.format, sometimes appends extra query
 * text, and stores the result under "web_url" in a new Bundle. It then routes to either
 * "/mine/web/main" or "/mine/web/extension_share". Routes to extension_share also carry the
 * project uid under "projectId". The object holds no state, so calls can be made in any order.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import android.os.Bundle

import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

object ExtensionRouteUtils {
    /**
     * 跳转拓展(发起表单)
     */
    fun goExtensionInitiate(pageType: Int, projectUid: String) {
        // Arguments are passed by position, so their order here must match the placeholders in
        // EXTENSION_INITIATE.
        val url: String = String.format(GkfwtcCommonConfig.EXTENSION_INITIATE, pageType, projectUid)
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    fun goExtensionInitiate(pageType: Int, projectUid: String, projectType: Int) {
        var url: String = String.format(GkfwtcCommonConfig.EXTENSION_INITIATE, pageType, projectUid)
        // Only project types above 1 add the parameter: projectType 2 gives the formatted URL plus
        // "&projectType=2", while 0 or 1 leave the URL exactly as the two-argument overload builds
        // it.
        if (projectType > 1) {
            url = "$url&projectType=$projectType"
        }
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * 跳转拓展(编辑发起表单)
     */
    fun goExtensionInitiateEdit(pageType: Int, projectUid: String, uid: String) {
        val url: String = String.format(GkfwtcCommonConfig.EXTENSION_INITIATE_EDIT, pageType, projectUid, uid)
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    fun goExtensionInitiateEdit(pageType: Int, projectUid: String, uid: String, projectType: Int) {
        var url: String = String.format(GkfwtcCommonConfig.EXTENSION_INITIATE_EDIT, pageType, projectUid, uid)
        // Same threshold as the create overload: projectType 3 appends "&projectType=3", and 1 or
        // lower changes nothing.
        if (projectType > 1) {
            url = "$url&projectType=$projectType"
        }
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * 跳转拓展(查看发起表单)
     */
    fun goExtensionLookInitiate(pageType: Int, projectUid: String, uid: String, textUid: String, requestUid: String) {
        // Five positional arguments in this order: pageType, projectUid, uid, textUid, requestUid;
        // textUid comes before requestUid here, the reverse of the look-participant methods.
        val url = String.format(GkfwtcCommonConfig.EXTENSION_LOOK_INITIATE, pageType, projectUid, uid, textUid, requestUid)
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }
    fun goExtensionLookInitiate(pageType: Int, projectUid: String, uid: String, textUid: String, requestUid: String, commentUid: String) {
        // commentUid is concatenated after formatting, so the template never sees it; for
        // commentUid "c1" the URL ends in "&commentUid=c1".
        val url = String.format(GkfwtcCommonConfig.EXTENSION_LOOK_INITIATE, pageType, projectUid, uid, textUid, requestUid) + "&commentUid=" + commentUid
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * 跳转拓展(审批/补正/告知)
     */
    fun goExtensionParticipant(pageType: Int, projectUid: String, uid: String, requestUid: String) {
        // pageType 3 selects the relay template; any other value, such as 1 or 2, uses
        // EXTENSION_PARTICIPANT with the same four arguments.
        val url = if (pageType == 3) {
            String.format(GkfwtcCommonConfig.EXTENSION_PARTICIPANT_RELAY, pageType, projectUid, uid, requestUid)
        } else {
            String.format(GkfwtcCommonConfig.EXTENSION_PARTICIPANT, pageType, projectUid, uid, requestUid)
        }
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }
    fun goExtensionParticipant(pageType: Int, projectUid: String, uid: String, requestUid: String, commentUid: String) {
        // The "&commentUid=" suffix is added to the value of the whole if expression, so both the
        // pageType 3 relay URL and the normal participant URL get it.
        val url = if (pageType == 3) {
            String.format(GkfwtcCommonConfig.EXTENSION_PARTICIPANT_RELAY, pageType, projectUid, uid, requestUid)
        } else {
            String.format(GkfwtcCommonConfig.EXTENSION_PARTICIPANT, pageType, projectUid, uid, requestUid)
        }+ "&commentUid=" + commentUid
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * 跳转拓展(查看审批/补正/告知)
     */
    fun goExtensionLookParticipant(pageType: Int, projectUid: String, uid: String, requestUid: String, textUid: String?) {

        // textUid is nullable and is passed to String.format unchecked, after requestUid.
        val url = String.format(GkfwtcCommonConfig.EXTENSION_LOOK_PARTICIPANT, pageType, projectUid, uid, requestUid, textUid)
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    fun goExtensionLookParticipant(pageType: Int, projectUid: String, uid: String, requestUid: String, textUid: String?, commentUid: String) {

        val url = String.format(GkfwtcCommonConfig.EXTENSION_LOOK_PARTICIPANT, pageType, projectUid, uid, requestUid, textUid)+ "&commentUid=" + commentUid
        val bundle = Bundle()
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    fun goExtensionWorkCreate(context: Activity, type: Int, requestCode: Int) {
        // type 1 picks EXTENSION_QZ; every other value, including 0, picks EXTENSION_ZP.
        var url = if (type == 1) {
            GkfwtcCommonConfig.EXTENSION_QZ
        } else {
            GkfwtcCommonConfig.EXTENSION_ZP
        }
        // These constants are not run through String.format; the appSource query is the only
        // addition, so type 1 gives EXTENSION_QZ followed by "?appSource=gkfw".
        url += "?appSource=gkfw"
        val bundle = Bundle()
        bundle.putString("web_url", url)
        // web_title is stored as the Int 0, and only the two work methods set it.
        bundle.putInt("web_title", 0)
        // This route uses SkipRouterUtil.skip with the calling Activity and the caller's
        // requestCode, instead of skipGreen.
        SkipRouterUtil.skip("/mine/web/main", bundle, context, requestCode)
    }

    fun goExtensionWorkEdit(context: Activity, type: Int, id: String?, requestCode: Int) {
        // id becomes a path segment between the base constant and the appSource query; type 2 with
        // id "7" gives EXTENSION_ZP followed by "/7?appSource=gkfw".
        val url = if (type == 1) {
            "${GkfwtcCommonConfig.EXTENSION_QZ}/$id?appSource=gkfw"
        } else {
            "${GkfwtcCommonConfig.EXTENSION_ZP}/$id?appSource=gkfw"
        }
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putInt("web_title", 0)
        SkipRouterUtil.skip("/mine/web/main", bundle, context, requestCode)
    }

    fun goExtensionSignCreate(communityUid: String) {
        val url = String.format(GkfwtcCommonConfig.EXTENSION_SIGN_CREATE, communityUid)
        val bundle = Bundle()
        // communityUid goes both into the formatted URL and under "projectId" for the
        // extension_share route.
        bundle.putString("projectId", communityUid)
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }

    fun goExtensionSignEdit(communityUid: String, signId: String) {
        // communityUid and signId are formatted in that order, and projectId again carries
        // communityUid.
        val url = String.format(GkfwtcCommonConfig.EXTENSION_SIGN_EDIT, communityUid, signId)
        val bundle = Bundle()
        bundle.putString("projectId", communityUid)
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }

    fun goExtensionSignDetail(appletId: String?) {
        val bundle = Bundle()
        // Detail pages route to "/mine/web/main" with no projectId, and appletId is nullable.
        val url = String.format(GkfwtcCommonConfig.EXTENSION_SIGN_DETAIL, appletId)
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }


    fun goExtensionFlowCreate(communityUid: String) {
        // Flow creation mirrors sign creation: communityUid fills URL_FLOW_CREATE and is also the
        // projectId.
        val url = String.format(GkfwtcCommonConfig.URL_FLOW_CREATE, communityUid)
        val bundle = Bundle()
        bundle.putString("projectId", communityUid)
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }

    fun goExtensionFlowEdit(communityUid: String, uid: String) {
        val url = String.format(GkfwtcCommonConfig.URL_FLOW_EDIT, communityUid, uid)
        val bundle = Bundle()
        bundle.putString("projectId", communityUid)
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }

    fun goExtensionFlowDetail(appletId: String?) {
        val bundle = Bundle()
        val url = String.format(GkfwtcCommonConfig.EXTENSION_FLOW_DETAIL, appletId)
        bundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }


    /**
     * 跳转拓展(评分)
     */
    fun goExtensionScoringCreate(projectUid: String?, projectType: String?) {
        val bundle = Bundle()
        bundle.putString("projectId", projectUid)
        // projectUid and projectType are nullable strings, formatted in that order; projectUid is
        // also the projectId.
        bundle.putString("web_url", String.format(GkfwtcCommonConfig.URL_SCORING_CREATE, projectUid, projectType))
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }

    /**
     * 跳转拓展(编辑评分模板)
     */
    fun goExtensionScoringEdit(projectUid: String?, projectType: String?, templateUid: String) {
        val bundle = Bundle()
        bundle.putString("projectId", projectUid)
        // templateUid is the third argument, after projectUid and projectType.
        bundle.putString("web_url", String.format(GkfwtcCommonConfig.URL_SCORING_EDIT, projectUid, projectType, templateUid))
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }

    /**
     * 跳转拓展(评分多人打分【考评文】)
     */
    fun goExtensionScoreExaminee(projectUid: String?, templateUid: String?, targetUid: String?) {
        val bundle = Bundle()
        bundle.putString("projectId", projectUid)
        // The URL receives targetUid then templateUid, the reverse of the parameter order;
        // projectUid appears only under "projectId" and not in the URL.
        bundle.putString("web_url", String.format(GkfwtcCommonConfig.EXTENSION_SCORE_EXAMINEE, targetUid, templateUid))
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }

    /**
     * 跳转拓展(评分多人打分【考评官】)
     */
    fun goExtensionScoreAppraiser(templateUid: String?, headUid: String?, projectUid: String?, projectType: Int, isCreater: Int) {
        val bundle = Bundle()
        bundle.putString("projectId", projectUid)
        // Five arguments in parameter order; projectType and isCreater are Ints here, unlike the
        // String projectType of the scoring create and edit methods.
        bundle.putString("web_url", String.format(GkfwtcCommonConfig.EXTENSION_SCORE_APPRAISER, templateUid, headUid, projectUid, projectType, isCreater))
        SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
    }
}
