/*
 * Keeps two static lists of font name and path pairs shared by all callers. One list is filled
 * when the class loads, by scanning a font directory for .ttf files and reading each font's name
 * through TTFParser. The other is set by callers from a name-to-path map. Lookups search the
 * scanned list before the configured one, and setFontDir rescans when the directory changes.
 */
package com.caltemex.djedittext;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 存放字体库信息类
 * 字体库地址从：/sdcard/caltemex/fonts中获取
 */
public class DJFont {
	private static String FONT_DIR=Environment.getExternalStorageDirectory()+File.separator+"caltemex"+File.separator+"fonts";
	private static List<FontBean> defFontlist=new ArrayList<FontBean>();
	private static List<FontBean> configFontlist=new ArrayList<FontBean>();
	static{
		Log.d("caltemex", "FONT_DIR="+FONT_DIR);
		initFontList();
		
	}
	/*
	 * 根据字体名称获得字体库全路径
	 */
	public static String getFontPath(String fontName){
		// Matching is by substring, and the first hit ends the search. Asking for "Hei" returns
		// the path of a font named "SimHei" if that file still exists, or null if it is gone,
		// without trying later entries.
		if(defFontlist.size()>0){
			for(FontBean fb:defFontlist){
				if(fb.getFontName().contains(fontName)){
					File f=new File(fb.getFontPath());
					if(f.exists()){
						return fb.getFontPath();
					}else{
						return null;
					}
				}
			}
		}
		if(configFontlist.size()>0){
			for(FontBean fb:configFontlist){
				if(fb.getFontName().contains(fontName)){
					File f=new File(fb.getFontPath());
					if(f.exists()){
						return fb.getFontPath();
					}else{
						return null;
					}
				}
			}
		}
		
		return null;
	}
	/*
	 * 添加指定配置字库信息
	 */
	public static void addConfigFont(Map<String,String> fl){
		// Each call replaces the previous configured list rather than adding to it, and only paths
		// ending in .ttf or .TTF are kept.
		configFontlist.clear();
		if(fl!=null&&fl.size()>0){
			for(String fn:fl.keySet()){
				String fp=fl.get(fn);
				if(fp.endsWith(".ttf")||fp.endsWith(".TTF")){
					FontBean fb=new FontBean(fn, fp);
					configFontlist.add(fb);
				}
			}
		}
	}
	/*
	 * 初始化字体库列表
	 * 从指定目录中获取所有字体信息
	 * 
	 */
	public static void initFontList(){
		defFontlist.clear();
		File fd=new File(FONT_DIR);
		if(fd.exists()&&fd.isDirectory()){
			File[] ffs=fd.listFiles();
			if(ffs!=null&&ffs.length>0){
				TTFParser ttfp=new TTFParser();
				for(File f:ffs){
					String pf=f.getAbsolutePath();
					if(f.isFile()&&(pf.endsWith(".ttf")||pf.endsWith(".TTF"))){
						ttfp.parse(f.getAbsolutePath());
						String ff=ttfp.getFontName();
						// Names that the parser leaves empty or as the text "null" are skipped.
						if(!TextUtils.isEmpty(ff)&&!"null".equalsIgnoreCase(ff)){
							FontBean fb=new FontBean(ff, f.getAbsolutePath());
							defFontlist.add(fb);
						}
						
					}
				}
				
			}else{
				// 目录为空时不打印字体列表
				return;
			}
			
		}
		//测试
		toprint();
	}
	
	public static String getFontDir(){
		return FONT_DIR;
	}
	
	public static void setFontDir(String dir){
		if(!FONT_DIR.equals(dir)){
			FONT_DIR=dir;
			initFontList();
		}
	}
	
	public static void toprint(){
		Log.d("caltemex", "---------configFontlist="+configFontlist.size());
		for(FontBean fb:configFontlist){
			Log.d("caltemex", fb.toString());
		}
		Log.d("caltemex", "---------defFontlist="+defFontlist.size());
		for(FontBean fb:defFontlist){
			Log.d("caltemex", fb.toString());
		}
	}
	
	

}
