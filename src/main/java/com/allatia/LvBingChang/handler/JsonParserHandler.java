/*
 * Reads text files into single strings, either from a file-system path or from the app's assets,
 * joining lines with no separator between them.
 */
package com.allatia.LvBingChang.handler;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonParserHandler {

    // 读取文件
    public String ReadFile(String Path) {
        // Decodes the file at Path as UTF-8 and appends each line without its line break, so a
        // file holding "a", newline, "b" comes back as "ab"; on any IOException the partial text
        // is dropped and an empty string is returned.
        BufferedReader reader = null;
        String laststr = "";// 存放最后json
        try {
            FileInputStream fileInputStream = new FileInputStream(Path);
            InputStreamReader inputStreamReader = new InputStreamReader(
                    fileInputStream, "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                laststr += tempString;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            laststr = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return laststr;
    }

    /**
     * Reads an asset through the context's AssetManager, decoding with the platform default
     * charset, then logs the trimmed text under tag json and returns it; a failed open or read
     * clears the builder, so the result is an empty string.
     */
    public static String getJson(Context mContext, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = mContext.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
            sb.delete(0, sb.length());
        }
        Log.i("json", sb.toString().trim());
        return sb.toString().trim();
    }


}
