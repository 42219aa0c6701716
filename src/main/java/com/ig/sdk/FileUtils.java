package com.ig.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {
	private static String SDPATH = null;
	private int BUFFER_SIZE = 4 * 1024;

	public FileUtils(Context context) {
		if (SDPATH == null) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				SDPATH = Environment.getExternalStorageDirectory()
						.getPath() + "/";
			} else {
				SDPATH = context.getFilesDir().getPath() + "/";
			}
		}
	}

	public String getSDPATH() {
		return SDPATH;
	}

	public String getFilePath(String filename) {
		return SDPATH + filename;
	}

	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		return file;
	}

	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return dir;
	}

	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	// 下载文件的SHA-256, 安装前核对文件未被替换
	public String getFileDigest(String fileName) {
		InputStream input = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			input = new FileInputStream(SDPATH + fileName);
			byte buffer[] = new byte[BUFFER_SIZE];
			int temp = 0;
			while ((temp = input.read(buffer)) != -1) {
				digest.update(buffer, 0, temp);
			}
			return new BigInteger(1, digest.digest()).toString(16);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public int write2SDFromInput(String path, String fileName,
			InputStream input,Handler mHandler) {
		OutputStream output = null;
		File file = null;
		try {
			createSDDir(path);
			file = createSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[BUFFER_SIZE];
			int temp = 0;
			int filesize=0;
			int pre=0;
			int current=0;
			while ((temp = input.read(buffer)) != -1) {
				output.write(buffer, 0, temp);

				// 按下载百分比通知进度
				if (mHandler != null) {
					filesize+=temp;
					if(ClientActivity.fileSize!=0)
					current=(filesize*100)/(ClientActivity.fileSize);
					if((current-pre)>1){
						pre=current;
						mHandler.sendEmptyMessage(current);
					}
				}
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
		}
		return 0;
	}
}
