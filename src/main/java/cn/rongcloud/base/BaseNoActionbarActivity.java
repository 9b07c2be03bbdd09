package cn.rongcloud.base;

/**
 * Base screen without the kit's action bar, for the contact, group and picker modules.
 */
public class BaseNoActionbarActivity extends cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity {
}
