/*
 * Holds HEIF image metadata: frame count, duration, thumbnail count and each frame's width and
 * height as HeifSize entries; the counts start at 0 and the list starts empty.
 */
package com.baidu.cloud.imgdec.libheif;

import java.util.ArrayList;

public class HeifInfo {

    public HeifInfo() {}

    public int frameNum = 0;
    public int duration = 0;
    public int thumbnailNum = 0;
    public ArrayList<HeifSize> frameList = new ArrayList<>();

    /**
     * Appends one HeifSize per call, so list order follows call order and repeated sizes are kept.
     */
    public void addHeifSize(int width, int height) {
        HeifSize size = new HeifSize();
        size.setWidth(width);
        size.setHeight(height);
        frameList.add(size);
    }

    public void setFrameNum(int num) { this.frameNum = num; }
    public void setDuration(int dur) { this.duration = dur; }
    public void setThumbnailNum(int num) { this.thumbnailNum = num; }

    public int getFrameNum() { return this.frameNum; }
    public int getDuration() { return this.duration; }
    public int getThumbnailNum() { return this.thumbnailNum; }
    /**
     * Returns the live list, so a caller's changes affect this object.
     */
    public ArrayList<HeifSize> getFrameList() { return this.frameList; }
}
