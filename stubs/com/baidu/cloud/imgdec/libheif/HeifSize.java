// Stand-in for the Baidu Cloud HEIF SDK's HeifSize (the SDK is served by no registry): one frame's size.
package com.baidu.cloud.imgdec.libheif;

public class HeifSize {
    private int width;
    private int height;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
