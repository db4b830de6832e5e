/*
 * Stores uncaught-exception text in one log file under the SDK data path and reads the whole file
 * back as one string. saveFileData appends non-empty text and truncates the file on empty text.
 * saveFileData and getDataFromFile build the fixed path; the private String-path overloads turn it
 * into a File and pass it to the stream-level read and write helpers. Reads return null on
 * failure, and write failures are dropped, so callers never get an exception.
 */
package com.zenrotor.sdkjar.util.local.file;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zenrotor.sdkjar.util.PathUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 描述：读写未捕获异常的日志文件
 *
 */
public class UncaughtExceptionFile {

	private final String baseDir;
	private final String mainFileName;

	/**
	 * The context argument is not read. The directory comes from PathUtil alone and ends with a
	 * separator, so the file name can be added directly.
	 */
	public UncaughtExceptionFile(Context context){
		mainFileName = "main.huouniongame";
		baseDir = PathUtil.getSdkDataPath() + File.separator + "log" + File.separator;
	}

	private String readFile2String(String filePath, String encoding) {
		File file = getFileByPath(filePath);
		return readFile2String(file, encoding);
	}

	private boolean writeFileFromString(String filePath, String content, boolean append) {
		File file = getFileByPath(filePath);
		return writeFileFromString(file, content, append);
	}

	public static String readFile2String(File file, String charsetName) {
        if (file == null) return null;
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            if (StringUtils.isSpace(charsetName)) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            } else {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            }
            String line;
            // readLine drops each line's terminator and the loop puts CRLF back, so "a\nb\n" and
            // "a\nb" both become "a\r\nb" once the trailing pair is removed.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\r\n");
            }
            // delete the last new line separator
            if (sb.length() > 0) sb.delete(sb.length() - 2, sb.length());
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIO(reader);
        }
	}

	private boolean writeFileFromString(File file, String content, boolean append) {
        if (file == null || content == null) return false;
        // FileUtils.createOrExistsFile must succeed before writing; if it fails, no write is tried.
        if (!FileUtils.createOrExistsFile(file)) {
            return false;
        }
        BufferedWriter bw = null;
        try {
            // The append flag chooses between adding to the end and replacing the whole file. No
            // separator is written between appended entries, so callers must include their own.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeIO(bw);
        }
    }

	private File getFileByPath(String filePath) {
		return StringUtils.isSpace(filePath) ? null : new File(filePath);
	}

	public String getDataFromFile(){
		String result = null;
		try {
			result = readFile2String(baseDir + mainFileName, "UTF-8" );
		} catch (Exception e) {}
		return result;
	}

	public void saveFileData(String content){
		try {
			// Empty or null content opens the file in overwrite mode. An empty string truncates
			// the file, which is how clearing works. Null is refused by the writer, which leaves
			// the file as it was.
			writeFileFromString(baseDir + mainFileName, content, !TextUtils.isEmpty(content));
		} catch (Exception e) {}
	}
}
