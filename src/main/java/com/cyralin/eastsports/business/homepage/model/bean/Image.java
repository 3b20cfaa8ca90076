/*
 * Holds one picture's source, name, display size, original name and size, alternate sources, text
 * fields, a no-image flag and a drawing Y offset as a serializable value object. Every setter
 * stores its argument unchanged and nothing is derived or checked, so ints start at 0, references
 * at null and the flag at false until set.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;

public class Image implements Serializable {
	/**
	 * Java serialization compares this value when reading, so keeping it fixed lets earlier
	 * streams load after compatible field changes, with new fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private int idx;
	private String src;// 图片路径（或图片地址）
	private String imgname;// 图片名字
	private int imgwidth;// 图片宽
	private int imgheight;// 图片高
	/**
	 * The ori fields are a second name and size, kept apart from imgname, imgwidth and imgheight;
	 * no code here keeps the two sets related.
	 */
	private String imgoriname;
	private int imgoriwidth;
	private int imgoriheight;
	private String original_src;
	private String gif_minisrc; // gif动图的静态图src
	private String discribe;
	private String alt;
	/**
	 * 绘制好后的图片Y坐标偏移量
	 */
	private int offseteHeight;
	
	public int getOffseteHeight() {
		return offseteHeight;
	}

	public void setOffseteHeight(int offseteHeight) {
		this.offseteHeight = offseteHeight;
	}
	
	/**
	 * 构造方法
	 * 
	 * @param width
	 * @param height
	 * @param src
	 */
	public Image(int width, int height, String src) {
		// Only width, height and src are set here; idx, the names, the original size, the offset
		// and showNoImage keep their defaults.
		this.imgwidth = width;
		this.imgheight = height;
		this.src = src;
	}

	public Image() {
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public int getImgwidth() {
		return imgwidth;
	}

	public void setImgwidth(int imgwidth) {
		this.imgwidth = imgwidth;
	}

	public int getImgheight() {
		return imgheight;
	}

	public void setImgheight(int imgheight) {
		this.imgheight = imgheight;
	}

	public String getImgoriname() {
		return imgoriname;
	}

	public void setImgoriname(String imgoriname) {
		this.imgoriname = imgoriname;
	}

	public int getImgoriwidth() {
		return imgoriwidth;
	}

	public void setImgoriwidth(int imgoriwidth) {
		this.imgoriwidth = imgoriwidth;
	}

	public int getImgoriheight() {
		return imgoriheight;
	}

	public void setImgoriheight(int imgoriheight) {
		this.imgoriheight = imgoriheight;
	}

	public String getOriginal_src() {
		return original_src;
	}

	public void setOriginal_src(String original_src) {
		this.original_src = original_src;
	}

	public boolean isShowNoImage() {
		return showNoImage;
	}

	public void setShowNoImage(boolean showNoImage) {
		this.showNoImage = showNoImage;
	}
	private boolean showNoImage;

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getGif_minisrc() {
		return gif_minisrc;
	}

	public void setGif_minisrc(String gif_minisrc) {
		this.gif_minisrc = gif_minisrc;
	}
}
