/*
 * Reports memory and storage figures for the device, all in kilobytes or as simple flags. Free RAM
 * comes from ActivityManager, total RAM from parsing the first line of /proc/meminfo, mount state
 * and the writable root path from Environment, and free space under a path from StatFs. Every
 * method is static, and none of them shares state with another.
 */
package com.dalnotor.app.update;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MenInfo {

	/**
	 * availMem is in bytes, so dividing by 1024 gives KB; for example, 2147483648 bytes becomes
	 * 2097152.
	 */
	public static long getMem_UnUsed(Context mContext) {
		long MEM_UNUSED;
		// 得到ActivityManager
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 创建ActivityManager.MemoryInfo对象
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 取得剩余的内存空间
		MEM_UNUSED = mi.availMem / 1024;
		return MEM_UNUSED;
	}

	public static long getMem_Total() {
		long mTotal;
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			// Only the first line is read, because on Linux it holds the total, as in "MemTotal:
			// 3887284 kB".
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// beginIndex
		int begin = content.indexOf(':');
		// endIndex
		int end = content.indexOf('k');
		// 取得内存大小
		content = content.substring(begin + 1, end).trim();
		mTotal = Integer.parseInt(content);
		return mTotal;
	}

	// 判断是否插入了SD卡
	public static boolean checkSDCard() {
		// Only MEDIA_MOUNTED (read/write) counts; a read-only mount returns false.
		String flag = Environment.getExternalStorageState();
		if (flag.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	// 获取可写SD卡的路径
	public static String getExternalStoragePath() {
		// 获取SdCard状态
		String state = Environment.getExternalStorageState();
		// 判断SdCard是否存在并且是可用的
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Null comes back either when storage is not mounted or when its root is not writable,
			// so callers must handle null.
			if (Environment.getExternalStorageDirectory().canWrite()) {
				return Environment.getExternalStorageDirectory().getPath();
			}
		}
		return null;
	}

	// 获取可用空间大小（KB）
	public static long getAvailableStore(String filePath) {
		// 获取该路径所在文件系统的信息
		StatFs statFs = new StatFs(filePath);
		// 获取区块的大小
		long blocSize = statFs.getBlockSize();
		// 获取可用区块的个数
		long availaBlock = statFs.getAvailableBlocks();
		// Both operands are long, so the product cannot overflow int before the division; for
		// example, 250000 blocks × 4096 bytes / 1024 = 1000000 KB.
		return availaBlock * blocSize / 1024;
	}
}
