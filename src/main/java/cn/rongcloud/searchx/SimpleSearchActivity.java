/*
 * Search screen for one module chosen at launch. The module's class name travels in the intent and
 * is instantiated by reflection when the base activity asks for the module.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 简化模块搜索Activity
 */
public class SimpleSearchActivity extends BaseSearchActivity{
    private String searchableClazz;

    public static void startSearchActivity(Context context, Class<? extends SearchableModule> searchableModuleClazz){
        startSearchActivity(context, searchableModuleClazz, null);
    }

    public static void startSearchActivity(Context context, Class<? extends SearchableModule> searchableModuleClazz, String searchKeyword){
        Intent intent = new Intent(context, SimpleSearchActivity.class);
        // Only the class name is passed, so the module class needs a public no-argument
        // constructor. The keyword extra may be null when the two-argument overload is used.
        intent.putExtra("searchableClazz", searchableModuleClazz.getName());
        intent.putExtra("keyword", searchKeyword);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // 需在父类 onCreate 之前读取，父类初始化时会解析搜索模块
        searchableClazz = getIntent().getStringExtra("searchableClazz");
        super.onCreate(savedInstanceState);
    }

    /**
     * An empty class name throws at once. A reflection failure is printed and then also ends in
     * IllegalStateException, so this method never returns null.
     */
    @Override public SearchableModule onResolveSearchableModule() {
        SearchableModule searchableModule = null;
        if(!TextUtils.isEmpty(searchableClazz)){
            try {
                searchableModule =  (SearchableModule) Class.forName(searchableClazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalStateException("searchableClazz must not be null");
        }
        if(searchableModule == null){
            throw new IllegalStateException("onResolveSearchModule failed");
        }
        return searchableModule;
    }

}
