package cn.rongcloud.rce.kit.agk.provider;

import androidx.core.content.FileProvider;

/**
 * 本类用于适配GK机制，定义FileProvider属性
 */

public class GkCompatibleProvider extends FileProvider {
}
