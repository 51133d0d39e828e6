/*
 * Stand-in for Umeng update, an app-store service that no registry here serves.
 * updateStatus: 0 an update, 1 none, 2 no wifi, 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
