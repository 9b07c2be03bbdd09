/*
 * Declares integer constants in three ranges (1001–1004, 2001–2011 and 3001–3003) and four string
 * keys. Every integer is distinct, so any one of them can identify a single case, and the string
 * keys can name values passed between input screens.
 */
package com.dorvarex.lib.config.gkfwtc.utils

const val SPLASH_NET_NUM_GET_AD = 1001

const val SPLASH_NET_NUM_REFRESH_TOKEN = 1002

const val TABLE_SERVICE_HOME_NET_NUM_GET_AD = 1003

const val SPLASH_NET_NUM_GET_THIRD_AD_CONFIG = 1004

/**
 * The 2001–2011 range is contiguous, and each value belongs to exactly one of these names.
 */
const val INPUT_NET_NUM_REGISTERED_PHONE = 2001
const val INPUT_NET_NUM_GET_VALUE_CODE = 2002
const val INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE = 2003
const val INPUT_NET_NUM_CHECK_PHONE_CODE = 2004
const val INPUT_NET_NUM_LOGIN_WITH_PASSWORD = 2005
const val INPUT_NET_NUM_LOGIN_WITH_CODE = 2006
const val INPUT_NET_NUM_CHANGE_PWD = 2007
const val INPUT_NET_NUM_GET_USER_INFO = 2008
const val INPUT_NET_NUM_CHECK_PHONE_USER = 2009
const val INPUT_NET_NUM_ACCOUNT_BY_USERNAME = 2010
const val INPUT_NET_NUM_CHECK_PHONE = 2011

// 注册错误编码
const val INPUT_NET_NUM_FAIL_REGISTERED_NOT = 3001 // 该手机号未注册
const val INPUT_NET_NUM_FAIL_REGISTERED_EXISTED = 3002 // 该手机号已存在
const val INPUT_NET_NUM_FAIL_REGISTERED_VALID = 3003

// 输入界面流程传递的通用参数值
const val INPUT_TRANCE_PARAM_CODE_KEY = "input_code"
/**
 * Each key is a distinct string, so the values stored under them do not overwrite one another.
 */
const val INPUT_TRANCE_PARAM_CODE_TYPE = "input_code_type"
const val INPUT_TRANCE_PARAM_PHONE_KEY = "input_phone"
const val INPUT_TRANCE_PARAM_PHONE_TAG_KEY = "input_phone_tag"
