package cn.rongcloud.base;

/**
 * Base screen of the contact, group and picker modules: the chat kit's screen base with its action
 * bar (BaseActivity.ActionBar, onCreateActionBar, onOptionClick, onBackClick) and loading dialog.
 */
public class BaseActivity extends cn.rongcloud.rce.kit.ui.BaseActivity {
}
