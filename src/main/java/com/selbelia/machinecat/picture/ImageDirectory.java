/*
 * Holds one folder's path, its cover image path, its image count and a display name taken from the
 * path.
 */
package com.selbelia.machinecat.picture;

/**
 * 图片文件夹
 *
 */
public class ImageDirectory {

	// 当前文件夹的路径
	private String path;
	// 当前文件夹的首图路径
	private String cover;
	// 当前文件夹的名字
	private String name;
	// 当前文件夹的图片数目
	private int count;

	public String getPath() {
		return path;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPath(String path) {
		this.path = path;
		int lastIndex = this.path.lastIndexOf("/");
		// The name starts at the last slash and keeps it: "/sdcard/DCIM" gives "/DCIM".
		this.name = this.path.substring(lastIndex);
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

}
