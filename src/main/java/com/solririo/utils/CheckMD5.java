package com.solririo.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds one MD5 over every file under a directory, and removes cache entries by name.
 */
public class CheckMD5 {

    /**
     * The list is static and shared, so doMd5ByDir is not safe to run from two threads at once.
     */
    private static ArrayList<String> fileList = new ArrayList<String>(10);

    public static String doMd5ByDir(String path){
        // Cleared first so files from an earlier call are not counted again.
        fileList.clear();
        String MD5Val = "";
        File dirFile = new File(path);
        // A missing path returns "" instead of a hash.
        if (!dirFile.exists()) {
            return MD5Val;
        }
        /*递归查找该路径下所有文件*/
        SearchFile(dirFile.listFiles(),path);
        /*根据路径排序，确保每次计算MD5值都按相同顺序读取文件*/
        Collections.sort(fileList,new Realize_Comparator());
        String MD5ValAll = "";
        for(int i=0;i<fileList.size();i++){
            // Entries were stored with the path prefix removed, so the prefix is added back to
            // open the file.
            String filePath = path+fileList.get(i);
            File file = new File(filePath);
            try {
                String MD5ValSingle = MD5Util.getFileMD5String(file);
                // Files that hash to "" are skipped and add nothing to the result.
                if (!MD5ValSingle.equals("")){
                    MD5ValAll+=MD5ValSingle;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A file that cannot be read gives no hash rather than one without it.
                return MD5Val;
            }
        }
        String md5Val = "";
        // Compares references, not contents; it works here because MD5ValAll stays the same
        // literal until something is appended.
        if (MD5ValAll!=""){
            md5Val = MD5Util.getMD5String(MD5ValAll);
        }
        return md5Val;
    }

    /*
    * 搜索目录下所有文件，若为文件夹，递归调用本方法，否则将文件路径(去除path前缀)添加到列表中
    * */
    public static void SearchFile(File[] files, String path) {
        // A plain file or an unreadable folder lists as null and adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            //如果这个文件是一个文件夹，递归调用方法查找文件
            if (file.isDirectory()) {
                SearchFile(file.listFiles(), path);
            } else {//如果是文件，保存到集合里面
                if (file.isFile()) {
                    // Only the leading path is removed; a folder of the same name further down stays.
                    fileList.add(file.getPath().substring(path.length()));
                }
            }
        }
    }
    
    /*删除目录下名称与md5val不同的所有文件*/
    public static void DeleteCache(String path, String md5val){
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].getName().equals(md5val)) {
                Delete(files[i]);
            }
        }
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory.
     */
    public static void Delete(File file){
        if (file.isFile()) {
            file.delete();
        }else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length==0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                Delete(files[i]);
            }
            file.delete();
        }
    }

    /**
     * Only removes a plain file; directories are left in place.
     */
    public static void DeleteByPath(String path){
        File file = new File(path);
        if (!file.exists()){
            return;
        }
        if (file.isFile()){
            file.delete();
        }
    }
}
