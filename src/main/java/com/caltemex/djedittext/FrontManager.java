/*
 * Walks three fixed system font directories, logs each one, and runs a new TTFParser over every
 * entry in the directories that exist. The map it builds is returned, or null when the map has no
 * entries, so callers must check for null.
 */
package com.caltemex.djedittext;

import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class FrontManager {
	/**
     * 遍历系统字体目录并解析其中的字体文件
     */
    public static HashMap<String,String> enunerateFonts() {
    	
    	String[] systemFontPaths=new String[]{
    		"/system/fonts",

    		"/system/font",
    		
    		"/data/fonts"
};
        HashMap<String,String> fl=new HashMap<String,String>();
        for(String fp:systemFontPaths){
        	Log.d("caltemex", "-----------fontdir="+fp);
        	File fd=new File(fp);
        	if(fd.exists()){
        		File[] ffs=fd.listFiles();
        		if(ffs!=null){
        			for(File ff:ffs){
        				TTFParser ttfp=new TTFParser();
        				ttfp.parse(ff.getAbsolutePath());
        			}
        		}
        	}
        }
        return fl.isEmpty() ? null : fl;
    }
}
